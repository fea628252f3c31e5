// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;

/** Carries no values, so writes and reads nothing. */
public class jj implements Parcelable {
    public static final Parcelable.Creator<jj> CREATOR = new Parcelable.Creator<jj>() {
        @Override
        public jj createFromParcel(Parcel parcel) {
            return new jj();
        }

        @Override
        public jj[] newArray(int size) {
            return new jj[size];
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
