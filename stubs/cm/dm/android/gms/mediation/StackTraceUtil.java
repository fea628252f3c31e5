// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

/** Names the first stack frame that belongs to the given package. */
public class StackTraceUtil {
    private static final StackTraceUtil INSTANCE = new StackTraceUtil();

    public static StackTraceUtil getInstance() {
        return INSTANCE;
    }

    public String getCallerInfo(StackTraceElement[] stackTrace, String packageName) {
        for (StackTraceElement element : stackTrace) {
            if (packageName != null && element.getClassName().startsWith(packageName)) {
                return element.getClassName() + "." + element.getMethodName() + ":" + element.getLineNumber();
            }
        }
        return null;
    }
}
