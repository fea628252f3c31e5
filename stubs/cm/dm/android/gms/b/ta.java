// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;

/** Carries no values, so writes and reads nothing. */
public class ta implements Parcelable {
    public static final Parcelable.Creator<ta> CREATOR = new Parcelable.Creator<ta>() {
        @Override
        public ta createFromParcel(Parcel parcel) {
            return new ta();
        }

        @Override
        public ta[] newArray(int size) {
            return new ta[size];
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
