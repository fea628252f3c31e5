/*
 * Reads the device call log, newest first, into RecentCallGroup entries, then folds each run of
 * adjacent calls from the same number with the same type into one entry that carries a count and a
 * comma-joined list of ids. A filter of 1 keeps only missed calls (type 3), and any other value
 * keeps every row. Without READ_CALL_LOG permission it shows a toast and returns the list as it
 * stands. Results go into the field _Alllist, so calling getAll again on the same instance appends
 * to what earlier calls collected. checkreject opens the app database and looks for an id in the
 * tblreject table.
 */
package com.quarelin.phonexfullicallscreen.helpers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CallLog;
import android.support.v4.app.ActivityCompat;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.widget.Toast;

import com.quarelin.phonexfullicallscreen.database.DataBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class GetAllrecentitems {
    /**
     * The getString indexes used when reading the cursor depend on this order: id, number, date,
     * type, cached number type.
     */
    String[] _CALL_LOG_PROJECTION = {CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls.CACHED_NUMBER_TYPE};
    ArrayList<RecentCallGroup> _Alllist = new ArrayList<RecentCallGroup>();
    Context _ctx;

    public GetAllrecentitems(Context ctx) {
        _ctx = ctx;
    }

    public ArrayList<RecentCallGroup> getAll(final int filter) {
        try {
            // A condition that is always true, so the query keeps every row.
            String select = "0=0";

            if (filter == 1) {// missed
                select = "type=3";
            }


            if (ActivityCompat.checkSelfPermission(_ctx, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(_ctx, "Permission denied", Toast.LENGTH_SHORT).show();
            } else {

                Cursor mCallCursor = _ctx.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                        _CALL_LOG_PROJECTION, select, null,
                        CallLog.Calls.DATE + " DESC");
                if (mCallCursor != null && mCallCursor.getCount() != 0) {
                    while (mCallCursor.moveToNext()) {
                        // Each row starts as its own group with a count of 1.
                        _Alllist.add(new RecentCallGroup(mCallCursor.getString(0), mCallCursor.getString(1), mCallCursor.getString(2), mCallCursor.getString(3), mCallCursor.getString(4), 1));
                    }

                    Calendar c1 = Calendar.getInstance();
                }
                if (mCallCursor != null) {
                    mCallCursor.close();
                }

                // Because rows are sorted by date, descending, only neighbours merge: A missed, A
                // missed, B, A missed becomes A missed with count 2 and ids "1,2", then B, then A
                // missed.
                for (int i = 0; i < _Alllist.size(); i++) {
                    // j only advances through removal, which shifts the next entry into place
                    for (int j = i + 1; j < _Alllist.size(); ) {
                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy");
                        // PhoneNumberUtils.compare matches numbers written in different formats;
                        // the reject lookup uses i's current id string, which after a merge is the
                        // comma-joined list.
                        if (PhoneNumberUtils.compare(_Alllist.get(i).getNUMBER(), _Alllist.get(j).getNUMBER()) && (!checkreject(_Alllist.get(i).get_ID()))) {
                            if (_Alllist.get(i).getTYPE().equalsIgnoreCase(_Alllist.get(j).getTYPE())) {
                                _Alllist.get(i).setCOUNT(_Alllist.get(i).getCOUNT() + 1);
                                // Ids are appended in the same newest-first order as the rows.
                                _Alllist.get(i).set_ID(_Alllist.get(i).get_ID() + "," + _Alllist.get(j).get_ID());
                                _Alllist.remove(j);

                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
            }

        } catch (NullPointerException e) {
            Log.i("", "" + e);
        } catch (Exception e) {
        }
        Calendar c1 = Calendar.getInstance();
        return _Alllist;
    }

    /**
     * Returns true when a tblreject row's contact_id equals the id, ignoring case, and false when
     * none matches, the table is empty or an exception occurs. It opens and closes the database on
     * every call, which getAll makes once per comparison.
     */
    private Boolean checkreject(String _id) {
        try {
            DataBase db = new DataBase(_ctx);
            db.open();
            Cursor c = db.fetchAll("tblreject");
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    if (c.getString(c.getColumnIndex("contact_id")).equalsIgnoreCase(_id)) {
                        c.close();
                        db.close();
                        return true;
                    }
                }
            }
            if (c != null) {
                c.close();
            }
            db.close();
        } catch (Exception e) {
            Log.i("", "" + e);
        }
        return false;
    }
}
