/*
 * Holds every ad request setting in public final fields, which AdRequestParcelCreator writes to
 * and reads from a Parcel by numbered field. networkExtras and pluginExtras are never null because
 * the constructor substitutes empty bundles; the other reference fields may be null. equals and
 * hashCode cover the same eighteen fields. putMediationExtras modifies the pluginExtras bundle in
 * place, since the final fields fix only the references.
 */
package cm.dm.android.gms.mediation;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import cm.dm.android.gms.common.internal.Objects;
import cm.dm.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

@Keep
public final class AdRequestParcel extends AbstractSafeParcelable {

    /**
     * Parcelable hook that rebuilds instances from a Parcel through the creator's reader.
     */
    public static final Parcelable.Creator<AdRequestParcel> CREATOR = new AdRequestParcelCreator();

    public final int version;
    public final long dateMillis;
    public final Bundle networkExtras;
    public final int gender;
    public final List<String> keywords;
    public final boolean manualImpressions;
    public final int requestAgent;
    public final boolean personalizedAds;
    public final String contentUrl;
    public final AdOptionsParcel2 nativeOptions;
    public final Location location;
    public final String requestTag;
    public final Bundle pluginExtras;
    public final Bundle customTargeting;
    public final List<String> categoryExclusions;
    public final String publisherId;
    public final String callerInfo;
    public final boolean isTestRequest;

    public AdRequestParcel(int version, long dateMillis, Bundle networkExtras, int gender,
            List<String> keywords, boolean manualImpressions, int requestAgent,
            boolean personalizedAds, String contentUrl, AdOptionsParcel2 nativeOptions,
            Location location, String requestTag, Bundle pluginExtras, Bundle customTargeting,
            List<String> categoryExclusions, String publisherId, String callerInfo,
            boolean isTestRequest) {
        this.version = version;
        this.dateMillis = dateMillis;
        // Null bundles are replaced with an empty Bundle, so putMediationExtras and the writer
        // always get a non-null value here; customTargeting gets no such default.
        this.networkExtras = networkExtras == null ? new Bundle() : networkExtras;
        this.gender = gender;
        this.keywords = keywords;
        this.manualImpressions = manualImpressions;
        this.requestAgent = requestAgent;
        this.personalizedAds = personalizedAds;
        this.contentUrl = contentUrl;
        this.nativeOptions = nativeOptions;
        this.location = location;
        this.requestTag = requestTag;
        this.pluginExtras = pluginExtras == null ? new Bundle() : pluginExtras;
        this.customTargeting = customTargeting;
        this.categoryExclusions = categoryExclusions;
        this.publisherId = publisherId;
        this.callerInfo = callerInfo;
        this.isTestRequest = isTestRequest;
    }

    /**
     * Stores networkExtras inside pluginExtras under the adapter's class name key. Both bundles
     * are non-null by construction, so only adRequest itself must be non-null. After the call, the
     * same networkExtras object is reachable through both fields.
     */
    public static void putMediationExtras(AdRequestParcel adRequest) {
        adRequest.pluginExtras.putBundle("cm.dm.ads.mediation.admob.AdMobAdapter",
                adRequest.networkExtras);
    }

    @Override
    public boolean equals(Object other) {
        boolean equals;
        if (!(other instanceof AdRequestParcel)) {
            equals = false;
        } else {
            AdRequestParcel adRequestParcel = (AdRequestParcel) other;
            // Primitive fields are compared with == and reference fields through Objects.equal,
            // which treats two nulls as equal; any object of another type yields false.
            equals = this.version == adRequestParcel.version && this.dateMillis == adRequestParcel
                    .dateMillis && Objects.equal(this.networkExtras, adRequestParcel.networkExtras)
                    && this.gender == adRequestParcel.gender && Objects
                    .equal(this.keywords, adRequestParcel.keywords)
                    && this.manualImpressions == adRequestParcel.manualImpressions
                    && this.requestAgent == adRequestParcel.requestAgent && this.personalizedAds
                    == adRequestParcel.personalizedAds && Objects
                    .equal(this.contentUrl, adRequestParcel.contentUrl)
                    && Objects.equal(this.nativeOptions, adRequestParcel.nativeOptions)
                    && Objects.equal(this.location, adRequestParcel.location) && Objects
                    .equal(this.requestTag, adRequestParcel.requestTag) && Objects
                    .equal(this.pluginExtras, adRequestParcel.pluginExtras)
                    && Objects.equal(this.customTargeting, adRequestParcel.customTargeting)
                    && Objects
                    .equal(this.categoryExclusions, adRequestParcel.categoryExclusions)
                    && Objects.equal(this.publisherId, adRequestParcel.publisherId) && Objects
                    .equal(this.callerInfo, adRequestParcel.callerInfo) && this.isTestRequest ==
                    adRequestParcel.isTestRequest;
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, keeping the equals/hashCode contract.
        return Objects.hashCode(version, dateMillis, networkExtras, gender, keywords,
                manualImpressions, requestAgent, personalizedAds, contentUrl, nativeOptions,
                location, requestTag, pluginExtras, customTargeting, categoryExclusions, publisherId,
                callerInfo, isTestRequest);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Serialization is delegated, so the field numbering is defined only in
        // AdRequestParcelCreator.
        AdRequestParcelCreator.write(this, parcel, flags);
    }
}
