/*
 * Reacts to phone-state and outgoing-call broadcasts to drive the app's call screens. A broadcast
 * with no state extra is taken as an outgoing call: it records the number and may start
 * OutgoingCallscreen. RINGING records the incoming number, checks the block list, and either
 * starts IncomingCallscreen or ends the call. OFFHOOK marks the call active. IDLE re-enables the
 * keyguard, stops the call screens and may start Call_container with the stored number. The steps
 * pass state to each other only through the private "pref" SharedPreferences file, mainly
 * screen_type, showcontainer, is_In_call, in_number and out_number.
 */
package com.quarelin.phonexfullicallscreen.service;

import android.Manifest;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telecom.TelecomManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.quarelin.phonexfullicallscreen.database.DataBase;
import com.quarelin.phonexfullicallscreen.fragment.RecentListFragment;
import com.quarelin.phonexfullicallscreen.helpers.pref_keys;

import java.lang.reflect.Method;

public class Callreceiver_os10callscreen extends BroadcastReceiver {
    /**
     * Set at the start of each onReceive. Every helper and the delayed task in checkstate read it,
     * so none of them may run before onReceive.
     */
    Context ctx;
    //noinspection deprecation
    private static KeyguardManager.KeyguardLock keyguardLock;

    public Callreceiver_os10callscreen() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i("onReceive","onReceive   "+intent.getAction());

        ctx = context;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Phone-state broadcasts carry a state extra. The outgoing-call broadcast does not,
            // which sends it into the null branch below.
            String state = bundle.getString("state");
            Log.i("onReceive", "onReceive state   " + state);

            if (state == null) {

                String phoneNumber = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
                // showcontainer is stored as the text "true" or "false", never as a boolean, and
                // is read back with the String getter. Writing a boolean under this key would make
                // those reads throw.
                if (getpreferences(pref_keys.callback_dialog_out, true)) {
                    SavePreferences(pref_keys.showcontainer, "true");
                } else {
                    SavePreferences(pref_keys.showcontainer, "false");
                }
                Log.i("tag", "Outgoing number : " + phoneNumber);
                // "1234567890" acts throughout as the "no number stored" default, so a missing
                // number is stored as that default rather than as the text "null".
                SavePreferences(pref_keys.out_number, phoneNumber == null ? "1234567890" : "" + phoneNumber);

                // Starts the outgoing screen only for a number of at least 7 characters with no
                // '*': "*123#" and "12345" are both skipped. A null number was just saved as the
                // default, so the default test is false and contains is never reached.
                if (getpreferences(pref_keys.outgoing_call, true) && !getpreferences(pref_keys.out_number, "1234567890").equalsIgnoreCase("1234567890") && !phoneNumber.contains("*") && phoneNumber.length() >= 7 ) {
                    Log.i("tag", "Outgoing number : start");
                    Intent intent1 = new Intent(context, OutgoingCallscreen.class);
                    intent1.putExtras(intent);
                    intent1.putExtra("number", phoneNumber);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // screen_type "out" sends the later IDLE into the outgoing branch.
                    SavePreferences(pref_keys.screen_type, "out");
                    context.startService(intent1);
                }
            }

            if (state != null && state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {

                // A container left over from an earlier call is closed before the new ring is
                // handled.
                if (isMyServiceRunning(Call_container.class)) {
                    context.sendBroadcast(new Intent("close_callbackcontainer"));
                    context.stopService(new Intent(context, Call_container.class));
                }

                Log.i("onReceive", "EXTRA_STATE_RINGING");
                Log.i("onReceive", "is_In_call  " + getpreferences(pref_keys.is_In_call, false));
                // is_In_call is set at OFFHOOK and cleared at IDLE. A second ring during an active
                // call is therefore only logged, and the current screen stays as it is.
                if (!getpreferences(pref_keys.is_In_call, false)) {
                    String phoneNumber = bundle.getString("incoming_number");
                    SavePreferences(pref_keys.screen_type, "in");
                    if (getpreferences(pref_keys.callback_dialog_in, true)) {
                        SavePreferences(pref_keys.showcontainer, "true");
                    } else {
                        SavePreferences(pref_keys.showcontainer, "false");
                    }

                    // A missing number is stored as "null", not the default: newer phones send RINGING
                    // once without the number before the numbered one, and the default would end the call.
                    SavePreferences(pref_keys.in_number, "" + phoneNumber);
                    if (getpreferences(pref_keys.incoming_call, true)) {
                        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                        // One lock is created and then reused. It is disabled here while ringing,
                        // then re-enabled and dropped at IDLE.
                        if (keyguardLock == null) {
                            //noinspection deprecation
                            keyguardLock = km.newKeyguardLock("IN");
                        }
                        keyguardLock.disableKeyguard();
                        String incomingNumber = bundle.getString("incoming_number");
                        Boolean is_blocking = false;
                        try {
                            // The number is trimmed and its '+' removed before the lookup. A null
                            // number throws here, and the catch treats that as not blocked.
                            is_blocking = checkbloacklist(incomingNumber.trim().replace("+", ""));
                        } catch (Exception e) {
                            // a failed lookup counts as not blocked
                        }

                        Log.i("in_number", "" + getpreferences(pref_keys.in_number, "1234567890"));
                        // Ends the call when the number is on the block list or the stored number
                        // equals the default text. Otherwise the incoming screen starts with the
                        // raw number.
                        if (!is_blocking && !getpreferences(pref_keys.in_number, "1234567890").equalsIgnoreCase("1234567890")) {
                            // startTime is reset to "0" before each incoming screen starts.
                            SavePreferences(pref_keys.startTime, "0");
                            Intent serviceIntent = new Intent(context, IncomingCallscreen.class);
                            serviceIntent.putExtras(intent);
                            serviceIntent.putExtra("number", incomingNumber);
                            serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startService(serviceIntent);
                        } else {
                            disconnectCall();
                        }
                    }

                }
            } else if (state != null && state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {

                Log.i("onReceive", "EXTRA_STATE_IDLE  " + getpreferences("start", false));
                // Dropping the lock after re-enabling it makes the next ring create a new one.
                if (keyguardLock != null) {
                    keyguardLock.reenableKeyguard();
                    keyguardLock = null;
                }
                ctx.sendBroadcast(new Intent("IDEAL"));
                // Clearing is_In_call lets the next RINGING be handled.
                SavePreferences(pref_keys.is_In_call, false);

                if (isMyServiceRunning(RecordCall.class)) {
                    ctx.stopService(new Intent(ctx, RecordCall.class));
                }
                ctx.sendBroadcast(new Intent("stop_avtar"));
                ctx.sendBroadcast(new Intent("close_main"));
                ctx.sendBroadcast(new Intent("close_noti"));

                // The recent list is refreshed only while current_dialer_page is "recent". Any
                // failure there is ignored, so the rest of the teardown still runs.
                if (getpreferences(pref_keys.current_dialer_page, "0").equalsIgnoreCase("recent")) {
                    try {
                        if (RecentListFragment.getInstance() != null) {
                            RecentListFragment.getInstance().refereshAll(1);
                        }
                    } catch (Exception e) {
                    }
                }

                if (isMyServiceRunning(Call_container.class)) {
                    ctx.sendBroadcast(new Intent("close_callbackcontainer"));
                    ctx.stopService(new Intent(ctx, Call_container.class));
                }

                // screen_type, written at RINGING or in the outgoing branch, decides which cleanup
                // runs. The default "0" takes the outgoing branch.
                if (getpreferences(pref_keys.screen_type, "0").equalsIgnoreCase("in")) {
                    ctx.sendBroadcast(new Intent("close_incoming"));
                    ctx.stopService(new Intent(ctx, IncomingCallscreen.class));

                    // With the call-back dialog on, the container opens at once for a stored
                    // number. Otherwise, if the missed-call option is on, checkstate decides after
                    // a delay.
                    if (getpreferences(pref_keys.showcontainer, "false").equalsIgnoreCase("true")) {
                        if (!getpreferences(pref_keys.in_number, "1234567890").equalsIgnoreCase("1234567890")) {
                            Intent intent1 = new Intent(context, Call_container.class);
                            intent1.putExtras(intent);
                            intent1.putExtra("number", getpreferences(pref_keys.in_number, "1234567890"));
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            context.startService(intent1);
                            // Resetting showcontainer makes the container open only once for this
                            // call.
                            SavePreferences(pref_keys.showcontainer, "false");
                        }
                    } else {
                        if (getpreferences(pref_keys.callback_dialog_missed, false)) {
                            checkstate(getpreferences(pref_keys.in_number, "1234567890"), intent);
                        }
                    }

                } else {
                    // Applies the same filters as the outgoing start, but to the stored
                    // out_number. If the outgoing broadcast had no number, the later write leaves
                    // out_number as "null" (4 characters), so the length test stops it here.
                    if (getpreferences(pref_keys.showcontainer, "false").equalsIgnoreCase("true") && !getpreferences(pref_keys.out_number, "1234567890").contains("*") && getpreferences(pref_keys.out_number, "1234567890").length() >= 7  && !getpreferences(pref_keys.out_number, "1234567890").equalsIgnoreCase("1234567890")) {
                        ctx.sendBroadcast(new Intent("IDLE_OUT"));
                        ctx.sendBroadcast(new Intent("close_out"));
                        ctx.stopService(new Intent(ctx, OutgoingCallscreen.class));
                        Intent intent1 = new Intent(context, Call_container.class);
                        intent1.putExtras(intent);
                        intent1.putExtra("number", getpreferences(pref_keys.out_number, "1234567890"));
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        context.startService(intent1);
                        Log.i("onReceive", "EXTRA_STATE_IDLE  " + isMyServiceRunning(Call_container.class));
                    }
                }

            } else if (state != null && state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {

                // OFFHOOK is broadcast only on the first move into a call, while is_In_call is set
                // on every OFFHOOK.
                if (!getpreferences(pref_keys.is_In_call, false)) {

                    ctx.sendBroadcast(new Intent("OFFHOOK"));
                }

                SavePreferences(pref_keys.is_In_call, true);

            }

            // Runs after the state branches for the same broadcast, so it overwrites the
            // out_number written above. A missing number becomes the text "null" instead of the
            // default.
            if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {

                String called_nuber = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
                Log.i("onReceive", "ACTION_NEW_OUTGOING_CALL" + called_nuber);
                SavePreferences(pref_keys.out_number, "" + called_nuber);
            }
        }
    }

    /**
     * Ends the current call: through TelecomManager from API 28, before that through the hidden
     * telephony service, reached by reflection. Any failure, for example a missing permission,
     * class or method on a given platform, is only printed, and the call continues.
     */
    public void disconnectCall() {
        try {
            // From API 28, TelecomManager.endCall is used directly and the reflection path is
            // skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ((TelecomManager) ctx.getSystemService(Context.TELECOM_SERVICE)).endCall();
                return;
            }
            String serviceManagerName = "android.os.ServiceManager";
            String serviceManagerNativeName = "android.os.ServiceManagerNative";
            String telephonyName = "com.android.internal.telephony.ITelephony";
            Class<?> telephonyClass;
            Class<?> telephonyStubClass;
            Class<?> serviceManagerClass;
            Class<?> serviceManagerNativeClass;
            Method telephonyEndCall;
            Object telephonyObject;
            Object serviceManagerObject;
            telephonyClass = Class.forName(telephonyName);
            // Takes the first nested class of ITelephony, expected to be its Stub, whose
            // asInterface turns the phone binder into a callable object.
            telephonyStubClass = telephonyClass.getClasses()[0];
            serviceManagerClass = Class.forName(serviceManagerName);
            serviceManagerNativeClass = Class.forName(serviceManagerNativeName);
            // The service manager is looked up by class name and asked for the binder registered
            // as "phone".
            Method getService = serviceManagerClass.getMethod("getService", String.class);
            Method tempInterfaceMethod = serviceManagerNativeClass.getMethod("asInterface", IBinder.class);
            Binder tmpBinder = new Binder();
            tmpBinder.attachInterface(null, "fake");
            serviceManagerObject = tempInterfaceMethod.invoke(null, tmpBinder);
            IBinder retbinder = (IBinder) getService.invoke(serviceManagerObject, "phone");
            Method serviceMethod = telephonyStubClass.getMethod("asInterface", IBinder.class);
            telephonyObject = serviceMethod.invoke(null, retbinder);
            // endCall is looked up on the interface and invoked on the object built from the Stub.
            telephonyEndCall = telephonyClass.getMethod("endCall");
            telephonyEndCall.invoke(telephonyObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two seconds after IDLE, on the thread that ran onReceive, reads the newest call-log entry.
     * It opens Call_container when that entry is a missed call and a real number is stored.
     * Without READ_CALL_LOG nothing happens.
     */
    private void checkstate(final String no, final Intent intent) {
        Handler h = new Handler();
        final int delay = 2000; //milliseconds

        h.postDelayed(new Runnable() {
            public void run() {
                String strOrder = android.provider.CallLog.Calls.DATE + " DESC";
                String[] projection = new String[]{android.provider.CallLog.Calls._ID, android.provider.CallLog.Calls.NUMBER, android.provider.CallLog.Calls.DATE, android.provider.CallLog.Calls.TYPE, android.provider.CallLog.Calls.CACHED_NUMBER_TYPE};
                // The selection "0=0" matches every row, and sorting DATE in descending order puts
                // the newest call first.
                String strSelection = "0=0";
                if (ActivityCompat.checkSelfPermission(ctx, android.Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
                    Cursor managedCursor = ctx.getContentResolver().query(android.provider.CallLog.Calls.CONTENT_URI, projection, strSelection, null, strOrder);
                    // type stays "nill" when the log is empty, and that never matches "3".
                    String type = "nill";
                    if (managedCursor != null && managedCursor.getCount() != 0) {
                        if (managedCursor.moveToFirst()) {
                            // Column 3 is TYPE, by its place in the projection.
                            type = managedCursor.getString(3);
                        }
                    }
                    if (managedCursor != null) {
                        managedCursor.close();
                    }
                    Log.i("type", "" + type);
                    // type 3 is a missed call
                    if (type.equalsIgnoreCase("3") && !getpreferences(pref_keys.in_number, "1234567890").equalsIgnoreCase("1234567890")) {
                        Intent intent1 = new Intent(ctx, Call_container.class);
                        intent1.putExtras(intent);
                        intent1.putExtra("number", getpreferences(pref_keys.in_number, "1234567890"));
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ctx.startService(intent1);
                        SavePreferences(pref_keys.showcontainer, "false");
                    }
                }
            }
        }, delay);
    }

    /**
     * Returns true only when all six permissions are granted; any single missing permission gives
     * false.
     */
    private Boolean checkpermission() {
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ctx, Manifest.permission.PROCESS_OUTGOING_CALLS) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ctx, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Walks every row of tblblock and returns true at the first number that
     * PhoneNumberUtils.compare treats as the same. It closes the cursor and database before each
     * return, and an empty table gives false.
     */
    private Boolean checkbloacklist(String number) {
        DataBase db = new DataBase(ctx);
        db.open();
        Cursor cursor = db.fetchAll("tblblock");
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {

                String Blockednumber = cursor.getString(cursor
                        .getColumnIndex("number"));
                if (PhoneNumberUtils.compare(Blockednumber, number)) {
                    cursor.close();
                    db.close();
                    return true;
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return false;
    }

    /**
     * Matches a running service by its full class name. On newer platforms getRunningServices
     * lists only the caller's own services.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * All four helpers use the private "pref" file. commit writes synchronously, so a value saved
     * here is seen by the next read in the same broadcast.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    private void SavePreferences(String key, Boolean value) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    private String getpreferences(String key, String values) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, values);
    }

    /**
     * Reading a key stored as a String through this Boolean getter throws, so each key must keep a
     * single type.
     */
    private Boolean getpreferences(String key, Boolean values) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, values);
    }

}
