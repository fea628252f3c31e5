/*
 * Holds a contact's id and phone number, set in the constructor and read back through the two
 * getters.
 */
package com.quarelin.phonexfullicallscreen.helpers;

public class selectedcontactlisthelper {
    String id, number;

    public selectedcontactlisthelper(String id, String number) {
        this.id = id;
        this.number = number;
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }
}
