/*
 * Wraps one receiver that, between startWatch and stopWatch, turns the system's dialog-closing
 * broadcasts into listener calls: the home key calls onHomePressed and the recent-apps key calls
 * onHomeLongPressed.
 */
package com.quarelin.phonexfullicallscreen.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports presses of the home and recent-apps keys, which the system announces by closing its
 * dialogs (ACTION_CLOSE_SYSTEM_DIALOGS) with the reason "homekey" or "recentapps".
 */
public class HomeWatcher {

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    private final Context context;
    private OnHomePressedListener listener;
    /**
     * This flag makes repeated starts and stops harmless; registering twice or unregistering a
     * receiver that is not registered would otherwise fail.
     */
    private boolean watching;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            // The listener may be set before or after startWatch. Broadcasts that arrive without a
            // listener, without a reason or with any other reason are ignored.
            if (listener == null || reason == null) {
                return;
            }
            if (reason.equals("homekey")) {
                listener.onHomePressed();
            } else if (reason.equals("recentapps")) {
                listener.onHomeLongPressed();
            }
        }
    };

    public HomeWatcher(Context context) {
        this.context = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        if (!watching) {
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            watching = true;
        }
    }

    public void stopWatch() {
        if (watching) {
            context.unregisterReceiver(receiver);
            watching = false;
        }
    }
}
