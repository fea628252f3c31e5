/*
 * Shows the numbers stored in the "tblblock" table as a swipeable list, in which each row can be
 * unblocked, and lets the user add more numbers through the contact picker. An AsyncTask reads the
 * table off the UI thread. Its onPostExecute refills _BlockList in place and then attaches a new
 * adapter or refreshes the old one. A swipe's "Unblock" item deletes that row from the table and
 * from _BlockList, and each return from the picker starts a fresh read. Colors come from index 0
 * of the Themehelper arrays, and a banner ad is made visible once it loads.
 */
package com.quarelin.phonexfullicallscreen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.dm.android.gms.ads.AdView;
import cm.dm.android.gms.ads.AdListener;
import cm.dm.android.gms.ads.AdRequest;
import cm.dm.android.gms.ads.MobileAds;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.quarelin.phonexfullicallscreen.adapter.Adapter_blocklist;
import com.quarelin.phonexfullicallscreen.database.DataBase;
import com.quarelin.phonexfullicallscreen.helpers.Themehelper;
import com.quarelin.phonexfullicallscreen.helpers.Util;
import com.quarelin.phonexfullicallscreen.helpers.blocklisthelper;

import java.util.ArrayList;

public class BlockList extends AppCompatActivity {
    TextView _Text_allcon, _TEXT_add;
    ImageView _IMG_back;
    RelativeLayout _Rel_main, _Rel_root;
    SwipeMenuListView _Swipelist;

    View _view_setting;

    SwipeMenuCreator _Swipecreator;
    /**
     * Each load replaces the rows of this list on the UI thread, once the background read is done.
     */
    ArrayList<blocklisthelper> _BlockList = new ArrayList<>();

    Adapter_blocklist _AdpBlock;

    /**
     * Request code for the contact picker; onActivityResult compares against it to recognise the
     * picker's return.
     */
    int ADD_TO_BLOCK = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_block_list);

        // The ad SDK is initialized with the app id from resources before the banner below
        // requests an ad.
        MobileAds.initialize(getApplicationContext(), getString(R.string.APP_ID));

        AdView adView10000 = (AdView)findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(getString(R.string.TEST_DEVICE_ID)).build();
        adView10000.loadAd(adRequest);

        // The banner is set visible only from onAdLoaded, so if no ad arrives it keeps the
        // visibility the layout gives it.
        adView10000.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded() {
                adView10000.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });

        _Text_allcon = (TextView) findViewById(R.id.allcon);

        _Rel_main = (RelativeLayout) findViewById(R.id.main);
        _Rel_root = (RelativeLayout) findViewById(R.id.activity_block_list);
        _view_setting = (View) findViewById(R.id.view_setting);

        _Swipelist = (SwipeMenuListView) findViewById(R.id.list_block);
        _IMG_back = (ImageView) findViewById(R.id.back);
        _TEXT_add = (TextView) findViewById(R.id.txt_Add);

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so each
        // Themehelper entry at index 0 must be a valid color string such as "#RRGGBB".
        _Rel_main.setBackgroundColor(Color.parseColor(Themehelper.back_color[0]));
        _Rel_root.setBackgroundColor(Color.parseColor(Themehelper.back_color[0]));
        _Text_allcon.setTextColor(Color.parseColor(Themehelper.info_text_color[0]));

        // The back arrow is recolored with info_icon_color[0] by getdrawables before it is shown.
        Bitmap Bmpback = getdrawables(0, R.drawable.backfinish);
        _IMG_back.setImageBitmap(Bmpback);

        // A tap on the main layout acts like the back key, so it first closes the tutorial overlay
        // if that is showing.
        _Rel_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The first load starts before the swipe menu and listeners exist, but its onPostExecute
        // runs on the UI thread and so only after onCreate has returned.
        new BlockList.getblocklist().execute();

        // Every row gets the same single-item menu, so the index passed to the click listener is
        // always 0 and is not checked.
        _Swipecreator = new SwipeMenuCreator() {

            @Override
            public void create(com.baoyz.swipemenulistview.SwipeMenu menu) {
                // create "unblock" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        BlockList.this);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.parseColor(Themehelper.delete_text_color[0])));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("Unblock");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        _Swipelist.setMenuCreator(_Swipecreator);
        _Swipelist.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, com.baoyz.swipemenulistview.SwipeMenu menu, int index) {
                // delete
                Log.e("clicked"," "+position);
                // position indexes _BlockList, the same list object the adapter shows, so it picks
                // the swiped entry.
                blocklisthelper _Data = _BlockList.get(position);

                boolean _Success;

                DataBase db = new DataBase(getApplicationContext());
                db.open();
                    // The delete runs synchronously on the UI thread and matches the table row by
                    // its stored id.
                    _Success = db.delete_block("tblblock", "id = "+_Data.getId(),null);
                    db.close();

                if (_Success) {
                    Toast.makeText(getApplicationContext(), "Removed from blocklist", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Remove failed!", Toast.LENGTH_SHORT).show();
                }

                // The entry leaves the in-memory list after either toast; the empty-state text is
                // then shown only when no entries remain.
                _BlockList.remove(position);

                if (_BlockList.size() > 0) {
                    TextView _Text = (TextView) findViewById(R.id.noblock);
                    _Text.setVisibility(View.GONE);
                } else {
                    TextView _Text = (TextView) findViewById(R.id.noblock);
                    _Text.setVisibility(View.VISIBLE);
                }

                // _AdpBlock is set by now, because a row can only be swiped after a load that
                // found rows attached the adapter; it redraws from the shortened _BlockList.
                _AdpBlock.notifyDataSetChanged();

                // Returning false lets SwipeMenuListView close the open menu after the click.
                return false;
            }
        });

        _TEXT_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The "type" extra of "block" tells the picker what the pick is for; its return is
                // handled in onActivityResult under ADD_TO_BLOCK.
                Intent in = new Intent(BlockList.this, SelectContactActivity.class);
                in.putExtra("type", "block");
                startActivityForResult(in, ADD_TO_BLOCK);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        });

    }

    /**
     * Reads a boolean from the private "pref" file, giving defvalue when the key is absent.
     */
    private Boolean getpreferences(String key, Boolean defvalue) {
        SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
        return pref.getBoolean(key, defvalue);
    }

    /**
     * commit() writes synchronously on the calling thread and returns whether it succeeded; the
     * result is ignored here.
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

            // The reload runs whatever the result code is, even if the picker was cancelled.
            new BlockList.getblocklist().execute();

        }

    }

    /**
     * Converts dp to pixels for the screen density and truncates; for example, 90 dp is 180 px at
     * density 2.0 and 135 px at density 1.5.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onBackPressed() {

        // A visible tutorial overlay takes the back press and closes; only when the overlay is
        // hidden does back leave the screen.
        RelativeLayout _ltut = (RelativeLayout) findViewById(R.id.lyout_tut_block);
        if(_ltut.getVisibility() == View.VISIBLE) {
            _ltut.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            finish();
            // Called right after finish, this replaces the default exit animation with
            // slide_in_left and slide_out_right.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }



    /**
     * An AsyncTask can run only once, so each load uses a new instance, and each instance has its
     * own _Rows buffer.
     */
    public class getblocklist extends AsyncTask<Void, Void, Void> {
        ArrayList<blocklisthelper> _Rows = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... params) {

            blocklisthelper _BlockHelper;

            DataBase db = new DataBase(getApplicationContext());
            db.open();

            Cursor _Cu = db.fetchAll("tblblock");

            // A null cursor or zero rows leaves _Rows empty, which onPostExecute turns into the
            // empty-state text.
            if(_Cu != null && _Cu.getCount() > 0) {

                while(_Cu.moveToNext()) {
                    // getColumnIndex returns -1 for a missing column, so the table needs id,
                    // contact_id and number columns for these reads to succeed.
                    _BlockHelper = new blocklisthelper(_Cu.getString(_Cu.getColumnIndex("id")),
                                                       _Cu.getString(_Cu.getColumnIndex("contact_id")),
                                                       _Cu.getString(_Cu.getColumnIndex("number")));

                    // The rows go to the task's own list; onPostExecute hands them to the
                    // adapter's list on the UI thread.
                    _Rows.add(_BlockHelper);
                }
            }

            // The cursor is closed before the database.
            if(_Cu != null) {
                _Cu.close();
            }
            db.close();

            return null;
        }

        @Override
        protected void onPostExecute(Void resultParam) {
            // Clearing and refilling keeps _BlockList as the same object, so an adapter built on
            // it earlier still sees the new contents.
            _BlockList.clear();
            _BlockList.addAll(_Rows);

            // A new adapter is built on every load that finds rows. When nothing is found, the old
            // adapter stays attached and is told that its list is now empty.
            if (_BlockList.size() > 0) {
                TextView _Text = (TextView) findViewById(R.id.noblock);
                _Text.setVisibility(View.GONE);

                _AdpBlock = new Adapter_blocklist(BlockList.this, _BlockList);
                _Swipelist.setAdapter(_AdpBlock);
            } else {
                TextView _Text = (TextView) findViewById(R.id.noblock);
                _Text.setVisibility(View.VISIBLE);
                if (_AdpBlock != null) {
                    _AdpBlock.notifyDataSetChanged();
                }
            }

            super.onPostExecute(resultParam);
        }
    }

    // Bitmap color change
    private Bitmap getdrawables(int num, int res_no) {

        // Loads the drawable, converts it to a bitmap and recolors it with info_icon_color[num];
        // num must be a valid index into that array.
        Bitmap bitmap = Util.convertDrawableToBitmap(getResources()
                .getDrawable(res_no));
        return Util.changeImageColor(bitmap,
                Color.parseColor(Themehelper.info_icon_color[num]));
    }

}
