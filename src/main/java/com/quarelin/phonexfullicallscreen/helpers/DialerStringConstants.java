/*
 * Holds three public string constants for use by other classes.
 */
package com.quarelin.phonexfullicallscreen.helpers;

public class DialerStringConstants {
    public static final String CG6528 = "hec", HPY7865 = "CXL", TYH8798 = "dun";
}
