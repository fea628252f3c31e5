// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package com.google.android.gms.ads;

/** Never called: no ad is ever delivered. */
public abstract class AdListener {
}
