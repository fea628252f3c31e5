// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

public interface AdResponseDispatcher {
    void dispatch(AdRequestHolder<?> request, AdResponseHolder<?> response);

    void dispatchWithAction(AdRequestHolder<?> request, AdResponseHolder<?> response, Runnable action);

    void dispatchError(AdRequestHolder<?> request, AdErrorHolder error);
}
