// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;

/** Carries no values, so writes and reads nothing. */
public class td implements Parcelable {
    public static final Parcelable.Creator<td> CREATOR = new Parcelable.Creator<td>() {
        @Override
        public td createFromParcel(Parcel parcel) {
            return new td();
        }

        @Override
        public td[] newArray(int size) {
            return new td[size];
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
