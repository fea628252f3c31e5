/*
 * Writes and reads SignInResponse in the safe-parcel layout: an object header that carries a
 * length, then field 1 for the version, field 2 for the result code and field 3 for the intent.
 * The reader accepts fields in any order, skips unknown ids and keeps defaults for missing ones.
 * An empty object therefore yields version 0, result code 0 and a null intent.
 */
package cm.dm.android.gms.mediation;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import cm.dm.android.gms.common.internal.safeparcel.SafeParcelReader;
import cm.dm.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class SignInResponseCreator implements Parcelable.Creator {


    /**
     * 写序列化参数
     */
    static void writeSignInResponse(SignInResponse response, Parcel parcel, int flag) {
        // The returned start position lets finishObjectHeader fill in the object's size after the
        // fields are written.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, response.version);
        SafeParcelWriter.writeInt(parcel, 2, response.getResultCode());
        // The final false leaves a null intent out of the parcel, so the reader keeps its null
        // default.
        SafeParcelWriter.writeParcelable(parcel, 3, response.getSignInIntent(), flag,
                false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /**
     * 读取序列化参数
     */
    @Override
    public SignInResponse createFromParcel(Parcel parcel) {
        int resultCode = 0;
        Intent signInIntent = null;
        int version = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    resultCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    signInIntent = SafeParcelReader.createParcelable(parcel, header,
                            Intent.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // A position beyond end means the last field ran past the declared size; throwing here
        // avoids returning a response built from misread data.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException2(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        }
        return new SignInResponse(version, resultCode, signInIntent);
    }

    @Override
    public SignInResponse[] newArray(int size) {
        return new SignInResponse[size];
    }
}
