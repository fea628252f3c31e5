/*
 * Lists the numbers stored in the tblcontact table in a swipe list and lets the user remove
 * entries or add more. The getblocklist task reads the table off the UI thread, then replaces the
 * contents of _SelectedContact, which backs Adapter_selectedcontactlist. It runs once from
 * onCreate and again whenever SelectContactActivity returns. Swiping a row reveals a Remove item
 * that deletes that row by its id, and the Add text opens the picker with type "record". Back
 * first hides the tutorial overlay and starts a spotlight tour; a later back closes the screen.
 */
package com.quarelin.phonexfullicallscreen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.dm.android.gms.ads.AdListener;
import cm.dm.android.gms.ads.AdRequest;
import cm.dm.android.gms.ads.AdView;
import cm.dm.android.gms.ads.MobileAds;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.quarelin.phonexfullicallscreen.adapter.Adapter_selectedcontactlist;
import com.quarelin.phonexfullicallscreen.database.DataBase;
import com.quarelin.phonexfullicallscreen.helpers.selectedcontactlisthelper;
import com.wooplr.spotlight.SpotlightView;

import java.util.ArrayList;

public class SelectedContactList extends AppCompatActivity {
    /**
     * Backs the adapter; list positions equal indexes here, which the swipe handler relies on for
     * get(position) and remove(position).
     */
    ArrayList<selectedcontactlisthelper> _SelectedContact = new ArrayList<>();
    /**
     * Request code for the contact picker; onActivityResult reloads the list only for this code.
     */
    int PICK_SELECTED=100;
    SwipeMenuListView _Swipelist;
    SwipeMenuCreator _SwipeCreator;
    Adapter_selectedcontactlist _Adp_selected;
    TextView _TextAdd;
    View _VIewSettings;
    RelativeLayout _RelMAin;
    MenuItem _MEnuAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_contact_list);
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Selected Contact");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        _VIewSettings = findViewById(R.id.view_setting);
        _TextAdd =(TextView) findViewById(R.id.txt_Add);

        _Swipelist = (SwipeMenuListView) findViewById(R.id.list_contact);

            LoadAdd();
        // The list stays empty until this task's onPostExecute fills it.
        new getblocklist().execute();

        // create a MenuCreator
        _SwipeCreator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        SelectedContactList.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249,
                        63, 37)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("Remove");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        _Swipelist.setMenuCreator(_SwipeCreator);
        _Swipelist.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position is the swiped row's index, used both to find its database id and to
                // remove it from the list.
                Log.e("clicked", " " + position);
                selectedcontactlisthelper item = _SelectedContact.get(position);
                DataBase db = new DataBase(getApplicationContext());
                db.open();

                // The where clause is built from the row's own id, so only that tblcontact row is
                // targeted.
                Boolean status = db.delete_recording("tblcontact", "id = " + item.getId(), null);
                db.close();
                if (!status) {
                    Toast.makeText(getApplicationContext(), "Remove failed!", Toast.LENGTH_SHORT).show();

                }
                // The row leaves the list whatever the delete status; a failure only shows the
                // toast.
                _SelectedContact.remove(position);
                // The empty-state text follows the remaining count, so removing the last row shows
                // it.
                if (_SelectedContact.size() > 0)
                {
                    ((TextView) findViewById(R.id.nocontact)).setVisibility(View.GONE);
                }
                else
                {
                    ((TextView) findViewById(R.id.nocontact)).setVisibility(View.VISIBLE);
                }
                _Adp_selected.notifyDataSetChanged();
                // Returning false lets the swipe list close the menu after the click.
                return false;
            }
        });
        _TextAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _Contactlist = new Intent(SelectedContactList.this, SelectContactActivity.class);
                // The picker passes this "type" value on to its adapter.
                _Contactlist.putExtra("type", "record");
                // Started for a result so onActivityResult can reload the list when the picker
                // closes.
                startActivityForResult(_Contactlist, PICK_SELECTED);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }
    /**
     * Runs a spotlight tour over the Add text that touch or back dismisses; it is only started
     * from onBackPressed after the tutorial overlay is hidden.
     */
    private void starttuts() {
        new SpotlightView.Builder(this)
                .introAnimationDuration(400)
                .enableRevealAnimation(true)
                .performClick(false)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#091b22"))
                .headingTvSize(32)
                .headingTvText("Add Contact")
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText("Select contact for Selected phone call recording")
                .maskColor(Color.parseColor("#dccac9cf"))
                .target(_TextAdd)
                .lineAnimDuration(400)
                .lineAndArcColor(Color.parseColor("#ffffff"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .usageId("Add") //UNIQUE ID
                .show();
    }
    /**
     * Converts dp to pixels with the screen density and drops any fraction in the int cast; at
     * density 2.0, dp2px(90) gives 180, the width of the Remove item.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_SELECTED) {
            // getblocklist replaces the rows when it is done. This runs for any result code,
            // including a cancelled pick.
            new getblocklist().execute();

        }
    }
    /**
     * Each run collects rows into its own _Rows and touches _SelectedContact only in onPostExecute
     * on the UI thread, so the background work never changes the list the adapter is drawing. An
     * AsyncTask instance can run only once, which is why every reload creates a new one.
     */
    public class getblocklist extends AsyncTask<Void, Void, Void> {
        ArrayList<selectedcontactlisthelper> _Rows = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            DataBase db = new DataBase(getApplicationContext());
            selectedcontactlisthelper item;
            db.open();
            Cursor cursor = db.fetchAll("tblcontact");
            // A null or empty cursor leaves _Rows empty, and onPostExecute then shows the
            // no-contact text.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String Id = cursor.getString(cursor.getColumnIndex("id"));
                    String Number = cursor.getString(cursor.getColumnIndex("number"));
                    item = new selectedcontactlisthelper(Id, Number);
                    _Rows.add(item);

                }

            }
            // The cursor and database are closed before the task returns its null result.
            if (cursor != null) {
                cursor.close();
            }
            db.close();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The rows read in the background replace the list's on the UI thread.
            _SelectedContact.clear();
            _SelectedContact.addAll(_Rows);
            if (_SelectedContact.size() > 0) {
                ((TextView) findViewById(R.id.nocontact)).setVisibility(View.GONE);
                // A new adapter is only set when rows exist. With zero rows the previous adapter
                // stays attached to the cleared list and is told so.
                _Adp_selected = new Adapter_selectedcontactlist(SelectedContactList.this, _SelectedContact);
                _Swipelist.setAdapter(_Adp_selected);
            }
            else
            {
                ((TextView) findViewById(R.id.nocontact)).setVisibility(View.VISIBLE);
                if (_Adp_selected != null) {
                    _Adp_selected.notifyDataSetChanged();
                }
            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Reads a boolean from the "pref" file, falling back to value when the key is absent.
     */
    private Boolean getpreferences(String key, Boolean value) {
        SharedPreferences prefs = getSharedPreferences("pref", MODE_PRIVATE);
        return prefs.getBoolean(key, value);
    }

    private void SavePreferences(String key, Boolean value) {
        SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    private void LoadAdd() {
        // Starts the ads SDK with the app id from resources, then requests a banner with the
        // listed test devices.
        MobileAds.initialize(getApplicationContext(), getString(R.string.APP_ID));
        final AdView adView = (AdView) findViewById(R.id.adView1);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        adRequestBuilder.addTestDevice(getString(R.string.TEST_DEVICE_ID));
        adView.loadAd(adRequestBuilder.build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner becomes visible only once an ad has actually loaded.
                adView.setVisibility(View.VISIBLE);

                super.onAdLoaded();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With the tutorial overlay showing, back hides it and starts the spotlight tour instead
        // of closing the screen.
        if (((RelativeLayout) findViewById(R.id.lyout_tut_selected)).getVisibility() == View.VISIBLE) {
            ((RelativeLayout) findViewById(R.id.lyout_tut_selected)).setVisibility(View.GONE);
            starttuts();

        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow goes through onBackPressed, so it follows the same overlay-first
        // rule.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
