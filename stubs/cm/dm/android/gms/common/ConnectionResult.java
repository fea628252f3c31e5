// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

/** Outcome of a connection attempt, by error code; 0 is success. */
public final class ConnectionResult implements Parcelable {
    public static final ConnectionResult SUCCESS = new ConnectionResult(0);

    public static final Parcelable.Creator<ConnectionResult> CREATOR = new Parcelable.Creator<ConnectionResult>() {
        @Override
        public ConnectionResult createFromParcel(Parcel parcel) {
            return new ConnectionResult(parcel.readInt());
        }

        @Override
        public ConnectionResult[] newArray(int size) {
            return new ConnectionResult[size];
        }
    };

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }

    /** Built from an error code alone, a result never carries a resolution. */
    public boolean hasResolution() {
        return false;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the error code is written, unlike the real ConnectionResult, which also parcels a
     * resolution and message.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(errorCode);
    }
}
