// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

import cm.dm.android.gms.ads.search.SearchAdRequest;

import android.os.Parcel;
import android.os.Parcelable;

/** Carries no values, so writes and reads nothing. */
public class AdOptionsParcel2 implements Parcelable {
    public static final Parcelable.Creator<AdOptionsParcel2> CREATOR = new Parcelable.Creator<AdOptionsParcel2>() {
        @Override
        public AdOptionsParcel2 createFromParcel(Parcel parcel) {
            return new AdOptionsParcel2();
        }

        @Override
        public AdOptionsParcel2[] newArray(int size) {
            return new AdOptionsParcel2[size];
        }
    };

    public AdOptionsParcel2() {
    }

    /** The search request stand-in has no values to carry. */
    public AdOptionsParcel2(SearchAdRequest searchAdRequest) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
