/*
 * Adds the ringing-state parts to the shared call screen. showScreen first builds and adds the
 * overlay, then this class wires accept, decline, SMS replies and the call-back reminder on that
 * view and animates the accept button. On the OFFHOOK broadcast, onOffhook hides the ringing and
 * message panels, shows the in-call controls and applies the incoming recording rule. _Rel_ringing
 * and _btn_accept are set in onStartCommand and read by onOffhook, so a start must come before
 * off-hook.
 */
package com.quarelin.phonexfullicallscreen.service;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.quarelin.phonexfullicallscreen.R;
import com.quarelin.phonexfullicallscreen.database.DataBase;
import com.quarelin.phonexfullicallscreen.helpers.pref_keys;

import java.util.Calendar;

/**
 * Screen of a ringing call, started by the receiver on RINGING with the "number" extra: accept,
 * decline, a quick reply by SMS, or a reminder to call back; once the call is off-hook, the in-call
 * controls. Closed by "close_incoming" and "IDEAL".
 */
public class IncomingCallscreen extends CallScreen {

    View _Rel_ringing;
    View _btn_accept;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This must run first because it creates _myView and _pref, which everything below uses.
        // On a repeated start it replaces the view, and the code below wires the new one.
        showScreen(intent, R.layout.incoming_callscreen, "close_incoming", "IDEAL");

        _Rel_ringing = _myView.findViewById(R.id.lyout_ringing);
        _btn_accept = _myView.findViewById(R.id.btn_accept);
        _btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The receiver's OFFHOOK broadcast then turns this screen into the in-call one.
                if (Build.VERSION.SDK_INT >= 26) {
                    try {
                        ((TelecomManager) getSystemService(TELECOM_SERVICE)).acceptRingingCall();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The default "0" matches no name, so no animation runs until one is chosen.
        Animation anim = acceptAnimation(_pref.getString(pref_keys.Animation, "0"));
        if (anim != null) {
            _btn_accept.startAnimation(anim);
        }

        _myView.findViewById(R.id.btn_decline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endCall();
            }
        });

        _myView.findViewById(R.id.txt_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel stays open until onOffhook hides it.
                _myView.findViewById(R.id.lyout_msg).setVisibility(View.VISIBLE);
            }
        });

        // The four quick replies that Edite_msg_text edits.
        int[] replies = {R.id.txt_msg1, R.id.txt_msg2, R.id.txt_msg3, R.id.txt_msg4};
        for (int i = 0; i < replies.length; i++) {
            TextView reply = (TextView) _myView.findViewById(replies[i]);
            // The preference keys are "1" to "4". For example, i = 0 reads key "1", and an unset
            // reply shows the text "0".
            reply.setText(_pref.getString("" + (i + 1), "0"));
            reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(_number)) {
                        return; // a private caller: no number to reply to
                    }
                    // The SMS text is whatever the tapped view shows, sent without sent or
                    // delivery intents, and the call is then ended.
                    SmsManager.getDefault().sendTextMessage(_number, null, ((TextView) view).getText().toString(), null, null);
                    endCall();
                }
            });
        }

        // BgService posts the reminder when the clock reaches the stored time, one hour from now,
        // written as it compares it: "H:m", unpadded.
        _myView.findViewById(R.id.txt_remind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(_number)) {
                    return; // a private caller: no number to call back
                }
                Calendar c = Calendar.getInstance();
                // Adding an hour rolls past midnight: 23:40 becomes 0:40.
                c.add(Calendar.HOUR_OF_DAY, 1);
                ContentValues row = new ContentValues();
                row.put("name", _Text_name.getText().toString());
                row.put("number", _number);
                // For example, at 14:05 this stores "15:5".
                row.put("time", c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE));
                DataBase db = new DataBase(getApplicationContext());
                db.open();
                db.insert(DataBase.tbl_main, row);
                db.close();
                endCall();
            }
        });

        return START_NOT_STICKY;
    }

    @Override
    void onOffhook() {
        // The accept animation repeats forever, so it is cleared before its panel is hidden.
        _btn_accept.clearAnimation();
        _Rel_ringing.setVisibility(View.GONE);
        _myView.findViewById(R.id.lyout_msg).setVisibility(View.GONE);
        _myView.findViewById(R.id.lyout_controls).setVisibility(View.VISIBLE);
        recordIfSet(pref_keys.auto_record_in, "in");
    }

    /**
     * The accept button's motion for the name ChangeAnimationActivity stores; none for "None" and
     * for its default "0".
     */
    private Animation acceptAnimation(String name) {
        Animation anim;
        // All motions loop forever. Most run 800 ms and reverse, swinging back and forth; for
        // example, Zoom grows to 120% around the centre and shrinks back.
        int duration = 800;
        int repeatMode = Animation.REVERSE;
        if (name.equalsIgnoreCase("Zoom")) {
            anim = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else if (name.equalsIgnoreCase("Blink")) {
            anim = new AlphaAnimation(1f, 0f);
            // Blink fades fully out and back in four times faster than the others.
            duration = 250;
        } else if (name.equalsIgnoreCase("Rotate")) {
            anim = new RotateAnimation(-20f, 20f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else if (name.equalsIgnoreCase("Bounce")) {
            // Bounce starts 40 pixels above its place and falls with a bounce, restarting from the
            // top each time instead of reversing.
            anim = new TranslateAnimation(0f, 0f, -40f, 0f);
            anim.setInterpolator(new BounceInterpolator());
            repeatMode = Animation.RESTART;
        } else if (name.equalsIgnoreCase("Fade")) {
            anim = new AlphaAnimation(1f, 0.3f);
        } else if (name.equalsIgnoreCase("Slide")) {
            // Slide moves from half its own width left to half its width right and back.
            anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
        } else {
            // This covers "None", "0" and any unknown name. The name must not be null, because
            // equalsIgnoreCase is called on it.
            return null;
        }
        anim.setDuration(duration);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(repeatMode);
        return anim;
    }
}
