/*
 * Holds the path, name, date, time, type and orgname strings of one recording-list item, set in
 * the constructor and read through getters.
 */
package com.quarelin.phonexfullicallscreen.helpers;

public class RecordingListHelper {
    String Path, name, date, time, type, orgname;
    long dt;

    /**
     * The arguments follow the field order, with Path first.
     */
    public RecordingListHelper(String Path, String name, String date, String time, String type, String orgname) {
        this.Path = Path;
        this.name = name;
        this.date = date;
        this.time = time;
        this.type = type;
        this.orgname = orgname;
    }

    public String getPath() {
        return Path;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String gettype() {
        return type;
    }

    public String getOrgname() {
        return orgname;
    }
}
