/*
 * Serializes SignInResponse in the safe-parcel format and reads it back. Field ids are 1 for
 * version, 2 for code and 3 for extras. Writer and reader must agree on these ids.
 */
package cm.dm.android.gms.auth.api.signin.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cm.dm.android.gms.common.internal.safeparcel.SafeParcelReader;
import cm.dm.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class SignInResponseCreator implements Parcelable.Creator {
    static void writeResponse(SignInResponse signInResponse, Parcel parcel, int flags) {
        // Reserves an object header whose length is filled in by finishObjectHeader, so that call
        // must close every write.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, signInResponse.version);
        SafeParcelWriter.writeInt(parcel, 2, signInResponse.getCode());
        SafeParcelWriter.writeBundle(parcel, 3, signInResponse.getExtras(), false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public SignInResponse readResponse(Parcel parcel) {
        // A field absent from the parcel keeps its default here: version and code stay 0, extras
        // stays null.
        int version = 0;
        // End is the offset where this object's data stops, taken from the validated header; the
        // loop reads fields only up to it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle extras = null;
        int code = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    code = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    extras = SafeParcelReader.createBundle(parcel, header);
                    break;
                default:
                    // Unknown field ids are skipped rather than rejected, so a parcel with extra
                    // fields still parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Parsing must stop exactly at end. If a field read ran past it, the object is rejected
        // with a ParseException.
        if (parcel.dataPosition() == end) {
            return new SignInResponse(version, code, extras);
        }
        // The 37 is only the initial StringBuilder capacity; it grows to fit the end offset.
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    public SignInResponse[] newResponseArray(int size) {
        return new SignInResponse[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readResponse(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newResponseArray(size);
    }
}
