// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.b;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import cm.dm.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** An ad request's details; qv writes and reads it. */
public final class qu extends AbstractSafeParcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<qu> CREATOR = new qv();

    public final int a;
    public final Bundle b;
    public final ii c;
    public final im d;
    public final String e;
    public final ApplicationInfo f;
    public final PackageInfo g;
    public final String h;
    public final String i;
    public final String j;
    public final uv k;
    public final Bundle l;
    public final int m;
    public final List<String> n;
    public final Bundle o;
    public final boolean p;
    public final int q;
    public final int r;
    public final float s;
    public final String t;
    public final long u;
    public final String v;
    public final List<String> w;
    public final String x;
    public final lk y;
    public final List<String> z;
    public final long A;
    public final rb B;
    public final String C;
    public final float D;
    public final int E;
    public final int F;
    public final boolean G;
    public final boolean H;
    public final String I;
    public final boolean J;
    public final String K;
    public final boolean L;
    public final int M;
    public final Bundle N;
    public final String O;
    public final jj P;
    public final boolean Q;
    public final Bundle R;
    public final String S;
    public final String T;
    public final String U;
    public final boolean V;

    /** Arguments in field order, except that J comes right after D. */
    public qu(int a, Bundle b, ii c, im d, String e,
            ApplicationInfo f, PackageInfo g, String h, String i, String j,
            uv k, Bundle l, int m, List<String> n, Bundle o,
            boolean p, int q, int r, float s, String t,
            long u, String v, List<String> w, String x, lk y,
            List<String> z, long A, rb B, String C, float D,
            boolean J, int E, int F, boolean G, boolean H,
            String I, String K, boolean L, int M, Bundle N,
            String O, jj P, boolean Q, Bundle R, String S,
            String T, String U, boolean V) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
        this.E = E;
        this.F = F;
        this.G = G;
        this.H = H;
        this.I = I;
        this.J = J;
        this.K = K;
        this.L = L;
        this.M = M;
        this.N = N;
        this.O = O;
        this.P = P;
        this.Q = Q;
        this.R = R;
        this.S = S;
        this.T = T;
        this.U = U;
        this.V = V;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        qv.a(this, parcel, flags);
    }
}
