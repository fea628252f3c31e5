/*
 * Holds the id, contact_id and number strings of one block-list row, set in the constructor and
 * read through getters.
 */
package com.quarelin.phonexfullicallscreen.helpers;

public class blocklisthelper {
    String id, contact_id, number;

    public blocklisthelper(String id, String contact_id, String number) {
        this.id = id;
        this.contact_id = contact_id;
        this.number = number;
    }

    public String getId() {
        return id;
    }

    public String getContact_id() {
        return contact_id;
    }

    public String getNumber() {
        return number;
    }
}
