// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.common;

public class AvailabilityChecker {
    /** There is no service to install, enable or update, so no error is one the user can resolve. */
    public boolean isUserResolvable(int errorCode) {
        return false;
    }
}
