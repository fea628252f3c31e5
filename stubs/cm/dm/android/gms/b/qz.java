// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;

/** Carries no values, so writes and reads nothing. */
public class qz implements Parcelable {
    public static final Parcelable.Creator<qz> CREATOR = new Parcelable.Creator<qz>() {
        @Override
        public qz createFromParcel(Parcel parcel) {
            return new qz();
        }

        @Override
        public qz[] newArray(int size) {
            return new qz[size];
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
