// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.b;

public interface re {
    void a(qx adResponse);

    abstract class a_2 implements re {
    }
}
