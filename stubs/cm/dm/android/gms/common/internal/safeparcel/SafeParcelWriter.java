// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Writes objects in the SafeParcel layout that SafeParcelReader reads back: an object header
 * (field id 0x4F45) holding the object's length, then one field per value. A field header is
 * id | (size << 16); size 0xFFFF means the real size follows as an int.
 */
public final class SafeParcelWriter {
    static final int OBJECT_HEADER = 0x4F45;

    private SafeParcelWriter() {
    }

    private static void writeHeader(Parcel parcel, int id, int size) {
        parcel.writeInt(id | (size << 16));
    }

    /** Writes a header whose size is patched in later by finishField; returns the payload start. */
    private static int beginField(Parcel parcel, int id) {
        parcel.writeInt(id | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void finishField(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static int beginObjectHeader(Parcel parcel) {
        return beginField(parcel, OBJECT_HEADER);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        finishField(parcel, start);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        writeHeader(parcel, id, 8);
        parcel.writeLong(value);
    }

    public static void writeFloat(Parcel parcel, int id, float value) {
        writeHeader(parcel, id, 4);
        parcel.writeFloat(value);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    /** A null value is left out, or written as an empty field when writeNull is set. */
    private static boolean writeNullField(Parcel parcel, int id, Object value, boolean writeNull) {
        if (value == null && writeNull) {
            writeHeader(parcel, id, 0);
        }
        return value == null;
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (writeNullField(parcel, id, value, writeNull)) {
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeString(value);
        finishField(parcel, start);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value, boolean writeNull) {
        if (writeNullField(parcel, id, value, writeNull)) {
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeBundle(value);
        finishField(parcel, start);
    }

    public static void writeStringList(Parcel parcel, int id, List<String> value, boolean writeNull) {
        if (writeNullField(parcel, id, value, writeNull)) {
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeStringList(value);
        finishField(parcel, start);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (writeNullField(parcel, id, value, writeNull)) {
            return;
        }
        int start = beginField(parcel, id);
        value.writeToParcel(parcel, flags);
        finishField(parcel, start);
    }

    public static <T extends Parcelable> void writeTypedList(Parcel parcel, int id, List<T> value, boolean writeNull) {
        if (writeNullField(parcel, id, value, writeNull)) {
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeTypedList(value);
        finishField(parcel, start);
    }
}
