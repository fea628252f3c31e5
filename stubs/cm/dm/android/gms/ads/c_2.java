// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.ads;

/** Shortened name of AdRequest, with a_2 for its builder (b = addTestDevice, a = build). */
public class c_2 extends AdRequest {
    c_2() {
    }

    public static class a_2 {
        public a_2 b(String deviceId) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
