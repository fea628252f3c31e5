package com.quarelin.phonexfullicallscreen.service;

import android.content.Intent;

import com.quarelin.phonexfullicallscreen.R;
import com.quarelin.phonexfullicallscreen.helpers.pref_keys;

/**
 * Screen of an outgoing call, started by the receiver with the "number" extra: the caller's name
 * and number with the in-call controls. Closed by "close_out", "IDLE_OUT" and "IDEAL".
 */
public class OutgoingCallscreen extends CallScreen {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Passes the three close broadcasts that end this outgoing screen.
        showScreen(intent, R.layout.outgoing_callscreen, "close_out", "IDLE_OUT", "IDEAL");
        // A killed screen is not restarted, since it only means something while the call lasts.
        return START_NOT_STICKY;
    }

    @Override
    void onOffhook() {
        // Runs at off-hook and records only if the outgoing auto-record setting is on; "out"
        // becomes the file's type prefix.
        recordIfSet(pref_keys.auto_record_out, "out");
    }
}
