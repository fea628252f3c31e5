package cm.dm.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cm.dm.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.Collections;
import java.util.List;

@qo
public final class qx extends AbstractSafeParcelable {
    public static final Parcelable.Creator<qx> CREATOR = new qy();
    public final int a;
    public final String b;
    public final int e;
    public final long g;
    public final boolean h;
    public final int l;
    public final String m;
    public final String r;
    public final boolean s;
    public final String z;
    public final boolean A;
    public final boolean B;
    public final ta C;
    public final List<String> D;
    public final List<String> E;
    public final boolean F;
    public final qz G;
    public final boolean H;
    public final List<String> J;
    public final boolean K;
    public final String L;
    public final td M;
    public final String N;
    public final boolean P;
    public final List<String> d;
    /**
     * Only the two public constructors that take a qu set this; it stays null otherwise.
     * writeToParcel reads its a to choose the body format.
     */
    private qu Q;
    /**
     * Not final because the constructor may fill it from x, and writeToParcel may clear it after
     * moving its text into x.
     */
    public String c;
    public final String o;
    public final List<String> f;
    public final long n;
    public final List<String> j;
    public final long k;
    public final long i;
    public final boolean p;
    public final boolean t;
    public final boolean u;
    public final boolean v;
    public final boolean O;
    public final boolean w;
    public rf x;
    public String y;
    public String I;
    public final String q;

    /**
     * Builds an error record: err lands in e, g, i, k, l and n become -1, and v and O become true.
     * Every other field is null or false, and a is 19. For example, qx(3) has e = 3 and k = -1.
     */
    public qx(int err) {
        this(19, null, null, null, err, null, -1L, false, -1L, null, -1L, -1, null, -1L, null, false, null, null, false, false, false, true, false, null, null, null, false, false, null, null, null, false, null, false, null, null, false, null, null, null, true, false);
    }

    /**
     * Same as qx(int), except network becomes k instead of -1. For example, qx(3, 500L) gives e =
     * 3 and k = 500.
     */
    public qx(int err, long network) {
        this(19, null, null, null, err, null, -1L, false, -1L, null, network, -1, null, -1L, null, false, null, null, false, false, false, true, false, null, null, null, false, false, null, null, null, false, null, false, null, null, false, null, null, null, true, false);
    }

    /**
     * Parameters go to fields by position, so follow the assignments below rather than the
     * parameter names when adding a caller.
     */
    qx(int versionCode, String errorCode, String body, List<String> impressionUrls, int orientation, List<String> clickUrls, long tagId, boolean olType, long refreshInterval, List<String> seqNumber, long autoCloseTime, int sessionId, String baseUrl, long allowedWaterfallClasses, String isTestAd, boolean height, String adUnits, String autoRefresh, boolean waterfallClassName, boolean autoStartHttps, boolean ctsProfileType, boolean isAnalyticsTrackingEnabled, boolean appVersionName, rf payloadWrapper, String success, String thinAdsSdkVersionName, boolean updateCachedBody, boolean hasAdsPackage, ta debugSignals, List<String> viewabilityVendorId, List<String> blockedAdIds, boolean bidResponse, qz certErrorMessage, boolean appSignature, String serverIds, List<String> hasUserLocation, boolean viewabilityPartnerVersion, String targetId, td viewabilityVendorsUrl, String viewabillityConfigUrl, boolean cachedBody, boolean defaultCachedBody) {
        this.a = versionCode;
        this.b = errorCode;
        this.c = body;
        // Only d, f and j are wrapped in read-only views, and a null list stays null. D, E and J
        // keep the caller's list as passed.
        this.d = impressionUrls != null ? Collections.unmodifiableList(impressionUrls) : null;
        this.e = orientation;
        this.f = clickUrls != null ? Collections.unmodifiableList(clickUrls) : null;
        this.g = tagId;
        this.h = olType;
        this.i = refreshInterval;
        this.j = seqNumber != null ? Collections.unmodifiableList(seqNumber) : null;
        this.k = autoCloseTime;
        this.l = sessionId;
        this.m = baseUrl;
        this.n = allowedWaterfallClasses;
        this.o = isTestAd;
        this.p = height;
        this.q = adUnits;
        this.r = autoRefresh;
        this.s = waterfallClassName;
        this.t = autoStartHttps;
        this.u = ctsProfileType;
        this.v = isAnalyticsTrackingEnabled;
        this.O = cachedBody;
        this.w = appVersionName;
        this.x = payloadWrapper;
        this.y = success;
        this.z = thinAdsSdkVersionName;
        // Without a plain body, take it from the wrapped parcel if that has one
        if (this.c == null && this.x != null) {
            // This runs after x is assigned above. A null result from x.a, or a null or empty text
            // from it, leaves c null.
            ri payloadParcel = this.x.a(ri.CREATOR);
            if (payloadParcel != null && !TextUtils.isEmpty(payloadParcel.a())) {
                this.c = payloadParcel.a();
            }
        }
        this.A = updateCachedBody;
        this.B = hasAdsPackage;
        this.C = debugSignals;
        this.D = viewabilityVendorId;
        this.E = blockedAdIds;
        this.F = bidResponse;
        this.G = certErrorMessage;
        this.H = appSignature;
        this.I = serverIds;
        this.J = hasUserLocation;
        this.K = viewabilityPartnerVersion;
        this.L = targetId;
        this.M = viewabilityVendorsUrl;
        this.N = viewabillityConfigUrl;
        this.P = defaultCachedBody;
    }

    public qx(qu adRequestInfo, String body, String impressionUrls, List<String> clickUrls, List<String> refreshInterval, long mediationAllowed, boolean allowedWaterfallClasses, long olType, List<String> tagId, long seqNumber, int autoCloseTime, String baseUrl, long allowedKeyTags, String networkName, String isTestAd, boolean height, boolean adUnits, boolean waterfallClassName, boolean autoRefresh, boolean autoStartHttps, String ctsProfileType, boolean isAnalyticsTrackingEnabled, boolean appVersionName, ta success, List<String> thinAdsSdkVersionName, List<String> updateCachedBody, boolean hasAdsPackage, qz apiId, boolean debugSignals, String viewabilityPartnerVersion, List<String> viewabilityVendorId, boolean blockedAdIds, String typeName, td bidResponse, String certErrorMessage, boolean viewabillityConfigUrl, boolean appSignaturePresent) {
        // Position, not name, decides each target: body goes to b, impressionUrls to c, clickUrls
        // to d and refreshInterval to f. e is fixed at -2, p at false, and q, x and y at null, so
        // c is never recovered from x here.
        this(19, body, impressionUrls, clickUrls, -2, refreshInterval, mediationAllowed, allowedWaterfallClasses, olType, tagId, seqNumber, autoCloseTime, baseUrl, allowedKeyTags, networkName, false, null, isTestAd, height, adUnits, waterfallClassName, autoRefresh, autoStartHttps, null, null, ctsProfileType, isAnalyticsTrackingEnabled, appVersionName, success, thinAdsSdkVersionName, updateCachedBody, hasAdsPackage, apiId, debugSignals, viewabilityPartnerVersion, viewabilityVendorId, blockedAdIds, typeName, bidResponse, certErrorMessage, viewabillityConfigUrl, appSignaturePresent);
        this.Q = adRequestInfo;
    }

    public qx(qu info, String errorCode, String body, List<String> impressionUrls, List<String> clickUrls, long refreshInterval, boolean allowedWaterfallClasses, long olType, List<String> tagId, long seqNumber, int baseUrl, String isTestAd, long height, String allowedKeyTags, boolean extraFlag, String adUnits, String extraString, boolean autoRefresh, boolean waterfallClassName, boolean autoStartHttps, boolean ctsProfileType, boolean isAnalyticsTrackingEnabled, String appVersionName, boolean thinAdsSdkVersionName, boolean updateCachedBody, ta hasAdsPackage, List<String> apiId, List<String> debugSignals, boolean viewabilityPartnerVersion, qz viewabilityVendorId, boolean blockedAdIds, String typeName, List<String> bidResponse, boolean certErrorMessage, String appSignaturePresent, td pageDescription, String viewabilityConfigUrl, boolean app, boolean cachedBody) {
        // This passes errorCode, body and impressionUrls straight to b, c and d, and takes p and q
        // from extraFlag and adUnits. e is still -2, and x and y are null.
        this(19, errorCode, body, impressionUrls, -2, clickUrls, refreshInterval, allowedWaterfallClasses, olType, tagId, seqNumber, baseUrl, isTestAd, height, allowedKeyTags, extraFlag, adUnits, extraString, autoRefresh, waterfallClassName, autoStartHttps, ctsProfileType, isAnalyticsTrackingEnabled, null, null, appVersionName, thinAdsSdkVersionName, updateCachedBody, hasAdsPackage, apiId, debugSignals, viewabilityPartnerVersion, viewabilityVendorId, blockedAdIds, typeName, bidResponse, certErrorMessage, appSignaturePresent, pageDescription, viewabilityConfigUrl, app, cachedBody);
        this.Q = info;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Requests from version 9 on take the body wrapped in x instead of as plain text
        if (this.Q != null && this.Q.a >= 9 && !TextUtils.isEmpty(this.c)) {
            // For example, with Q.a = 9 and c = "abc", the text moves into a new rf around an ri
            // and c becomes null. With Q.a = 8, or with c null or empty, both go out unchanged.
            // This changes the object itself, so c stays null afterwards and any earlier x is
            // replaced.
            this.x = new rf(new ri(this.c));
            this.c = null;
        }

        // qy, the same class whose instance is CREATOR, writes the fields.
        qy.a(this, parcel, flags);
    }
}
