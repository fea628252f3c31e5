package com.quarelin.phonexfullicallscreen.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.IBinder;

import com.quarelin.phonexfullicallscreen.R;
import com.quarelin.phonexfullicallscreen.database.DataBase;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records a call, started at off-hook by a call screen with the extras "number" and "type" ("in"
 * or "out"), and stopped by the receiver at idle. The file goes into the folder Call_container
 * stars from, named type_number_date_time (e.g. in_5550100_31-01-2024_14-05-09.3gp), and gets a
 * tblrecording row (time, date, path, number) for RecordingCallList.
 */
public class RecordCall extends Service {

    MediaRecorder _recorder;

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is only started and stopped.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String number = intent.getStringExtra("number");
        Date now = new Date();
        // Locale.US keeps the digits ASCII in both the file name and the row, whatever the device
        // language.
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(now);
        String time = new SimpleDateFormat("HH:mm:ss", Locale.US).format(now);

        File folder = new File(Environment.getExternalStorageDirectory(), "." + getString(R.string.app_name));
        folder.mkdirs();
        // The colons become dashes for the file name only (14:05:09 to 14-05-09); the row keeps
        // HH:mm:ss.
        File file = new File(folder, intent.getStringExtra("type") + "_" + number + "_" + date + "_" + time.replace(":", "-") + ".3gp");

        // MediaRecorder needs the source, format, encoder and file set in this order before
        // prepare().
        _recorder = new MediaRecorder();
        _recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_CALL);
        _recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        _recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        _recorder.setOutputFile(file.getAbsolutePath());
        try {
            _recorder.prepare();
            _recorder.start();
        } catch (Exception e) {
            // the call's audio is not available: nothing is recorded
            e.printStackTrace();
            // Released and nulled so that onDestroy does not stop a recorder that never started.
            _recorder.release();
            _recorder = null;
            return START_NOT_STICKY;
        }

        // A row is written only once recording has started, so a failed start leaves no list
        // entry.
        ContentValues row = new ContentValues();
        row.put("time", time);
        row.put("date", date);
        row.put("path", file.getAbsolutePath());
        row.put("number", number);
        DataBase db = new DataBase(getApplicationContext());
        db.open();
        db.insert(DataBase.tbl_recording, row);
        db.close();
        // Not sticky: a killed service is not restarted with a null intent, which getStringExtra
        // would fail on.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Null when the start failed or onStartCommand never ran.
        if (_recorder != null) {
            try {
                _recorder.stop();
            } catch (RuntimeException e) {
                // stopped before any audio came in
            }
            // Release runs even when stop() threw, so the recorder is always freed.
            _recorder.release();
        }
        super.onDestroy();
    }
}
