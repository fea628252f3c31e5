/*
 * Posts call reminders at their set minute. onCreate schedules a repeating wake-up alarm that
 * starts this service every 50 seconds. Each start runs onStart, which reads every row of tblmain
 * and compares its time text with the current hour and minute. For each match it posts a
 * notification with Call and Message actions, then deletes the row. onDestroy starts the service
 * again, and the underscore fields hold only the row being handled in the current pass.
 */
package com.quarelin.phonexfullicallscreen.service;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import com.quarelin.phonexfullicallscreen.R;
import com.quarelin.phonexfullicallscreen.database.DataBase;

import java.util.Calendar;

public class BgService extends Service {
    String _co_number = "";

    String _co_name = "", _time = "";
    String _cur_time;
    Cursor _cursor;
    int _id;
    Context _context;
    private int _mHour;
    private int _mMinute;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Calendar cal = Calendar.getInstance();
        Intent intent = new Intent(this, BgService.class);
        // Request code 0, no flags and an unchanged intent mean each onCreate gets back the same
        // PendingIntent, so setRepeating replaces the earlier alarm instead of adding a second
        // one.
        PendingIntent pintent = PendingIntent.getService(this, 0, intent, 0);
        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The first run fires now. The 50000 ms period is below one minute, so two passes can fall
        // in the same reminder minute; the second finds nothing because the first match deleted
        // the row.
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 50000, pintent);

    }


    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("deprecation")
    public void onStart(Intent intent, int startId) {
        // Each start opens its own DataBase; the cursor is kept in a field and closed after the
        // loop.
        DataBase db = new DataBase(getApplicationContext());
        db.open();
        _cursor = db.fetchAll("tblmain");
        if (_cursor != null && _cursor.getCount() > 0) {

            while (_cursor.moveToNext()) {

                _id = _cursor.getInt(_cursor
                        .getColumnIndex("id"));
                _co_name = _cursor.getString(_cursor
                        .getColumnIndex("name"));
                _co_number = _cursor.getString(_cursor
                        .getColumnIndex("number"));
                _time = _cursor.getString(_cursor
                        .getColumnIndex("time"));

                // The time text has no zero padding: 9:05 becomes "9:5" and 14:30 becomes "14:30".
                // A stored time matches only when written in that same form; the comparison
                // ignores case but is otherwise exact.
                final Calendar c = Calendar.getInstance();
                int mHour = c.get(Calendar.HOUR_OF_DAY);
                int mMinute = c.get(Calendar.MINUTE);
                _cur_time = mHour + ":" + mMinute;

                if (_cur_time.equalsIgnoreCase(_time)) {

                    //noti for sms
                    Intent sms_int = new Intent(Intent.ACTION_VIEW);
                    sms_int.setType("vnd.android-dir/mms-sms");
                    sms_int.putExtra("address", _co_number);
                    sms_int.putExtra("sms_body", "message");
                    sms_int.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The SMS PendingIntent takes the row's id as its request code, since SMS
                    // intents differ only in extras; the dial one keeps 0 and differs by its data.
                    // So FLAG_UPDATE_CURRENT overwrites no other reminder's or action's intent.
                    PendingIntent sms_pintent = PendingIntent.getActivity(BgService.this, _id,
                            sms_int,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    //noti for call
                    Intent call_int = new Intent();
                    call_int.setAction(Intent.ACTION_DIAL);
                    call_int.setData(Uri.parse("tel:" + _co_number));
                    call_int.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent call_pintent = PendingIntent.getActivity(BgService.this, 0,
                            call_int,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    // Tapping the body or the Call action opens the dialer with the number filled
                    // in, and auto-cancel removes the notification once it is tapped.
                    Notification n = new Notification.Builder(this)
                            .setContentTitle("You have to call " + _co_name)
                            .setContentText(_co_number)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentIntent(call_pintent)
                            .addAction(R.drawable.call_small, "Call", call_pintent)
                            .addAction(R.drawable.msg_small, "Message", sms_pintent)
                            .setAutoCancel(true)
                            .build();

                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                    // Each reminder is posted under its row's id, so matches within the same pass
                    // each keep their own notification.
                    notificationManager.notify(_id, n);
                    n.flags |= Notification.FLAG_AUTO_CANCEL;
                    // Deleting the matched row makes each reminder fire once.
                    db.open();
                    db.delete("tblmain", "id" + "=" + _id,
                            null);
                    db.close();
                }

            }
        }
        _cursor.close();
        db.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Starting itself from onDestroy brings the service back after it is stopped, and its
        // onCreate schedules the same alarm again.
        startService(new Intent(BgService.this, BgService.class));
    }
}
