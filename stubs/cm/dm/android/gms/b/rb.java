// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;

/** Carries no values, so writes and reads nothing. */
public class rb implements Parcelable {
    public static final Parcelable.Creator<rb> CREATOR = new Parcelable.Creator<rb>() {
        @Override
        public rb createFromParcel(Parcel parcel) {
            return new rb();
        }

        @Override
        public rb[] newArray(int size) {
            return new rb[size];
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
