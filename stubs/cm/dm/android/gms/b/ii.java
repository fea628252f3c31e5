// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;

/** Carries no values, so writes and reads nothing. */
public class ii implements Parcelable {
    public static final Parcelable.Creator<ii> CREATOR = new Parcelable.Creator<ii>() {
        @Override
        public ii createFromParcel(Parcel parcel) {
            return new ii();
        }

        @Override
        public ii[] newArray(int size) {
            return new ii[size];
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
