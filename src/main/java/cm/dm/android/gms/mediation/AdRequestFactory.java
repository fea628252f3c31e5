/*
 * Turns an AdRequestInput into the AdRequestParcel that is sent across the binder. It copies each
 * setting, converts the birthday to epoch milliseconds and the keyword set to an immutable list,
 * and attaches caller information taken from the current stack trace. One shared instance is
 * exposed through DEFAULT and getInstance.
 */
package cm.dm.android.gms.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import cm.dm.ads.mediation.admob.AdMobAdapter;
import cm.dm.android.gms.ads.search.SearchAdRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

@Keep
public class AdRequestFactory {
    public static final AdRequestFactory DEFAULT;
    static {
        DEFAULT = new AdRequestFactory();
    }

    /**
     * Protected, so outside callers use DEFAULT and only subclasses can create further instances.
     */
    protected AdRequestFactory() {
    }

    public static AdRequestFactory getInstance() {
        return DEFAULT;
    }

    public AdRequestParcel createAdRequest(Context context, AdRequestInput adRequest) {
        Date birthday = adRequest.getDate();
        // -1 marks a missing birthday; a Date 1000 ms after the epoch becomes 1000.
        long dateMillis = birthday != null ? birthday.getTime() : -1;
        String requestTag = adRequest.getRequestTag();
        int gender = adRequest.getGender();
        Set<String> keywordSet = adRequest.getKeywords();
        // An empty keyword set becomes null rather than an empty list; a set of "a" and "b"
        // becomes a two-element unmodifiable list in the set's iteration order.
        List<String> keywords = keywordSet.isEmpty() ? null : Collections
                .unmodifiableList(new ArrayList<>(keywordSet));
        boolean isTestDevice = adRequest.isTestDevice(context);
        int requestAgent = adRequest.getRequestAgent();
        Location location = adRequest.getLocation();
        // Only the extras registered for the imported adapter class are sent as network extras;
        // extras for other classes are not copied here.
        Bundle mediationExtras = adRequest.getNetworkExtras(AdMobAdapter.class);
        boolean personalizedAds = adRequest.isPersonalizedAds();
        String contentUrl = adRequest.getContentUrl();
        SearchAdRequest searchAdRequest = adRequest.getSearchAdRequest();
        AdOptionsParcel2 nativeOptionsParcel =
                searchAdRequest != null ? new AdOptionsParcel2(searchAdRequest) : null;
        String callerInfo = null;
        Context appContext = context.getApplicationContext();
        // Caller info stays null when there is no application context; otherwise it is derived
        // from the current thread's stack and the app's package name.
        if (appContext != null) {
            String packageName = appContext.getPackageName();
            StackTraceUtil stackTraceUtil = StackTraceUtil.getInstance();
            callerInfo = stackTraceUtil.getCallerInfo(Thread.currentThread().getStackTrace(), packageName);
        }
        boolean isTestRequest = adRequest.isTestRequest();
        // The first argument sets the parcel's version field to 7. Category exclusions are copied
        // into a new unmodifiable list, so later changes to the input's collection do not reach
        // the parcel.
        return new AdRequestParcel(7, dateMillis, mediationExtras, gender, keywords, isTestDevice, requestAgent,
                personalizedAds, contentUrl, nativeOptionsParcel, location, requestTag,
                adRequest.getPluginExtras(), adRequest.getCustomTargeting(),
                Collections.unmodifiableList(new ArrayList<>(adRequest.getCategoryExclusions())),
                adRequest.getPublisherId(), callerInfo, isTestRequest);
    }
}
