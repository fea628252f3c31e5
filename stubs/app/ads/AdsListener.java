// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package app.ads;

public interface AdsListener {
    void onError(String adName, String message);
}
