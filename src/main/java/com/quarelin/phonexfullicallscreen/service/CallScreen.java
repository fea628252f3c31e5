package com.quarelin.phonexfullicallscreen.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.IBinder;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarelin.phonexfullicallscreen.ContactList;
import com.quarelin.phonexfullicallscreen.R;
import com.quarelin.phonexfullicallscreen.database.DataBase;
import com.quarelin.phonexfullicallscreen.helpers.pref_keys;

/**
 * What the incoming and the outgoing call screens share: the overlay window, drawn the way
 * Call_container draws its own; the caller's name and number over the background chosen in
 * ChangeBackground; the in-call controls; the recording rule at off-hook; and closing on the given
 * broadcasts.
 */
public abstract class CallScreen extends Service {

    /**
     * Set by showScreen. _myView is null when no screen is shown or after removeScreen.
     */
    String _number;
    SharedPreferences _pref;
    AudioManager _audio;
    WindowManager _wm;
    View _myView;
    TextView _Text_name;

    /**
     * Runs on the "OFFHOOK" broadcast, which the receiver sends once the call is answered or placed.
     */
    abstract void onOffhook();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Inflates the layout (which holds img_bg, txt_name, txt_no and the in-call controls), fills it
     * for the "number" extra, registers the receivers and adds the view over other apps. A start
     * while shown (the ringing state comes twice on newer phones, first without the number)
     * replaces the screen, so one overlay shows the latest number.
     */
    void showScreen(Intent intent, int layout, String... closeActions) {
        // Receivers are registered only below, so a repeat start unregisters them first. This
        // keeps one registration each, which onDestroy's single unregister matches.
        if (_myView != null) {
            unregisterReceiver(close_screen);
            unregisterReceiver(offhook);
            removeScreen();
        }
        // May be null for a private caller or the first RINGING state. TextView shows null as
        // empty text.
        _number = intent.getStringExtra("number");
        _pref = getSharedPreferences("pref", MODE_PRIVATE);
        _audio = (AudioManager) getSystemService(AUDIO_SERVICE);

        IntentFilter closeFilter = new IntentFilter();
        for (String action : closeActions) {
            closeFilter.addAction(action);
        }
        registerReceiver(close_screen, closeFilter);
        registerReceiver(offhook, new IntentFilter("OFFHOOK"));

        // The same window as Call_container's: over other apps, portrait, keeping the screen on.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        _wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        _myView = LayoutInflater.from(this).inflate(layout, null);

        // The contact's name, or the number when no contact has it.
        String name = null;
        try {
            // A null number throws here. The name then stays null, and the number is shown
            // instead.
            name = Call_container.getContactName(this, _number);
        } catch (NullPointerException e) {
            // no number
        }
        _Text_name = (TextView) _myView.findViewById(R.id.txt_name);
        _Text_name.setText(name == null ? _number : name);
        ((TextView) _myView.findViewById(R.id.txt_no)).setText(_number);

        // A gallery image replaces the layout's default background.
        if (_pref.getBoolean(pref_keys.OS10CALLSCREEN_FromGallery, false)) {
            ((ImageView) _myView.findViewById(R.id.img_bg)).setImageURI(Uri.parse(_pref.getString(pref_keys.OS10CALLSCREEN_pipimage, "")));
        }

        CompoundButton mute = (CompoundButton) _myView.findViewById(R.id.btn_mute);
        // Both toggles start from the audio system's current state. The stored prefs are only
        // written, never read back here.
        mute.setChecked(_audio.isMicrophoneMute());
        mute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean on) {
                _audio.setMicrophoneMute(on);
                // commit() writes synchronously on the main thread before the listener returns.
                _pref.edit().putBoolean(pref_keys.mute_state, on).commit();
            }
        });

        CompoundButton speaker = (CompoundButton) _myView.findViewById(R.id.btn_speaker);
        speaker.setChecked(_audio.isSpeakerphoneOn());
        speaker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean on) {
                _audio.setSpeakerphoneOn(on);
                _pref.edit().putBoolean(pref_keys.speaker_state, on).commit();
            }
        });

        // ContactList finishes itself on "close_main", which the receiver sends at idle.
        _myView.findViewById(R.id.btn_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent contacts = new Intent(CallScreen.this, ContactList.class);
                // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK.
                contacts.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(contacts);
            }
        });

        _myView.findViewById(R.id.btn_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endCall();
            }
        });

        // As in Call_container, a refused window (no overlay permission) leaves the service running
        // without a view.
        try {
            // Added last, so the view appears with its text and listeners already in place.
            _wm.addView(_myView, params);
        } catch (Exception e) {

        }
    }

    /**
     * Ends the call the way the receiver ends a blocked one.
     */
    void endCall() {
        // The instance is never registered. Only ctx is set so that disconnectCall can run.
        Callreceiver_os10callscreen receiver = new Callreceiver_os10callscreen();
        receiver.ctx = this;
        receiver.disconnectCall();
    }

    /**
     * Starts RecordCall when autoRecordKey is on and either every call is recorded or the number
     * is among the selected contacts: the rule by which Call_container shows its star.
     */
    void recordIfSet(String autoRecordKey, String type) {
        // Both prefs default to true, so with nothing stored every call is recorded.
        if (_pref.getBoolean(autoRecordKey, true) && (_pref.getBoolean(pref_keys.callrecord_all, true) || isSelected(_number))) {
            Intent record = new Intent(this, RecordCall.class);
            record.putExtra("number", _number);
            record.putExtra("type", type);
            startService(record);
        }
    }

    /**
     * True if a number of tblcontact matches, compared as Call_container's checkselectedlist does.
     */
    private boolean isSelected(String number) {
        // Opens the database and scans tblcontact on each call, stopping at the first match. No
        // rows or a null cursor gives false.
        DataBase db = new DataBase(getApplicationContext());
        db.open();
        Cursor cursor = db.fetchAll(DataBase.tbl_contact);
        boolean selected = false;
        if (cursor != null) {
            while (!selected && cursor.moveToNext()) {
                // compare matches loosely, ignoring separators such as spaces and dashes.
                selected = PhoneNumberUtils.compare(cursor.getString(cursor.getColumnIndex("number")), number);
            }
            cursor.close();
        }
        db.close();
        return selected;
    }

    private void removeScreen() {
        if (_myView != null) {
            try {
                _wm.removeView(_myView);
            } catch (Exception e) {
                // never added
            }
            _myView = null;
        }
    }

    private final BroadcastReceiver close_screen = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Stops the whole service, not just the view. onDestroy then unregisters both
            // receivers.
            removeScreen();
            stopSelf();
        }
    };

    private final BroadcastReceiver offhook = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread, like every receiver registered without a handler.
            onOffhook();
        }
    };

    @Override
    public void onDestroy() {
        unregisterReceiver(close_screen);
        unregisterReceiver(offhook);
        removeScreen();
        super.onDestroy();
    }
}
