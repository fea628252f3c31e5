// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;

/** Carries no values, so writes and reads nothing. */
public class im implements Parcelable {
    public static final Parcelable.Creator<im> CREATOR = new Parcelable.Creator<im>() {
        @Override
        public im createFromParcel(Parcel parcel) {
            return new im();
        }

        @Override
        public im[] newArray(int size) {
            return new im[size];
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
