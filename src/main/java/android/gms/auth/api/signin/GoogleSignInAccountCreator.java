/*
 * Writes a GoogleSignInAccount into a Parcel as numbered fields inside an object header, and reads
 * it back as the account's Parcelable creator. writeAccount assigns field ids 1 to 12, and
 * parseAccount maps the same ids back to constructor arguments, so the two numbering schemes must
 * change together. Reading is driven by the ids found in the data rather than by position, so
 * fields may arrive in any order.
 */
package android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import cm.dm.android.gms.common.api.Scope;
import cm.dm.android.gms.common.internal.safeparcel.SafeParcelReader;
import cm.dm.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

public class GoogleSignInAccountCreator implements Parcelable.Creator {
    public GoogleSignInAccountCreator() {
    }

    /**
     * pos marks where the header was started; finishObjectHeader uses it to close the object, so
     * every field write must happen between these two calls.
     */
    static void writeAccount(GoogleSignInAccount account, Parcel out, int flags) {
        int pos = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, account.version);
        SafeParcelWriter.writeString(out, 2, account.getId(), false);
        SafeParcelWriter.writeString(out, 3, account.getTokenId(), false);
        SafeParcelWriter.writeString(out, 4, account.getEmail(), false);
        SafeParcelWriter.writeString(out, 5, account.getDisplayName(), false);
        SafeParcelWriter.writeParcelable(out, 6, account.getPhotoUrl(), flags, false);
        SafeParcelWriter.writeString(out, 7, account.getServerAuthCode(), false);
        SafeParcelWriter.writeLong(out, 8, account.getExpirationTime());
        SafeParcelWriter.writeString(out, 9, account.getObfuscatedIdentifier(), false);
        // The scope list is read straight from the package-visible field rather than through a
        // getter.
        SafeParcelWriter.writeTypedList(out, 10, account.grantedScopes, false);
        SafeParcelWriter.writeString(out, 11, account.getGivenName(), false);
        SafeParcelWriter.writeString(out, 12, account.getFamilyName(), false);
        SafeParcelWriter.finishObjectHeader(out, pos);
    }

    /**
     * Locals start as null or 0, so any field absent from the parcel reaches the constructor with
     * that default; for example, data without field 8 yields an expiration time of 0.
     */
    public GoogleSignInAccount parseAccount(Parcel in) {
        int version = 0;
        int endPosition = SafeParcelReader.validateObjectHeader(in);
        String id = null;
        String serverAuthCode = null;
        String email = null;
        String displayName = null;
        Uri photoUrl = null;
        String tokenId = null;
        long expirationTime = 0L;
        String obfuscatedIdentifier = null;
        ArrayList grantedScopes = null;
        String givenName = null;
        String familyName = null;

        // Loops until the end position taken from the object header, handling one field header on
        // each pass.
        while (in.dataPosition() < endPosition) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    id = SafeParcelReader.createString(in, header);
                    break;
                case 3:
                    tokenId = SafeParcelReader.createString(in, header);
                    break;
                case 4:
                    email = SafeParcelReader.createString(in, header);
                    break;
                case 5:
                    displayName = SafeParcelReader.createString(in, header);
                    break;
                case 6:
                    photoUrl = SafeParcelReader.createParcelable(in, header, Uri.CREATOR);
                    break;
                case 7:
                    serverAuthCode = SafeParcelReader.createString(in, header);
                    break;
                case 8:
                    expirationTime = SafeParcelReader.readLong(in, header);
                    break;
                case 9:
                    obfuscatedIdentifier = SafeParcelReader.createString(in, header);
                    break;
                case 10:
                    grantedScopes = SafeParcelReader.createTypedList(in, header, Scope.CREATOR);
                    break;
                case 11:
                    givenName = SafeParcelReader.createString(in, header);
                    break;
                case 12:
                    familyName = SafeParcelReader.createString(in, header);
                    break;
                // Unknown ids are skipped instead of causing a failure, so data that carries
                // fields this reader doesn't know can still be read.
                default:
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }

        // Ending past the declared end means a field read consumed more bytes than the object
        // declared, so parsing stops with an error instead of returning a partly misread account.
        if (in.dataPosition() != endPosition) {
            throw new SafeParcelReader.ParseException(
                    "Overread allowed size end=" + endPosition, in);
        } else {
            // The arguments follow field ids 1 to 12 in order, from version through familyName.
            return new GoogleSignInAccount(
                    version, id, tokenId, email, displayName, photoUrl,
                    serverAuthCode, expirationTime, obfuscatedIdentifier,
                    grantedScopes, givenName, familyName);
        }
    }

    public GoogleSignInAccount[] createArray(int size) {
        return new GoogleSignInAccount[size];
    }

    /**
     * Parcelable.Creator is implemented raw here, so these bridge methods return Object while
     * parseAccount and createArray keep the concrete type.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseAccount(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
