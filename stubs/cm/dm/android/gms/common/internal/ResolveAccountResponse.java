// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import cm.dm.android.gms.common.ConnectionResult;

/** Result of resolving an account: a connection result and, on success, an account accessor. */
public class ResolveAccountResponse implements Parcelable {
    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new Parcelable.Creator<ResolveAccountResponse>() {
        @Override
        public ResolveAccountResponse createFromParcel(Parcel parcel) {
            // This plain flag-then-result layout is not the SDK's field-tagged layout, so this
            // reads only what writeToParcel here writes.
            ConnectionResult result = parcel.readInt() != 0 ? ConnectionResult.CREATOR.createFromParcel(parcel) : null;
            // Only an accessor living in this process comes back; there is no remote side.
            IBinder binder = parcel.readStrongBinder();
            AccountAccessor accessor = binder instanceof AccountAccessor ? (AccountAccessor) binder : null;
            return new ResolveAccountResponse(result, accessor);
        }

        @Override
        public ResolveAccountResponse[] newArray(int size) {
            return new ResolveAccountResponse[size];
        }
    };

    private final ConnectionResult connectionResult;
    private final AccountAccessor accountAccessor;

    ResolveAccountResponse(ConnectionResult connectionResult, AccountAccessor accountAccessor) {
        this.connectionResult = connectionResult;
        this.accountAccessor = accountAccessor;
    }

    public ConnectionResult getConnectionResult() {
        return connectionResult;
    }

    public AccountAccessor getAccountAccessor() {
        return accountAccessor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (connectionResult != null) {
            parcel.writeInt(1);
            connectionResult.writeToParcel(parcel, flags);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeStrongBinder(accountAccessor != null ? accountAccessor.asBinder() : null);
    }
}
