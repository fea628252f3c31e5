/*
 * Serializes AdRequestParcel in the safe-parcel format and rebuilds it. write emits each field
 * under a fixed id from 1 to 18 inside an object header whose length is filled in at the end.
 * createAdRequestParcel reads field headers up to the recorded end and dispatches on the id. The
 * ids in write and in the reader's switch must stay in step, because changing one side alone moves
 * data into the wrong field.
 */
package cm.dm.android.gms.mediation;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import cm.dm.android.gms.common.internal.safeparcel.SafeParcelReader;
import cm.dm.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class AdRequestParcelCreator implements Parcelable.Creator {

    public AdRequestParcelCreator() {
    }

    static void write(AdRequestParcel adRequest, Parcel parcel, int flags) {
        // beginObjectHeader returns the position of a placeholder for the object's length, which
        // finishObjectHeader fills in; every field write must happen between the two calls.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, adRequest.version);
        SafeParcelWriter.writeLong(parcel, 2, adRequest.dateMillis);
        // With the last argument false, a null value writes no field at all, so on reading that id
        // keeps its default.
        SafeParcelWriter.writeBundle(parcel, 3, adRequest.networkExtras, false);
        SafeParcelWriter.writeInt(parcel, 4, adRequest.gender);
        SafeParcelWriter.writeStringList(parcel, 5, adRequest.keywords, false);
        SafeParcelWriter.writeBoolean(parcel, 6, adRequest.manualImpressions);
        SafeParcelWriter.writeInt(parcel, 7, adRequest.requestAgent);
        SafeParcelWriter.writeBoolean(parcel, 8, adRequest.personalizedAds);
        SafeParcelWriter.writeString(parcel, 9, adRequest.contentUrl, false);
        // Nested parcelables receive the caller's flags, so a return-value write request reaches
        // them too.
        SafeParcelWriter.writeParcelable(parcel, 10, adRequest.nativeOptions, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 11, adRequest.location, flags, false);
        SafeParcelWriter.writeString(parcel, 12, adRequest.requestTag, false);
        SafeParcelWriter.writeBundle(parcel, 13, adRequest.pluginExtras, false);
        SafeParcelWriter.writeBundle(parcel, 14, adRequest.customTargeting, false);
        SafeParcelWriter.writeStringList(parcel, 15, adRequest.categoryExclusions, false);
        SafeParcelWriter.writeString(parcel, 16, adRequest.publisherId, false);
        SafeParcelWriter.writeString(parcel, 17, adRequest.callerInfo, false);
        SafeParcelWriter.writeBoolean(parcel, 18, adRequest.isTestRequest);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    public AdRequestParcel createAdRequestParcel(Parcel parcel) {
        // Reads the object header and returns the absolute position where this object's data ends;
        // the loop must not read past it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults for ids absent from the parcel are 0, false or null. A parcel holding only ids
        // 1 and 2 still yields empty networkExtras and pluginExtras, because the constructor
        // replaces those nulls.
        int version = 0;
        long dateMillis = 0L;
        Bundle networkExtras = null;
        int gender = 0;
        ArrayList<String> keywords = null;
        boolean manualImpressions = false;
        int requestAgent = 0;
        boolean personalizedAds = false;
        String contentUrl = null;
        AdOptionsParcel2 nativeOptions = null;
        Location location = null;
        String requestTag = null;
        Bundle pluginExtras = null;
        Bundle customTargeting = null;
        ArrayList<String> categoryExclusions = null;
        String publisherId = null;
        String callerInfo = null;
        boolean isTestRequest = false;
        // Each iteration reads one field header, whose id picks the target variable and whose size
        // lets the reader consume exactly that field. Ids may arrive in any order, and a repeated
        // id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    continue;
                case 2:
                    dateMillis = SafeParcelReader.readLong(parcel, header);
                    continue;
                case 3:
                    networkExtras = SafeParcelReader.createBundle(parcel, header);
                    continue;
                case 4:
                    gender = SafeParcelReader.readInt(parcel, header);
                    continue;
                case 5:
                    keywords = SafeParcelReader.createStringList(parcel, header);
                    continue;
                case 6:
                    manualImpressions = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                case 7:
                    requestAgent = SafeParcelReader.readInt(parcel, header);
                    continue;
                case 8:
                    personalizedAds = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                case 9:
                    contentUrl = SafeParcelReader.createString(parcel, header);
                    continue;
                case 10:
                    // Nested parcelables are rebuilt with their own CREATOR, which fixes their
                    // concrete type.
                    nativeOptions = SafeParcelReader.createParcelable(parcel, header, AdOptionsParcel2.CREATOR);
                    continue;
                case 11:
                    location = SafeParcelReader.createParcelable(parcel, header, Location.CREATOR);
                    continue;
                case 12:
                    requestTag = SafeParcelReader.createString(parcel, header);
                    continue;
                case 13:
                    pluginExtras = SafeParcelReader.createBundle(parcel, header);
                    continue;
                case 14:
                    customTargeting = SafeParcelReader.createBundle(parcel, header);
                    continue;
                case 15:
                    categoryExclusions = SafeParcelReader.createStringList(parcel, header);
                    continue;
                case 16:
                    publisherId = SafeParcelReader.createString(parcel, header);
                    continue;
                case 17:
                    callerInfo = SafeParcelReader.createString(parcel, header);
                    continue;
                case 18:
                    isTestRequest = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                default:
                    // Unknown ids are consumed by their size and ignored, keeping the position
                    // aligned on the next header; a parcel with extra ids therefore still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
            }
        }
        // Stopping anywhere but exactly at end means a field size disagreed with the object
        // length, so the data is rejected with a ParseException rather than returned partly
        // misread.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new AdRequestParcel(version, dateMillis, networkExtras, gender, keywords, manualImpressions,
                requestAgent, personalizedAds, contentUrl, nativeOptions, location, requestTag, pluginExtras,
                customTargeting, categoryExclusions, publisherId, callerInfo, isTestRequest);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Untyped Parcelable.Creator entry point; delegates to the typed reader.
        return createAdRequestParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    /**
     * Returns a typed array of nulls of the requested size, which Parcel needs when reading
     * arrays.
     */
    public AdRequestParcel[] createArray(int size) {
        return new AdRequestParcel[size];
    }
}
