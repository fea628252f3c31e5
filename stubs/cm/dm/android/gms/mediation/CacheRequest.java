// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cm.dm.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** A request to cache one file; CacheRequestCreator writes and reads it. */
public final class CacheRequest extends AbstractSafeParcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<CacheRequest> CREATOR = new CacheRequestCreator();

    public final String url;
    public final long expireTimeMillis;
    public final String mimeType;
    public final String fileName;
    public final String hash;
    public final Bundle extras;
    public final boolean compressed;

    public CacheRequest(String url, long expireTimeMillis, String mimeType, String fileName, String hash,
            Bundle extras, boolean compressed) {
        this.url = url;
        this.expireTimeMillis = expireTimeMillis;
        this.mimeType = mimeType;
        this.fileName = fileName;
        this.hash = hash;
        this.extras = extras;
        this.compressed = compressed;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        CacheRequestCreator.write(this, parcel, flags);
    }
}
