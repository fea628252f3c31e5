// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

/** A request whose result is delivered to it; the subclass says what delivery does. */
public abstract class AdRequestHolder<T> {
    public abstract void markDelivered();

    public abstract void addMarker(String tag);

    protected abstract void deliverResponse(T response);

    public abstract void deliverError(AdErrorHolder error);

    public abstract void finish(String tag);
}
