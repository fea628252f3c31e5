// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;

/** Carries no values, so writes and reads nothing. */
public class uv implements Parcelable {
    public static final Parcelable.Creator<uv> CREATOR = new Parcelable.Creator<uv>() {
        @Override
        public uv createFromParcel(Parcel parcel) {
            return new uv();
        }

        @Override
        public uv[] newArray(int size) {
            return new uv[size];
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
