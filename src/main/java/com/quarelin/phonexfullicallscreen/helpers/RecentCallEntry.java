/*
 * A serializable value holder for one call-log row, keeping nine strings that are set once in the
 * constructor and read through getters, with no setters.
 */
package com.quarelin.phonexfullicallscreen.helpers;

import java.io.Serializable;

public class RecentCallEntry implements Serializable {
    String _ID, NUMBER, DATE, DURATION, TYPE, CACHED_NAME, CACHED_NUMBER_LABEL, CACHED_NUMBER_TYPE, CACHED_PHOTO_ID;

    /**
     * The parameter order is not the field order: CACHED_NUMBER_TYPE comes sixth, before
     * CACHED_NAME, CACHED_NUMBER_LABEL and CACHED_PHOTO_ID, so callers must follow this signature.
     */
    public RecentCallEntry(String _ID, String NUMBER, String DATE, String DURATION, String TYPE, String CACHED_NUMBER_TYPE, String CACHED_NAME, String CACHED_NUMBER_LABEL, String CACHED_PHOTO_ID) {
        this._ID = _ID;
        this.NUMBER = NUMBER;
        this.DATE = DATE;
        this.DURATION = DURATION;
        this.TYPE = TYPE;
        this.CACHED_NAME = CACHED_NAME;
        this.CACHED_NUMBER_LABEL = CACHED_NUMBER_LABEL;
        this.CACHED_NUMBER_TYPE = CACHED_NUMBER_TYPE;
        this.CACHED_PHOTO_ID = CACHED_PHOTO_ID;
    }

    public String get_ID() {
        return this._ID;
    }

    public String getNUMBER() {
        return this.NUMBER;
    }

    public String getDATE() {
        return this.DATE;
    }

    public String getDURATION() {
        return this.DURATION;
    }

    public String getTYPE() {
        return this.TYPE;
    }

    public String getCACHED_NAME() {
        return this.CACHED_NAME;
    }

    public String getCACHED_NUMBER_TYPE() {
        return this.CACHED_NUMBER_TYPE;
    }

    public String getCACHED_PHOTO_ID() {
        return this.CACHED_PHOTO_ID;
    }

    public String getCACHED_NUMBER_LABEL() {
        return this.CACHED_NUMBER_LABEL;
    }

}
