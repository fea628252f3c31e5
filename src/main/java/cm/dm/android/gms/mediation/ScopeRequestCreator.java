/*
 * Serializes and deserializes ScopeRequest in the safe-parcel layout: an object header that
 * carries a length, then tagged fields with id 1 for the version, id 2 for the force-selection
 * flag and id 3 for the scope list. Reading loops over field headers until the recorded end, so
 * fields may arrive in any order and unknown ids are skipped.
 */
package cm.dm.android.gms.mediation;

import android.os.Parcel;
import android.os.Parcelable;

import cm.dm.android.gms.common.api.Scope;
import cm.dm.android.gms.common.internal.safeparcel.SafeParcelReader;
import cm.dm.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * 访问范围请求解析类
 */
public class ScopeRequestCreator implements Parcelable.Creator {


    /**
     * 写序列化参数
     */
    static void writeScopeRequest(ScopeRequest request, Parcel parcel, int flag) {
        // The returned start position lets finishObjectHeader fill in the object's length once all
        // fields are written.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, request.version);
        SafeParcelWriter.writeBoolean(parcel, 2, request.forceSelection);
        // The false argument leaves a null list out of the parcel, so the reader keeps its null
        // default.
        SafeParcelWriter.writeTypedList(parcel, 3, request.scopes, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /**
     * 读取序列化参数
     */
    @Override
    public ScopeRequest createFromParcel(Parcel parcel) {
        // Defaults stay for any field absent from the parcel; for example, a parcel holding only
        // field 1 yields forceSelection false and scopes null.
        int version = 0;
        boolean forceSelection = false;
        List<Scope> scopes = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    forceSelection = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    scopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The loop exits once the position reaches or passes end, so a position beyond end means a
        // field ran past the declared size; this is raised as a parse error rather than returning
        // a misread object.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException2(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        }
        return new ScopeRequest(version, forceSelection, scopes);
    }

    @Override
    public ScopeRequest[] newArray(int size) {
        return new ScopeRequest[size];
    }
}
