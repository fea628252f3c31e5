// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package app.ads;

/**
 * Keys of the ad configuration. The app keeps them hidden and their table is not in this tree, so
 * none can be read: decode throws.
 */
public final class AdKeys {
    public static final int ADMOB_PROVIDER = 0;
    public static final int OTHER_PROVIDER = 1;
    public static final int FACEBOOK_PROVIDER = 2;
    public static final int COUNT_PREFIX = 3;
    public static final int ADS = 4;
    public static final int CONFIG = 5;
    public static final int ID_FIELD = 6;
    public static final int KEY_FIELD = 7;
    public static final int NAME_FIELD = 8;
    public static final int START_FIELD = 9;
    public static final int INTERVAL_FIELD = 10;

    private AdKeys() {
    }

    public static String decode(int key) {
        throw new IllegalStateException("Ad key " + key + " is not in this build");
    }
}
