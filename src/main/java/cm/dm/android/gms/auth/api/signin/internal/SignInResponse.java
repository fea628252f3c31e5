/*
 * Parcelable result of a sign-in call: a version, an integer result code and an optional extras
 * bundle. Writing goes through SignInResponseCreator.writeResponse, and reading goes through
 * CREATOR, which is the same creator class.
 */
package cm.dm.android.gms.auth.api.signin.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cm.dm.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class SignInResponse extends AbstractSafeParcelable {
    /**
     * Android finds this static field by name to rebuild instances from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();
    final int version;
    private int code;
    private Bundle extras;

    SignInResponse(int version, int code, Bundle extras) {
        this.version = version;
        this.code = code;
        this.extras = extras;
    }

    public int getCode() {
        return this.code;
    }

    public Bundle getExtras() {
        return this.extras;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SignInResponseCreator.writeResponse(this, parcel, flags);
    }
}
