/*
 * Settings-screen block list. It reads "tblblock" in the background into _BlockLIst and shows the
 * rows in a swipeable list with one "Unblock" action per row, and it rereads the table whenever
 * the contact picker returns. main() wires up the list, the swipe menu and the add button and
 * starts the first load, and LoadAdd() requests a banner that appears once loaded. An unblock
 * deletes from the database on the UI thread and then edits _BlockLIst in place. Because that is
 * the object the adapter was built on, notifyDataSetChanged is enough to redraw.
 */
package com.quarelin.phonexfullicallscreen;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.dm.android.gms.ads.AdView;
import cm.dm.android.gms.ads.AdRequest;
import cm.dm.android.gms.ads.MobileAds;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.quarelin.phonexfullicallscreen.adapter.Adapter_blocklist;
import com.quarelin.phonexfullicallscreen.database.DataBase;
import com.quarelin.phonexfullicallscreen.helpers.Themehelper;
import com.quarelin.phonexfullicallscreen.helpers.blocklisthelper;

import java.util.ArrayList;
import java.util.List;

public class BlockListCallScreenSettings extends AppCompatActivity {

    private SwipeMenuListView _SwipeListview;
    Adapter_blocklist _AdpBlocklist;
    TextView _TextAdd;

    Cursor _cursor;
    ProgressDialog pdialog;

    List<String> _contactID = new ArrayList<String>();
    List<String> _ContactNo = new ArrayList<String>();
    List<String> _ID = new ArrayList<String>();
    /**
     * Request code used by both startActivityForResult and onActivityResult to recognise the
     * contact picker's return.
     */
    int ADD_TO_BLOCK=100;

    SwipeMenuCreator _SwipeCreator;

    /**
     * Rows shown by the list; each load refills this same object rather than replacing it, so the
     * adapter keeps pointing at current data.
     */
    ArrayList<blocklisthelper> _BlockLIst = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_block__list);

        // The toolbar becomes the action bar, and its home arrow then reaches
        // onOptionsItemSelected as android.R.id.home.
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        if (toolbar != null) {
            toolbar.setTitle("Call Block List");
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        main();

        LoadAdd();

    }

    /**
     * Converts dp to pixels for the screen density and truncates; for example, 90 dp is 180 px at
     * density 2.0 and 135 px at density 1.5.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    private void main() {

        _SwipeListview = (SwipeMenuListView) findViewById(R.id.listView);
        _TextAdd = (TextView)findViewById(R.id.txt_Add);

        // The load starts before the swipe menu is set, but its rows can only reach the list on
        // the UI thread after onCreate has returned.
        new BlockListCallScreenSettings.getblocklist().execute();

        // step 1. create a MenuCreator
        _SwipeCreator = new SwipeMenuCreator() {
            // Each row's menu holds exactly one item, so the index given to the click listener is
            // always 0.
            @Override
            public void create(SwipeMenu menu) {

                // create "unblock" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        BlockListCallScreenSettings.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor(Themehelper.delete_text_color[0])));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("Unblock");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        _SwipeListview.setMenuCreator(_SwipeCreator);

        // step 2. listener item click event
        _SwipeListview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // delete
                Log.e("clicked"," "+position);
                // position is an index into _BlockLIst, the list the adapter was built over, so it
                // picks the swiped entry.
                blocklisthelper _Data = _BlockLIst.get(position);
                boolean _Success;

                DataBase db = new DataBase(getApplicationContext());
                db.open();
                // The delete runs synchronously on the UI thread and targets the row by its table
                // id.
                _Success = db.delete_block("tblblock", "id = "+_Data.getId(),null);
                db.close();

                if (_Success) {
                    Toast.makeText(getApplicationContext(), "Removed from blocklist", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Remove failed!", Toast.LENGTH_SHORT).show();
                }

                // The entry is dropped from the in-memory list after either toast, and the
                // empty-state text is then toggled by how many entries remain.
                _BlockLIst.remove(position);

                if (_BlockLIst.size() > 0) {
                    TextView _Text = (TextView) findViewById(R.id.noblock);
                    _Text.setVisibility(View.GONE);
                } else {
                    TextView _Text = (TextView) findViewById(R.id.noblock);
                    _Text.setVisibility(View.VISIBLE);
                }

                // _AdpBlocklist exists here, since only a load that found rows attaches an
                // adapter, and a row must exist to be swiped.
                _AdpBlocklist.notifyDataSetChanged();



                // Returning false lets SwipeMenuListView close the swiped menu.
                return false;
            }
        });

        _TextAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(BlockListCallScreenSettings.this, SelectContactActivity.class);
                in.putExtra("type", "block");
                // The "type" extra of "block" tells SelectContactActivity what the pick is for;
                // its return arrives in onActivityResult with ADD_TO_BLOCK.
                startActivityForResult(in, ADD_TO_BLOCK);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


            }
        });

    }



    private void LoadAdd() {

        MobileAds.initialize(getApplicationContext(), getString(R.string.APP_ID));

        // showing the ad on the activity,.
        final AdView adView10000 = (AdView)findViewById(R.id.adView1);
        // The request lists two test devices, one fixed and one from resources; the banner is made
        // visible only from onAdLoaded.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(getString(R.string.TEST_DEVICE_ID)).build();
        adView10000.loadAd(adRequest);
        adView10000.setAdListener(new cm.dm.android.gms.ads.AdListener()
        {
            @Override
            public void onAdLoaded() {
                adView10000.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });

    }

    /**
     * Reads a boolean from the private "pref" file, giving the default when the key is absent.
     */
    private Boolean getpreferences(String key, Boolean defaultlocsetting) {
        SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
        return pref.getBoolean(key, defaultlocsetting);
    }

    /**
     * commit() writes synchronously and reports success, which is ignored here.
     */
    private void SavePreferences(String key, Boolean value) {
        SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == ADD_TO_BLOCK) {
            // The reload runs for any result code.
            new BlockListCallScreenSettings.getblocklist().execute();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow goes through onBackPressed so it closes the tutorial overlay first; super
        // still runs afterwards and its result is returned.
        if(item.getItemId()==android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // A visible tutorial overlay takes the back press and closes; otherwise the activity
        // finishes with the slide animation.
        RelativeLayout _ltut = (RelativeLayout) findViewById(R.id.lyout_tut_block);
        if(_ltut.getVisibility() == View.VISIBLE) {
            _ltut.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * Background load of "tblblock"; onPostExecute puts the rows into _BlockLIst and updates the
     * empty-state text and the adapter.
     */
    public class getblocklist extends AsyncTask<Void, Void, Void> {
        /**
         * _Rows is filled on the background thread and read only in onPostExecute, so _BlockLIst
         * is changed on the UI thread alone.
         */
        ArrayList<blocklisthelper> _Rows = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... params) {

            blocklisthelper _BlockHelper;

            DataBase db = new DataBase(getApplicationContext());
            db.open();

            Cursor _Cu = db.fetchAll("tblblock");

            // A null cursor or zero rows leaves _Rows empty; the cursor is still closed when
            // present, and the database is closed in every case.
            if(_Cu != null && _Cu.getCount() > 0) {

                while(_Cu.moveToNext()) {
                    // getColumnIndex gives -1 for a missing column, so id, contact_id and number
                    // must exist in the table.
                    _BlockHelper = new blocklisthelper(_Cu.getString(_Cu.getColumnIndex("id")),
                            _Cu.getString(_Cu.getColumnIndex("contact_id")),
                            _Cu.getString(_Cu.getColumnIndex("number")));

                    _Rows.add(_BlockHelper);
                }
            }

            if(_Cu != null) {
                _Cu.close();
            }
            db.close();

            return null;
        }

        @Override
        protected void onPostExecute(Void resultParam) {
            // The rows read in the background replace the list's on the UI thread.
            _BlockLIst.clear();
            _BlockLIst.addAll(_Rows);

            // When there are no rows, the adapter is not replaced, only told that its list is empty.
            if (_BlockLIst.size() > 0) {
                TextView _Text = (TextView) findViewById(R.id.noblock);
                _Text.setVisibility(View.GONE);

                // A fresh adapter is built each time rows are found, always over the same
                // _BlockLIst object.
                _AdpBlocklist = new Adapter_blocklist(BlockListCallScreenSettings.this, _BlockLIst);
                _SwipeListview.setAdapter(_AdpBlocklist);
            } else {
                TextView _Text = (TextView) findViewById(R.id.noblock);
                _Text.setVisibility(View.VISIBLE);
                if (_AdpBlocklist != null) {
                    _AdpBlocklist.notifyDataSetChanged();
                }
            }


            super.onPostExecute(resultParam);
        }
    }

}
