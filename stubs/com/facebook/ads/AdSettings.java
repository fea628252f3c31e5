// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {
    }

    /** No ad is ever requested, so a test device changes nothing. */
    public static void addTestDevice(String deviceId) {
    }
}
