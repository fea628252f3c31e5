// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

import android.os.Parcel;
import android.os.Parcelable;

import cm.dm.android.gms.common.ConnectionResult;
import cm.dm.android.gms.common.internal.ResolveAccountResponse;

/** Outcome of a sign-in: its connection result and the resolved account. */
public class SignInAuthResponse implements Parcelable {
    public static final Parcelable.Creator<SignInAuthResponse> CREATOR = new Parcelable.Creator<SignInAuthResponse>() {
        @Override
        public SignInAuthResponse createFromParcel(Parcel parcel) {
            ConnectionResult result = parcel.readInt() != 0 ? ConnectionResult.CREATOR.createFromParcel(parcel) : null;
            ResolveAccountResponse response = parcel.readInt() != 0 ? ResolveAccountResponse.CREATOR.createFromParcel(parcel) : null;
            return new SignInAuthResponse(result, response);
        }

        @Override
        public SignInAuthResponse[] newArray(int size) {
            return new SignInAuthResponse[size];
        }
    };

    private final ConnectionResult connectionResult;
    private final ResolveAccountResponse resolveAccountResponse;

    SignInAuthResponse(ConnectionResult connectionResult, ResolveAccountResponse resolveAccountResponse) {
        this.connectionResult = connectionResult;
        this.resolveAccountResponse = resolveAccountResponse;
    }

    public ConnectionResult getConnectionResult() {
        return connectionResult;
    }

    public ResolveAccountResponse getResolveAccountResponse() {
        return resolveAccountResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        writeOptional(parcel, connectionResult, flags);
        writeOptional(parcel, resolveAccountResponse, flags);
    }

    private static void writeOptional(Parcel parcel, Parcelable value, int flags) {
        if (value != null) {
            parcel.writeInt(1);
            value.writeToParcel(parcel, flags);
        } else {
            parcel.writeInt(0);
        }
    }
}
