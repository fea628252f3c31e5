/*
 * Holds two public string constants: one literal, one joined from literal pieces in the static
 * initializer, which also creates and discards two DialerStringConstants objects.
 */
package com.quarelin.phonexfullicallscreen.json;

import com.quarelin.phonexfullicallscreen.helpers.DialerStringConstants;

public class ConstantsHolder {

    public static final String builtValue;
    public static final String marker = "W";

    static {
        StringBuilder builder = new StringBuilder().append("n");
        new DialerStringConstants();
        builder.append("hec").append("r");
        new DialerStringConstants();
        builtValue = builder.append("dun").toString();
    }
}
