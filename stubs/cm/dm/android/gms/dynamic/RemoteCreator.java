// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.dynamic;

import android.content.Context;
import android.os.IBinder;

/**
 * Loads a creator from a remote module. No such module is in this build, so
 * getRemoteCreatorInstance always throws RemoteCreatorException, which callers catch.
 */
public abstract class RemoteCreator {
    private final String className;

    protected RemoteCreator(String className) {
        this.className = className;
    }

    protected Object getRemoteCreator(IBinder binder) {
        return null;
    }

    protected Object createInstance(IBinder binder) {
        return null;
    }

    protected final Object getRemoteCreatorInstance(Context context) throws RemoteCreatorException {
        throw new RemoteCreatorException("Could not load creator class " + className + ": no remote module");
    }

    public static class RemoteCreatorException extends Exception {
        public RemoteCreatorException(String message) {
            super(message);
        }
    }
}
