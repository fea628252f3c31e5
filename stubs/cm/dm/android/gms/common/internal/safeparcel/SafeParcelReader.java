// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** Reads nothing: an object ends where it starts, and every field is empty. */
public final class SafeParcelReader {
    private SafeParcelReader() {
    }

    /**
     * The library reads a field header from the parcel, but this stub returns 0 and leaves the
     * position where it was.
     */
    public static int readHeader(Parcel parcel) {
        return 0;
    }

    public static int getFieldId(int header) {
        return 0;
    }

    /**
     * The stub reads no object header or size, so the end it returns is the start position.
     */
    public static int validateObjectHeader(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static void skipUnknownField(Parcel parcel, int header) {
    }

    public static int readInt(Parcel parcel, int header) {
        return 0;
    }

    public static long readLong(Parcel parcel, int header) {
        return 0;
    }

    public static float readFloat(Parcel parcel, int header) {
        return 0;
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return false;
    }

    public static String createString(Parcel parcel, int header) {
        return null;
    }

    public static Bundle createBundle(Parcel parcel, int header) {
        return null;
    }

    public static ArrayList<String> createStringList(Parcel parcel, int header) {
        return null;
    }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return null;
    }

    public static <T> ArrayList<T> createTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return null;
    }

    public static class ParseException extends RuntimeException {
        public ParseException(String message, Parcel parcel) {
            super(message);
        }
    }

    public static class ParseException2 extends RuntimeException {
        public ParseException2(String message, Parcel parcel) {
            super(message);
        }
    }
}
