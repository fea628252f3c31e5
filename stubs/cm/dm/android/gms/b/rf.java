// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;

/** Holds a parcelable as bytes; a(creator) reads it back. */
public class rf implements Parcelable {
    public static final Parcelable.Creator<rf> CREATOR = new Parcelable.Creator<rf>() {
        @Override
        public rf createFromParcel(Parcel parcel) {
            return new rf(parcel.createByteArray());
        }

        @Override
        public rf[] newArray(int size) {
            return new rf[size];
        }
    };

    private final byte[] data;

    private rf(byte[] data) {
        this.data = data;
    }

    public rf(Parcelable payload) {
        Parcel parcel = Parcel.obtain();
        try {
            payload.writeToParcel(parcel, 0);
            this.data = parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    public <T> T a(Parcelable.Creator<T> creator) {
        if (data == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByteArray(data);
    }
}
