// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Set;

import cm.dm.android.gms.ads.search.SearchAdRequest;

/** A request with no targeting set. */
public class AdRequestInput {
    public Date getDate() {
        return null;
    }

    public String getRequestTag() {
        return null;
    }

    public int getGender() {
        return 0;
    }

    public Set<String> getKeywords() {
        return Collections.emptySet();
    }

    public boolean isTestDevice(Context context) {
        return false;
    }

    public int getRequestAgent() {
        return 0;
    }

    public Location getLocation() {
        return null;
    }

    public Bundle getNetworkExtras(Class<?> adapterClass) {
        return null;
    }

    public boolean isPersonalizedAds() {
        return false;
    }

    public String getContentUrl() {
        return null;
    }

    public SearchAdRequest getSearchAdRequest() {
        return null;
    }

    public boolean isTestRequest() {
        return false;
    }

    public Bundle getPluginExtras() {
        return null;
    }

    public Bundle getCustomTargeting() {
        return null;
    }

    public Collection<String> getCategoryExclusions() {
        return Collections.emptySet();
    }

    public String getPublisherId() {
        return null;
    }
}
