/*
 * Writes GoogleSignInOptions into a Parcel as nine numbered fields inside an object header, and
 * reads them back as its Parcelable creator. writeOptions and parseOptions must agree on every
 * field id, because parseOptions matches values by id and skips ids it doesn't know. Any field
 * missing from the data keeps its local default: null for objects, false for flags and 0 for the
 * version.
 */
package android.gms.auth.api.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import cm.dm.android.gms.common.api.Scope;
import cm.dm.android.gms.common.internal.safeparcel.SafeParcelReader;
import cm.dm.android.gms.common.internal.safeparcel.SafeParcelWriter;

import cm.dm.android.gms.auth.api.signin.internal.b_2;

import java.util.ArrayList;

public class GoogleSignInOptionsCreator implements Parcelable.Creator {
    public GoogleSignInOptionsCreator() {
    }

    /**
     * All nine writes must sit between beginObjectHeader and finishObjectHeader, which uses pos to
     * close the object.
     */
    static void writeOptions(GoogleSignInOptions options, Parcel out, int flags) {
        int pos = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, options.g);
        SafeParcelWriter.writeTypedList(out, 2, options.a(), false);
        SafeParcelWriter.writeParcelable(out, 3, options.b(), flags, false);
        SafeParcelWriter.writeBoolean(out, 4, options.c());
        SafeParcelWriter.writeBoolean(out, 5, options.d());
        SafeParcelWriter.writeBoolean(out, 6, options.e());
        SafeParcelWriter.writeString(out, 7, options.f(), false);
        SafeParcelWriter.writeString(out, 8, options.g(), false);
        SafeParcelWriter.writeTypedList(out, 9, options.h(), false);
        SafeParcelWriter.finishObjectHeader(out, pos);
    }

    /**
     * Reading stops at the end position from the object header; a field the data lacks keeps its
     * default, so with no field 7 the constructor receives a null hostedDomain.
     */
    public GoogleSignInOptions parseOptions(Parcel in) {
        int version = 0;
        String serverClientId = null;
        Account account = null;
        ArrayList grantedScopes = null;
        ArrayList extensions = null;
        String hostedDomain = null;
        int endPosition = SafeParcelReader.validateObjectHeader(in);
        boolean isAccountProvided = false;
        boolean isTokenForCodeRequired = false;
        boolean isIdTokenRequestedAlways = false;

        while (in.dataPosition() < endPosition) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    grantedScopes = SafeParcelReader.createTypedList(in, header, Scope.CREATOR);
                    break;
                case 3:
                    account = SafeParcelReader.createParcelable(in, header, Account.CREATOR);
                    break;
                // Field 4 fills isIdTokenRequestedAlways, field 5 isTokenForCodeRequired and field
                // 6 isAccountProvided, and the constructor receives them in that same 4, 5, 6
                // order.
                case 4:
                    isIdTokenRequestedAlways = SafeParcelReader.readBoolean(in, header);
                    break;
                case 5:
                    isTokenForCodeRequired = SafeParcelReader.readBoolean(in, header);
                    break;
                case 6:
                    isAccountProvided = SafeParcelReader.readBoolean(in, header);
                    break;
                case 7:
                    hostedDomain = SafeParcelReader.createString(in, header);
                    break;
                case 8:
                    serverClientId = SafeParcelReader.createString(in, header);
                    break;
                case 9:
                    extensions = SafeParcelReader.createTypedList(in, header, b_2.CREATOR);
                    break;
                // Skipping unknown ids lets data that carries extra fields still be read.
                default:
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }

        // Ending past the declared end means a field read overran the object, so parsing fails
        // instead of returning options built from misread bytes.
        if (in.dataPosition() != endPosition) {
            throw new SafeParcelReader.ParseException(
                    "Overread allowed size end=" + endPosition, in);
        } else {
            // The version is 0 when field 1 is absent.
            return new GoogleSignInOptions(
                    version, grantedScopes, account, isIdTokenRequestedAlways,
                    isTokenForCodeRequired, isAccountProvided, hostedDomain,
                    serverClientId, extensions);
        }
    }

    public GoogleSignInOptions[] createArray(int size) {
        return new GoogleSignInOptions[size];
    }

    /**
     * Parcelable.Creator is implemented raw here, so these overrides return Object and forward to
     * the typed methods.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseOptions(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
