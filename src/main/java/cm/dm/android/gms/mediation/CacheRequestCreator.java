/*
 * Writes and reads CacheRequest in the same safe-parcel layout: fields with ids 2 to 8 inside a
 * length-prefixed object header, read back by id up to the recorded end. No id 1 is written or
 * handled, so an id 1 in incoming data is skipped like any unknown id.
 */
package cm.dm.android.gms.mediation;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cm.dm.android.gms.common.internal.safeparcel.SafeParcelReader;
import cm.dm.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class CacheRequestCreator implements Parcelable.Creator {
    public CacheRequestCreator() {
    }

    static void write(CacheRequest cacheRequest, Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        // These ids must match the cases in createCacheRequest; null strings and a null bundle are
        // omitted rather than written.
        SafeParcelWriter.writeString(parcel, 2, cacheRequest.url, false);
        SafeParcelWriter.writeLong(parcel, 3, cacheRequest.expireTimeMillis);
        SafeParcelWriter.writeString(parcel, 4, cacheRequest.mimeType, false);
        SafeParcelWriter.writeString(parcel, 5, cacheRequest.fileName, false);
        SafeParcelWriter.writeString(parcel, 6, cacheRequest.hash, false);
        SafeParcelWriter.writeBundle(parcel, 7, cacheRequest.extras, false);
        SafeParcelWriter.writeBoolean(parcel, 8, cacheRequest.compressed);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    public CacheRequest createCacheRequest(Parcel parcel) {
        Bundle extras = null;
        // end is the absolute parcel position where this object's fields stop.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults: null for strings and extras, 0 for
        // the expiry, false for compressed.
        long expireTimeMillis = 0L;
        boolean compressed = false;
        String hash = null;
        String fileName = null;
        String mimeType = null;
        String url = null;
        // Ids may arrive in any order, and a repeated id keeps the last value read.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    url = SafeParcelReader.createString(parcel, header);
                    continue;
                case 3:
                    expireTimeMillis = SafeParcelReader.readLong(parcel, header);
                    continue;
                case 4:
                    mimeType = SafeParcelReader.createString(parcel, header);
                    continue;
                case 5:
                    fileName = SafeParcelReader.createString(parcel, header);
                    continue;
                case 6:
                    hash = SafeParcelReader.createString(parcel, header);
                    continue;
                case 7:
                    extras = SafeParcelReader.createBundle(parcel, header);
                    continue;
                case 8:
                    compressed = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                default:
                    // Skipping by the header's size keeps the reader aligned on the next field
                    // header.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
            }
        }
        // Ending past end means a size mismatch, so parsing aborts with a ParseException.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        // Arguments follow the id order 2 to 8, matching the CacheRequest constructor; keep both
        // in step when adding a field.
        return new CacheRequest(url, expireTimeMillis, mimeType, fileName, hash, extras, compressed);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createCacheRequest(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    /**
     * Typed array of nulls for Parcel's array reading.
     */
    public CacheRequest[] createArray(int size) {
        return new CacheRequest[size];
    }
}
