// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import cm.dm.android.gms.common.internal.safeparcel.SafeParcelReader;
import cm.dm.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Writes and reads qx in the SafeParcel layout, one field id per constructor argument, in order. */
public class qy implements Parcelable.Creator<qx> {
    static void a(qx response, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, response.a);
        SafeParcelWriter.writeString(parcel, 2, response.b, false);
        SafeParcelWriter.writeString(parcel, 3, response.c, false);
        SafeParcelWriter.writeStringList(parcel, 4, response.d, false);
        SafeParcelWriter.writeInt(parcel, 5, response.e);
        SafeParcelWriter.writeStringList(parcel, 6, response.f, false);
        SafeParcelWriter.writeLong(parcel, 7, response.g);
        SafeParcelWriter.writeBoolean(parcel, 8, response.h);
        SafeParcelWriter.writeLong(parcel, 9, response.i);
        SafeParcelWriter.writeStringList(parcel, 10, response.j, false);
        SafeParcelWriter.writeLong(parcel, 11, response.k);
        SafeParcelWriter.writeInt(parcel, 12, response.l);
        SafeParcelWriter.writeString(parcel, 13, response.m, false);
        SafeParcelWriter.writeLong(parcel, 14, response.n);
        SafeParcelWriter.writeString(parcel, 15, response.o, false);
        SafeParcelWriter.writeBoolean(parcel, 16, response.p);
        SafeParcelWriter.writeString(parcel, 17, response.q, false);
        SafeParcelWriter.writeString(parcel, 18, response.r, false);
        SafeParcelWriter.writeBoolean(parcel, 19, response.s);
        SafeParcelWriter.writeBoolean(parcel, 20, response.t);
        SafeParcelWriter.writeBoolean(parcel, 21, response.u);
        SafeParcelWriter.writeBoolean(parcel, 22, response.v);
        SafeParcelWriter.writeBoolean(parcel, 23, response.w);
        SafeParcelWriter.writeParcelable(parcel, 24, response.x, flags, false);
        SafeParcelWriter.writeString(parcel, 25, response.y, false);
        SafeParcelWriter.writeString(parcel, 26, response.z, false);
        SafeParcelWriter.writeBoolean(parcel, 27, response.A);
        SafeParcelWriter.writeBoolean(parcel, 28, response.B);
        SafeParcelWriter.writeParcelable(parcel, 29, response.C, flags, false);
        SafeParcelWriter.writeStringList(parcel, 30, response.D, false);
        SafeParcelWriter.writeStringList(parcel, 31, response.E, false);
        SafeParcelWriter.writeBoolean(parcel, 32, response.F);
        SafeParcelWriter.writeParcelable(parcel, 33, response.G, flags, false);
        SafeParcelWriter.writeBoolean(parcel, 34, response.H);
        SafeParcelWriter.writeString(parcel, 35, response.I, false);
        SafeParcelWriter.writeStringList(parcel, 36, response.J, false);
        SafeParcelWriter.writeBoolean(parcel, 37, response.K);
        SafeParcelWriter.writeString(parcel, 38, response.L, false);
        SafeParcelWriter.writeParcelable(parcel, 39, response.M, flags, false);
        SafeParcelWriter.writeString(parcel, 40, response.N, false);
        SafeParcelWriter.writeBoolean(parcel, 41, response.O);
        SafeParcelWriter.writeBoolean(parcel, 42, response.P);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public qx createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int a = 0;
        String b = null;
        String c = null;
        List<String> d = null;
        int e = 0;
        List<String> f = null;
        long g = 0L;
        boolean h = false;
        long i = 0L;
        List<String> j = null;
        long k = 0L;
        int l = 0;
        String m = null;
        long n = 0L;
        String o = null;
        boolean p = false;
        String q = null;
        String r = null;
        boolean s = false;
        boolean t = false;
        boolean u = false;
        boolean v = false;
        boolean w = false;
        rf x = null;
        String y = null;
        String z = null;
        boolean A = false;
        boolean B = false;
        ta C = null;
        List<String> D = null;
        List<String> E = null;
        boolean F = false;
        qz G = null;
        boolean H = false;
        String I = null;
        List<String> J = null;
        boolean K = false;
        String L = null;
        td M = null;
        String N = null;
        boolean O = false;
        boolean P = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    a = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    b = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    c = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    d = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 5:
                    e = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    f = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 7:
                    g = SafeParcelReader.readLong(parcel, header);
                    break;
                case 8:
                    h = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    i = SafeParcelReader.readLong(parcel, header);
                    break;
                case 10:
                    j = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 11:
                    k = SafeParcelReader.readLong(parcel, header);
                    break;
                case 12:
                    l = SafeParcelReader.readInt(parcel, header);
                    break;
                case 13:
                    m = SafeParcelReader.createString(parcel, header);
                    break;
                case 14:
                    n = SafeParcelReader.readLong(parcel, header);
                    break;
                case 15:
                    o = SafeParcelReader.createString(parcel, header);
                    break;
                case 16:
                    p = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 17:
                    q = SafeParcelReader.createString(parcel, header);
                    break;
                case 18:
                    r = SafeParcelReader.createString(parcel, header);
                    break;
                case 19:
                    s = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 20:
                    t = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 21:
                    u = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 22:
                    v = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 23:
                    w = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 24:
                    x = SafeParcelReader.createParcelable(parcel, header, rf.CREATOR);
                    break;
                case 25:
                    y = SafeParcelReader.createString(parcel, header);
                    break;
                case 26:
                    z = SafeParcelReader.createString(parcel, header);
                    break;
                case 27:
                    A = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 28:
                    B = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 29:
                    C = SafeParcelReader.createParcelable(parcel, header, ta.CREATOR);
                    break;
                case 30:
                    D = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 31:
                    E = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 32:
                    F = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 33:
                    G = SafeParcelReader.createParcelable(parcel, header, qz.CREATOR);
                    break;
                case 34:
                    H = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 35:
                    I = SafeParcelReader.createString(parcel, header);
                    break;
                case 36:
                    J = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 37:
                    K = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 38:
                    L = SafeParcelReader.createString(parcel, header);
                    break;
                case 39:
                    M = SafeParcelReader.createParcelable(parcel, header, td.CREATOR);
                    break;
                case 40:
                    N = SafeParcelReader.createString(parcel, header);
                    break;
                case 41:
                    O = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 42:
                    P = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new qx(a, b, c, d, e, f, g, h, i, j, k, l, m, n,
                o, p, q, r, s, t, u, v, w, x, y, z, A, B,
                C, D, E, F, G, H, I, J, K, L, M, N, O, P);
    }

    @Override
    public qx[] newArray(int size) {
        return new qx[size];
    }
}
