/*
 * A serializable holder for one grouped call-log entry. GetAllrecentitems changes _ID and COUNT
 * through the setters when it merges adjacent calls from the same number.
 */
package com.quarelin.phonexfullicallscreen.helpers;

import java.io.Serializable;

public class RecentCallGroup implements Serializable {
    String _ID, NUMBER, DATE, TYPE, CACHED_NUMBER_TYPE;
    /**
     * The number of calls folded into this entry, starting at 1; _ID then holds that many
     * comma-joined ids.
     */
    int COUNT;

    public RecentCallGroup(String _ID, String NUMBER, String DATE, String TYPE, String CACHED_NUMBER_TYPE, int COUNT) {
        this._ID = _ID;
        this.NUMBER = NUMBER;
        this.DATE = DATE;
        this.TYPE = TYPE;
        this.CACHED_NUMBER_TYPE = CACHED_NUMBER_TYPE;
        this.COUNT = COUNT;
    }

    public void set_ID(String _ID) {
        this._ID = _ID;
    }

    public void setCOUNT(int COUNT) {
        this.COUNT = COUNT;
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

    public String getTYPE() {
        return this.TYPE;
    }

    public String getCACHED_NUMBER_TYPE() {
        return this.CACHED_NUMBER_TYPE;
    }

    public int getCOUNT() {
        return this.COUNT;
    }

}
