/*
 * Writes a qu into a Parcel as numbered fields and rebuilds one from it, acting as a raw
 * Parcelable.Creator. The static writer a(qu, Parcel, int) opens an object header, writes each qu
 * member under a fixed id from 1 to 52, and closes the header. Ids 17 and 22 to 24 are not used.
 * The reader a(Parcel) walks fields up to the end that header records, dispatches on each id, and
 * passes what it collected to the qu constructor. A value is matched only by its id, so writer ids
 * and reader cases must stay in step. createFromParcel and newArray just forward to the typed a
 * overloads.
 */
package cm.dm.android.gms.b;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cm.dm.android.gms.common.internal.safeparcel.SafeParcelReader;
import cm.dm.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

public class qv implements Parcelable.Creator {
    /**
     * Writes params into dest. flags reach only the nested Parcelable fields (ids 3, 4, 6, 7, 11,
     * 29, 32 and 46). The write order here is the order on the wire, but the reader switches on
     * each id and does not rely on that order.
     */
    static void a(qu params, Parcel dest, int flags) {
        // The returned position marks where the object starts, and finishObjectHeader needs it at
        // the end to record the object's extent. The reader's validateObjectHeader uses that
        // extent as its stop position, so every field write must sit between these two calls.
        int headerStart = SafeParcelWriter.beginObjectHeader(dest);
        // The reader stores field 1 as versionCode and passes it first to qu. qx.writeToParcel
        // later compares this member, as Q.a, against 9.
        SafeParcelWriter.writeInt(dest, 1, params.a);
        SafeParcelWriter.writeBundle(dest, 2, params.b, false);
        SafeParcelWriter.writeParcelable(dest, 3, params.c, flags, false);
        SafeParcelWriter.writeParcelable(dest, 4, params.d, flags, false);
        SafeParcelWriter.writeString(dest, 5, params.e, false);
        SafeParcelWriter.writeParcelable(dest, 6, params.f, flags, false);
        SafeParcelWriter.writeParcelable(dest, 7, params.g, flags, false);
        SafeParcelWriter.writeString(dest, 8, params.h, false);
        SafeParcelWriter.writeString(dest, 9, params.i, false);
        SafeParcelWriter.writeString(dest, 10, params.j, false);
        SafeParcelWriter.writeParcelable(dest, 11, params.k, flags, false);
        SafeParcelWriter.writeBundle(dest, 12, params.l, false);
        SafeParcelWriter.writeInt(dest, 13, params.m);
        SafeParcelWriter.writeStringList(dest, 14, params.n, false);
        SafeParcelWriter.writeBundle(dest, 15, params.o, false);
        SafeParcelWriter.writeBoolean(dest, 16, params.p);
        // Id 17 is skipped, since 18 follows 16. The reader groups 17 with unknown ids, so a new
        // field at 17 also needs its own case there.
        SafeParcelWriter.writeInt(dest, 18, params.q);
        SafeParcelWriter.writeInt(dest, 19, params.r);
        SafeParcelWriter.writeFloat(dest, 20, params.s);
        SafeParcelWriter.writeString(dest, 21, params.t, false);
        // Ids 22 to 24 are not written, and 25 follows 21.
        SafeParcelWriter.writeLong(dest, 25, params.u);
        SafeParcelWriter.writeString(dest, 26, params.v, false);
        SafeParcelWriter.writeStringList(dest, 27, params.w, false);
        SafeParcelWriter.writeString(dest, 28, params.x, false);
        SafeParcelWriter.writeParcelable(dest, 29, params.y, flags, false);
        SafeParcelWriter.writeStringList(dest, 30, params.z, false);
        SafeParcelWriter.writeLong(dest, 31, params.A);
        SafeParcelWriter.writeParcelable(dest, 32, params.B, flags, false);
        SafeParcelWriter.writeString(dest, 33, params.C, false);
        SafeParcelWriter.writeFloat(dest, 34, params.D);
        SafeParcelWriter.writeInt(dest, 35, params.E);
        SafeParcelWriter.writeInt(dest, 36, params.F);
        SafeParcelWriter.writeBoolean(dest, 37, params.G);
        SafeParcelWriter.writeBoolean(dest, 38, params.H);
        SafeParcelWriter.writeString(dest, 39, params.I, false);
        SafeParcelWriter.writeBoolean(dest, 40, params.J);
        SafeParcelWriter.writeString(dest, 41, params.K, false);
        SafeParcelWriter.writeBoolean(dest, 42, params.L);
        SafeParcelWriter.writeInt(dest, 43, params.M);
        SafeParcelWriter.writeBundle(dest, 44, params.N, false);
        SafeParcelWriter.writeString(dest, 45, params.O, false);
        SafeParcelWriter.writeParcelable(dest, 46, params.P, flags, false);
        SafeParcelWriter.writeBoolean(dest, 47, params.Q);
        SafeParcelWriter.writeBundle(dest, 48, params.R, false);
        SafeParcelWriter.writeString(dest, 49, params.S, false);
        SafeParcelWriter.writeString(dest, 50, params.T, false);
        SafeParcelWriter.writeString(dest, 51, params.U, false);
        SafeParcelWriter.writeBoolean(dest, 52, params.V);
        // Closing with the same headerStart makes the recorded extent cover exactly the fields
        // written above.
        SafeParcelWriter.finishObjectHeader(dest, headerStart);
    }

    /**
     * Reads one qu from parcel, starting at its current position. Fields may arrive in any order,
     * and a repeated id simply overwrites the earlier value in its local.
     */
    public qu a(Parcel parcel) {
        // end is the position just past this object. The loop stops there, and the check after the
        // loop compares against it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults are what qu receives for any id the parcel lacks. For example, a parcel
        // holding only field 1 yields null for every Bundle, String, list and nested object, and
        // 0, 0.0F, 0L or false for the rest.
        int versionCode = 0;
        Bundle bundleField2 = null;
        ii parcelableField3 = null;
        im parcelableField4 = null;
        String stringField5 = null;
        ApplicationInfo applicationInfo = null;
        PackageInfo packageInfo = null;
        String stringField8 = null;
        String stringField9 = null;
        String stringField10 = null;
        uv parcelableField11 = null;
        Bundle bundleField12 = null;
        int intField13 = 0;
        ArrayList<String> listField14 = null;
        Bundle bundleField15 = null;
        boolean booleanField16 = false;
        int intField18 = 0;
        int intField19 = 0;
        float floatField20 = 0.0F;
        String stringField21 = null;
        long longField25 = 0L;
        String stringField26 = null;
        ArrayList<String> listField27 = null;
        String stringField28 = null;
        lk parcelableField29 = null;
        ArrayList<String> listField30 = null;
        long longField31 = 0L;
        rb parcelableField32 = null;
        String stringField33 = null;
        float floatField34 = 0.0F;
        boolean booleanField40 = false;
        int intField35 = 0;
        int intField36 = 0;
        boolean booleanField37 = false;
        boolean booleanField38 = false;
        String stringField39 = null;
        String stringField41 = null;
        boolean booleanField42 = false;
        int intField43 = 0;
        Bundle bundleField44 = null;
        String stringField45 = null;
        jj parcelableField46 = null;
        boolean booleanField47 = false;
        Bundle bundleField48 = null;
        String stringField49 = null;
        String stringField50 = null;
        String stringField51 = null;
        boolean booleanField52 = false;

        // Each pass consumes one header and the value it describes, so dataPosition moves forward
        // until it reaches or passes end.
        while (parcel.dataPosition() < end) {
            // The header carries the id the switch dispatches on, and each read call also takes it
            // to know how much of the parcel belongs to that field.
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    bundleField2 = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 3:
                    // Each nested id is tied to one type's CREATOR, which must match the type the
                    // writer used for that id.
                    parcelableField3 = SafeParcelReader.createParcelable(parcel, header, ii.CREATOR);
                    break;
                case 4:
                    parcelableField4 = SafeParcelReader.createParcelable(parcel, header, im.CREATOR);
                    break;
                case 5:
                    stringField5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    applicationInfo = SafeParcelReader.createParcelable(parcel, header, ApplicationInfo.CREATOR);
                    break;
                case 7:
                    packageInfo = SafeParcelReader.createParcelable(parcel, header, PackageInfo.CREATOR);
                    break;
                case 8:
                    stringField8 = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    stringField9 = SafeParcelReader.createString(parcel, header);
                    break;
                case 10:
                    stringField10 = SafeParcelReader.createString(parcel, header);
                    break;
                case 11:
                    parcelableField11 = SafeParcelReader.createParcelable(parcel, header, uv.CREATOR);
                    break;
                case 12:
                    bundleField12 = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 13:
                    intField13 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 14:
                    listField14 = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 15:
                    bundleField15 = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 16:
                    booleanField16 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 17:
                case 22:
                case 23:
                case 24:
                default:
                    // Ids the writer never emits (17 and 22 to 24), and any id this reader has no
                    // case for, are skipped whole, so a parcel with extra fields still parses.
                    // Although default sits mid-switch, Java picks it only when no case matches,
                    // so cases 18 onward still work.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                case 18:
                    intField18 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 19:
                    intField19 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 20:
                    floatField20 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 21:
                    stringField21 = SafeParcelReader.createString(parcel, header);
                    break;
                case 25:
                    longField25 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 26:
                    stringField26 = SafeParcelReader.createString(parcel, header);
                    break;
                case 27:
                    listField27 = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 28:
                    stringField28 = SafeParcelReader.createString(parcel, header);
                    break;
                case 29:
                    parcelableField29 = SafeParcelReader.createParcelable(parcel, header, lk.CREATOR);
                    break;
                case 30:
                    listField30 = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 31:
                    longField31 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 32:
                    parcelableField32 = SafeParcelReader.createParcelable(parcel, header, rb.CREATOR);
                    break;
                case 33:
                    stringField33 = SafeParcelReader.createString(parcel, header);
                    break;
                case 34:
                    floatField34 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 35:
                    intField35 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 36:
                    intField36 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 37:
                    booleanField37 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 38:
                    booleanField38 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 39:
                    stringField39 = SafeParcelReader.createString(parcel, header);
                    break;
                case 40:
                    booleanField40 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 41:
                    stringField41 = SafeParcelReader.createString(parcel, header);
                    break;
                case 42:
                    booleanField42 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 43:
                    intField43 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 44:
                    bundleField44 = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 45:
                    stringField45 = SafeParcelReader.createString(parcel, header);
                    break;
                case 46:
                    parcelableField46 = SafeParcelReader.createParcelable(parcel, header, jj.CREATOR);
                    break;
                case 47:
                    booleanField47 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 48:
                    bundleField48 = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 49:
                    stringField49 = SafeParcelReader.createString(parcel, header);
                    break;
                case 50:
                    stringField50 = SafeParcelReader.createString(parcel, header);
                    break;
                case 51:
                    stringField51 = SafeParcelReader.createString(parcel, header);
                    break;
                case 52:
                    booleanField52 = SafeParcelReader.readBoolean(parcel, header);
            }
        }

        // A read that ran beyond the object leaves dataPosition past end. For example, with end =
        // 200 and a last field ending at 208, the loop exits and this throws "Overread allowed
        // size end=200". Only landing exactly on end is accepted.
        if (parcel.dataPosition() != end) {
            // 37 is only the builder's starting capacity, and it grows if the text needs more.
            StringBuilder message = new StringBuilder(37);
            message.append("Overread allowed size end=").append(end);
            throw new SafeParcelReader.ParseException(message.toString(), parcel);
        } else {
            // Arguments follow this qu constructor's parameter order rather than the ids: field 40
            // comes right after field 34, ahead of 35 to 39. Any reordering here must match that
            // constructor.
            return new qu(versionCode, bundleField2, parcelableField3, parcelableField4, stringField5, applicationInfo, packageInfo, stringField8, stringField9, stringField10, parcelableField11, bundleField12, intField13, listField14, bundleField15, booleanField16, intField18, intField19, floatField20, stringField21, longField25, stringField26, listField27, stringField28, parcelableField29, listField30, longField31, parcelableField32, stringField33, floatField34, booleanField40, intField35, intField36, booleanField37, booleanField38, stringField39, stringField41, booleanField42, intField43, bundleField44, stringField45, parcelableField46, booleanField47, bundleField48, stringField49, stringField50, stringField51, booleanField52);
        }
    }

    /**
     * Array factory for the creator contract. All elements start as null, and a negative size
     * throws NegativeArraySizeException.
     */
    public qu[] a(int size) {
        return new qu[size];
    }

    /**
     * These two raw-typed interface methods return the typed results of the a overloads as Object.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.a(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.a(size);
    }
}
