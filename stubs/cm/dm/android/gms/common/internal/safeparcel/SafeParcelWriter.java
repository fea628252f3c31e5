// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** Writes nothing. */
public final class SafeParcelWriter {
    private SafeParcelWriter() {
    }

    /**
     * The library writes a header and returns a position, but this stub writes nothing and returns
     * 0.
     */
    public static int beginObjectHeader(Parcel parcel) {
        return 0;
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
    }

    public static void writeInt(Parcel parcel, int id, int value) {
    }

    public static void writeLong(Parcel parcel, int id, long value) {
    }

    public static void writeFloat(Parcel parcel, int id, float value) {
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value, boolean writeNull) {
    }

    public static void writeStringList(Parcel parcel, int id, List<String> value, boolean writeNull) {
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
    }

    public static <T extends Parcelable> void writeTypedList(Parcel parcel, int id, List<T> value, boolean writeNull) {
    }
}
