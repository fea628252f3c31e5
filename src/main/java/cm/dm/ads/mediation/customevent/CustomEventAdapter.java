/*
 * Loads a custom-event class named by the server parameters and forwards banner or interstitial
 * requests to it. Each request method instantiates ServerParameters.className reflectively and
 * stores the result in bannerEvent or interstitialEvent. It then passes the event the label, the
 * optional parameter, the extra looked up by that label, and a wrapper pairing this adapter with
 * the caller's listener. When instantiation fails, the caller's listener gets INTERNAL_ERROR at
 * once and the field holds null. destroy and release later act only on whichever events were
 * stored, so before any successful request they do nothing.
 */
package cm.dm.ads.mediation.customevent;

import android.app.Activity;
import android.view.View;

import cm.dm.ads.AdError;
import cm.dm.ads.AdRequest;
import cm.dm.ads.mediation.MediationAdRequest;
import cm.dm.ads.mediation.MediationBannerAdapter;
import cm.dm.ads.mediation.MediationBannerListener;
import cm.dm.ads.mediation.MediationInterstitialAdapter;
import cm.dm.ads.mediation.MediationInterstitialListener;
import cm.dm.android.gms.ads.mediation.customevent.CustomEventExtras;
import cm.dm.android.gms.common.annotation.KeepName;
import cm.dm.android.gms.mediation.AdLog;

@KeepName
public final class CustomEventAdapter implements MediationInterstitialAdapter<CustomEventExtras, ServerParameters>, MediationBannerAdapter<CustomEventExtras, ServerParameters> {
    private View bannerView;
    /**
     * Package-private; each holds null until the matching request creates an instance, and a
     * failed creation sets it back to null.
     */
    BannerCustomEvent bannerEvent;
    InterstitialCustomEvent interstitialEvent;

    public CustomEventAdapter() {
    }

    @Override
    public void destroy() {
        // Either, both or neither event may exist, depending on which request methods ran, so each
        // is checked separately.
        if(this.interstitialEvent != null) {
            this.interstitialEvent.destroy();
        }

        if(this.bannerEvent != null) {
            this.bannerEvent.destroy();
        }

    }

    /**
     * Creates the instance through the class's no-arg constructor; any Throwable, including a
     * missing class, is logged and turns into a null result. The cast to T is unchecked, so a
     * class of the wrong type gets past this method and fails with ClassCastException at the
     * caller's assignment.
     */
    private static <T> T instantiateClass(String className) {
        Object newInstance = null;

        try {
            newInstance = Class.forName(className).newInstance();
        } catch (Throwable error) {
            String message = String.valueOf(error.getMessage());
            // Capacity 46 covers the 44-character prefix plus the 2-character ". " separator; a
            // null className or message adds 4 characters for "null".
            AdLog.e((new StringBuilder(46 + String.valueOf(className).length() + String.valueOf(message).length())).append("Could not instantiate custom event adapter: ").append(className).append(". ").append(message).toString());
        }

        return (T) newInstance;
    }

    @Override
    public void requestInterstitialAd(MediationInterstitialListener listener, Activity activity, ServerParameters serverParameters, AdRequest adRequest, MediationAdRequest mediationAdRequest, CustomEventExtras mediationExtras) {
        interstitialEvent = instantiateClass(serverParameters.className);
        if(interstitialEvent == null) {
            // interstitialEvent stays null here, so a later destroy skips it.
            listener.onFailedToReceiveAd(this, AdError.Code.INTERNAL_ERROR);
        } else {
            // Extras are keyed by label; without an extras object the event receives a null extra.
            Object extra = mediationExtras == null?null:mediationExtras.getExtra(serverParameters.label);
            interstitialEvent.requestInterstitialAd(new InterstitialListenerAdapter(this, listener), activity, serverParameters.label, serverParameters.parameter, adRequest, mediationAdRequest, extra);
        }
    }

    @Override
    public void requestBannerAd(MediationBannerListener listener, Activity activity, ServerParameters serverParameters, MediationAdRequest mediationAdRequest, CustomEventExtras mediationExtras) {
        bannerEvent = instantiateClass(serverParameters.className);
        if(bannerEvent == null) {
            listener.onFailedToReceiveAd(this, AdError.Code.INTERNAL_ERROR);
        } else {
            Object extra = mediationExtras == null?null:mediationExtras.getExtra(serverParameters.label);
            bannerEvent.requestBannerAd(this.createBannerListener(listener), activity, serverParameters.label, serverParameters.parameter, mediationAdRequest, extra);
        }
    }

    /**
     * Non-static factory; the returned inner-class instance also holds an implicit reference to
     * this adapter.
     */
    BannerListenerAdapter createBannerListener(MediationBannerListener listener) {
        return new BannerListenerAdapter(this, listener);
    }

    @Override
    public Class<CustomEventExtras> getAdditionalParametersType() {
        return CustomEventExtras.class;
    }

    @Override
    public Class<ServerParameters> getServerParametersType() {
        return ServerParameters.class;
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }

    /**
     * Does nothing before requestBannerAd, or after creation failed.
     */
    @Override
    public void release() {
        if(this.bannerEvent != null) {
            this.bannerEvent.release();
        }
    }

    /**
     * Inner class, so besides the explicit adapter field it carries this outer instance as well;
     * its interface has no methods, so it only keeps the adapter and listener pair.
     */
    class BannerListenerAdapter implements BannerListener {
        private final CustomEventAdapter adapter;
        private final MediationBannerListener listener;

        public BannerListenerAdapter(CustomEventAdapter adapter, MediationBannerListener listener) {
            this.adapter = adapter;
            this.listener = listener;
        }
    }

    /**
     * Static counterpart that keeps only the adapter and listener passed to it.
     */
    static final class InterstitialListenerAdapter implements InterstitialListener {
        private final CustomEventAdapter adapter;
        private final MediationInterstitialListener listener;

        public InterstitialListenerAdapter(CustomEventAdapter adapter, MediationInterstitialListener listener) {
            this.adapter = adapter;
            this.listener = listener;
        }
    }
}
