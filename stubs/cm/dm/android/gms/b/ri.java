// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;

/** A response body, as text. */
public class ri implements Parcelable {
    public static final Parcelable.Creator<ri> CREATOR = new Parcelable.Creator<ri>() {
        @Override
        public ri createFromParcel(Parcel parcel) {
            return new ri(parcel.readString());
        }

        @Override
        public ri[] newArray(int size) {
            return new ri[size];
        }
    };

    private final String body;

    public ri(String body) {
        this.body = body;
    }

    public String a() {
        return body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(body);
    }
}
