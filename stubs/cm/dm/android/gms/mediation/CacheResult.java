// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

import android.os.Parcel;
import android.os.Parcelable;

/** Carries no values, so writes and reads nothing. */
public class CacheResult implements Parcelable {
    public static final Parcelable.Creator<CacheResult> CREATOR = new Parcelable.Creator<CacheResult>() {
        @Override
        public CacheResult createFromParcel(Parcel parcel) {
            return new CacheResult();
        }

        @Override
        public CacheResult[] newArray(int size) {
            return new CacheResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
