// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;

/** Carries no values, so writes and reads nothing. */
public class lk implements Parcelable {
    public static final Parcelable.Creator<lk> CREATOR = new Parcelable.Creator<lk>() {
        @Override
        public lk createFromParcel(Parcel parcel) {
            return new lk();
        }

        @Override
        public lk[] newArray(int size) {
            return new lk[size];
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
