/*
 * Lists phone entries of contacts that are not yet starred and lets the user star one, which makes
 * it a favourite. The activity is its own filter query provider: each search text change runs
 * runQuery, which builds a new Contacts phone cursor and refills name_list, the list the
 * CursorListHelper adapter holds for headers and sections. Tapping a row gathers that contact's
 * distinct numbers by lookup key and opens an action sheet over a blurred screen. Choosing the
 * sheet item sets STARRED on the contact and closes the screen. Colors come from the first entry
 * of each Themehelper array, and an interstitial ad loaded at start may be shown on exit.
 */
package com.quarelin.phonexfullicallscreen;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.dm.android.gms.ads.AdView;
import cm.dm.android.gms.ads.AdListener;
import cm.dm.android.gms.ads.AdRequest;
import cm.dm.android.gms.ads.InterstitialAd;
import cm.dm.android.gms.ads.MobileAds;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.quarelin.phonexfullicallscreen.helpers.Alphabethelper;
import com.quarelin.phonexfullicallscreen.helpers.Themehelper;
import com.quarelin.phonexfullicallscreen.helpers.Util;
import com.quarelin.phonexfullicallscreen.helpers.pref_keys;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AddToFavourite extends AppCompatActivity implements TextWatcher,FilterQueryProvider, Alphabethelper.OnTouchingLetterChangedListener {
    StickyListHeadersListView stickylist;
    EditText edit_search;
    ImageView img_clear,img_search,back;
    private Cursor cursor_item;
    private CursorListHelper cursorhelper;
    TextView mynum,mynum_title,txt_allcon,txt_clear;
    RelativeLayout lyout_toolbar,lyout_border,lyout_myno,lyout_main,lyout_back,lyout_list,lout_search,lyout_head_main,lyout_search,lyout_root,lyout_helper;
    View view_setting,view_setting1;
    public static final int call = 1;
    /**
     * onCreate sets both of these to false. In runQuery, a false isarryname puts a leading "*" on
     * the GLOB pattern so the typed text can match anywhere in the name. A true isarycontact would
     * sort by times and last time contacted before the name.
     */
    private boolean isarycontact;
    private boolean isarryname;
    private boolean iscalllog;
    private boolean isfavcontact=true;
    LinearLayout indexLayout;
    Alphabethelper alphabethelper;
    Map<String, Integer> mapIndex;
    /**
     * phno holds the raw numbers of the tapped contact. val holds the same numbers with dashes and
     * spaces removed and duplicates dropped, and its first entry is the one offered in the sheet.
     */
    ArrayList<String> phno = new ArrayList<String>();
    ArrayList<String> val = new ArrayList<String>();
    View inflate;
    String type;
    InterstitialAd interstitialAd1;

    /**
     * The column order here must match the index constants C_ID to TYPE below, because rows are
     * read by position and not by column name.
     */
    String[] PROJECTION =new String[] {
            ContactsContract.CommonDataKinds.Phone._ID,
            ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.TYPE
    };
    /**
     * Holds one display name per cursor row, in row order, with null names stored as "". runQuery
     * clears and refills this same list object and never replaces it, so the adapter that got it
     * in onCreate always sees the current names.
     */
    List<String> name_list = new ArrayList<>();
    int C_ID = 0;
    int LOOKUP_KEY=1;
    int DISPLAY_NAME =2;
    int NUMBER = 3;
    int TYPE = 4;
    private boolean isphno;
    List cursorlist = new ArrayList();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_favourite);
        LoadAdd();
        // ADJUST_NOTHING keeps the layout from resizing when the keyboard opens over the list.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        stickylist = (StickyListHeadersListView)findViewById(R.id.list);
        edit_search = (EditText)findViewById(R.id.search);
        img_clear = (ImageView)findViewById(R.id.img_clear);
        img_search = (ImageView)findViewById(R.id.search_ic);
        back = (ImageView)findViewById(R.id.back);
        lyout_toolbar = (RelativeLayout)findViewById(R.id.lyout_tool_bar);
        lyout_border = (RelativeLayout)findViewById(R.id.lout_search_gra);
        lyout_myno = (RelativeLayout)findViewById(R.id.mynum_main);
        lyout_main = (RelativeLayout)findViewById(R.id.lout_main);
        lyout_back = (RelativeLayout)findViewById(R.id.lyout_back);
        lyout_list = (RelativeLayout)findViewById(R.id.lyout_list);
        lout_search = (RelativeLayout)findViewById(R.id.lout_search);
        lyout_head_main = (RelativeLayout)findViewById(R.id.main);
        lyout_search = (RelativeLayout)findViewById(R.id.lout_search_main);
        lyout_root = (RelativeLayout)findViewById(R.id.activity_add_to_favourite);
        lyout_helper = (RelativeLayout)findViewById(R.id.lyout_helper);
        txt_clear = (TextView)findViewById(R.id.txt_cancel);
        mynum_title = (TextView)findViewById(R.id.mynum_title);
        txt_allcon = (TextView)findViewById(R.id.allcon);
        mynum = (TextView)findViewById(R.id.mynum);
        view_setting = (View)findViewById(R.id.view_setting);
        view_setting1 = (View)findViewById(R.id.view_setting1);
        // Focus is moved to the separator view so the search field starts unfocused, which keeps
        // the cancel text hidden through the focus listener below.
        view_setting.requestFocus();
        edit_search.clearFocus();
        edit_search.addTextChangedListener(this);


        stickylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView txtid = (TextView) view.findViewById(R.id.txt_id);
                TextView txtname = (TextView) view.findViewById(android.R.id.text1);

                // The adapter item is the cursor moved to the tapped row, so TYPE and LOOKUP_KEY
                // below are read from that contact's row.
                Cursor cursor = (Cursor) cursorhelper.getItem(stickylist.getPositionForView(view));

                type = cursor.getString(TYPE);
                // The TYPE column holds an integer phone type code, and getTypeLabelResource turns
                // it into a label resource such as mobile. parseInt expects that column to hold a
                // number.
                type = getResources().getString(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(Integer.parseInt(type)));

                if(type==null)
                {
                    type="mobile";
                }
                phno.clear();
                val.clear();
                // phno is replaced by a new list here, so the clear above only empties the
                // previous list.
                phno = getmultiPhoneNumbers(cursor.getString(LOOKUP_KEY));
                for (int i = 0; i < phno.size(); i++) {
                    // Numbers are normalized before the duplicate check, so "555-12 34" and
                    // "5551234" both become "5551234" and appear once in val.
                    String pp = phno.get(i).replace("-", "").trim().replace(" ", "");

                    if (!val.contains(pp)) {
                        val.add(pp);
                    }
                }
                // Only the first normalized number is offered. The lookup key is passed so that
                // starring applies to the whole contact and not just one number.
                ActionSheetDialogNoTitle(val.get(0),cursor.getString(LOOKUP_KEY));
            }
        });
        stickylist.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Any touch on the list hides the keyboard. Returning false lets the list still
                // scroll and take clicks.
                imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
                return false;
            }
        });
        isarryname =false;
        isarycontact = false;



        // cursor_item is still null here, so the adapter starts empty. filter(null) then runs
        // runQuery with a null query, which loads the full list of unstarred entries.
        cursorhelper = new CursorListHelper(AddToFavourite.this,cursor_item,stickylist,name_list);
        cursorhelper.setFilterQueryProvider(this);
        cursorhelper.getFilter().filter(null);
        iscalllog = false;
        stickylist.setAdapter(cursorhelper);
        edit_search.clearFocus();



        lyout_border.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleSoftInputFromWindow toggles the keyboard, so the focus check keeps a
                // second tap on an already focused field from closing it.
                if(!edit_search.hasFocus()) {
                    edit_search.requestFocus();
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInputFromWindow(
                            edit_search.getApplicationWindowToken(),
                            InputMethodManager.SHOW_FORCED, 0);

                }
            }
        });
        img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_search.setText("");
            }
        });
        txt_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text refilters to the full list through onTextChanged. Clearing
                // focus then makes the focus listener hide both the clear icon and the cancel
                // text.
                edit_search.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
                edit_search.clearFocus();
            }
        });


        edit_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the field is focused, the cancel text shows and the clear icon stays
                // hidden until text is typed, at which point onTextChanged shows it. When focus is
                // lost, both are removed from the layout.
                if(hasFocus){
                    img_clear.setVisibility(View.INVISIBLE);

                    txt_clear.setVisibility(View.VISIBLE);

                }
                else
                {
                    img_clear.setVisibility(View.GONE);

                    txt_clear.setVisibility(View.GONE);
                }
            }
        });


        lyout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        stickylist.setDrawingListUnderStickyHeader(true);
        stickylist.setAreHeadersSticky(true);
        // A negative offset draws the sticky header 20 pixels above the list top.
        stickylist.setStickyHeaderTopOffset(-20);
        stickylist.setFastScrollEnabled(false);
        stickylist.setFastScrollAlwaysVisible(false);
        alphabethelper = (Alphabethelper) findViewById(R.id.sideBar);
        // Touches on the letter sidebar arrive in onTouchingLetterChanged, which scrolls the list
        // to that letter's section.
        alphabethelper.setOnTouchingLetterChangedListener(this);
        setdialertheme();
}
    /**
     * Starts the ad SDK and loads a banner, which stays hidden until its first successful load
     * makes it visible. It also starts loading the interstitial, which onBackPressed shows only if
     * it has finished loading by then.
     */
    private void LoadAdd() {
        MobileAds.initialize(getApplicationContext(), getString(R.string.APP_ID));
        final AdView adview = (AdView) findViewById(R.id.adView1);
        final AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(getString((R.string.TEST_DEVICE_ID))).build();
        adview.loadAd(adRequest);
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                adview.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        interstitialAd1 = new InterstitialAd(this);
        interstitialAd1.setAdUnitId(getString(R.string.INT_ID));
        final AdRequest adRequest1 = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(getString(R.string.TEST_DEVICE_ID)).build();
        interstitialAd1.loadAd(adRequest1);
    }

    /**
     * Applies the first theme set from the Themehelper arrays. The back arrow drawable is turned
     * into a bitmap and recolored, because its tint comes from a theme string and not from a
     * resource.
     */
    private void setdialertheme()
    {
        lyout_root.setBackgroundColor(Color.parseColor(Themehelper.back_color[0]));
        lyout_head_main.setBackgroundColor(Color.parseColor(Themehelper.back_color[0]));
        lyout_search.setBackgroundColor(Color.parseColor(Themehelper.search_back[0]));
        view_setting.setBackgroundColor(Color.parseColor(Themehelper.saparator[0]));
        view_setting1.setBackgroundColor(Color.parseColor(Themehelper.saparator[0]));
        lout_search.setBackgroundResource(Themehelper.search_box[0]);
        edit_search.setTextColor(Color.parseColor(Themehelper.search_text_color[0]));
        edit_search.setHintTextColor(Color.parseColor(Themehelper.search_hint_color[0]));
        edit_search.setBackgroundResource(Themehelper.search_box[0]);
        img_clear.setImageResource(R.drawable.ic_cancel_black_48dp);
        lyout_helper.setBackgroundColor(Color.TRANSPARENT);
        img_search.setImageResource(R.drawable.ic_search_black_48dp);
        Bitmap sourceBm = Util.convertDrawableToBitmap(getResources().getDrawable(R.drawable.backfinish));
        Bitmap newBm = Util.changeImageColor(sourceBm, Color.parseColor(Themehelper.info_icon_color[0]));
        back.setImageBitmap(newBm);
        txt_allcon.setTextColor(Color.parseColor(Themehelper.info_text_color[0]));
        txt_clear.setTextColor(Color.parseColor(Themehelper.info_text_color[0]));

    }

    /**
     * Collects the NUMBER of each phone row with the given lookup key, skipping exact repeats
     * only. Format variants such as "555-1234" and "5551234" are both kept here, and the caller
     * merges them. The cursor is closed before returning.
     */
    private ArrayList<String> getmultiPhoneNumbers(String lkey) {
        ArrayList<String> multiPhoneNumbers = new ArrayList<String>();
        ContentResolver cr = AddToFavourite.this.getContentResolver();
        Cursor cursor = cr.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, // Uri
                null,
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY + "=?",
                new String[]{lkey}, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");

        while (cursor.moveToNext()) {
            if (!multiPhoneNumbers.contains(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))) {
                multiPhoneNumbers.add(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
            }
        }
        cursor.close();
        return multiPhoneNumbers;
    }


    private void ActionSheetDialogNoTitle(String no, final String lkey) {
        if(phno!=null) {
            // The sheet holds a single item: the type label, three spaces, and the number, for
            // example "mobile   5551234".
            final String[] stringItems = {type + "   " + no};
            // blur the screen behind the action sheet
            jp.wasabeef.blurry.Blurry.with(AddToFavourite.this)
                    .radius(25)
                    .sampling(2)
                    .onto((ViewGroup) getWindow().getDecorView().getRootView());

            final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(this, stringItems, lyout_list);
            dialog.title("Add to Favourites");

            dialog.isTitleShow(true).show();

            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (stringItems[position].equalsIgnoreCase("Add to Favourites")) {
                    } else {
                        ContentValues values = new ContentValues();

                        String[] seleclauseargs = {lkey};
                        // STARRED is set to 1 on the Contacts row that matches the lookup key. The
                        // next runQuery leaves this contact out through its starred=0 condition.
                        values.put(ContactsContract.Contacts.STARRED, 1);
                        AddToFavourite.this.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, ContactsContract.Contacts.LOOKUP_KEY + "= ?",seleclauseargs);

                        // Dismissing the sheet runs the dismiss listener, which removes the blur.
                        // onBackPressed then finishes the screen and may show the interstitial
                        // first.
                        dialog.dismiss();
                        onBackPressed();
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // remove the blur again
                    jp.wasabeef.blurry.Blurry.delete((ViewGroup) getWindow().getDecorView().getRootView());
                }
            });
        }
        else{
            Toast.makeText(getApplicationContext(),"Number not found",Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A change that reports start, before and count all as zero is skipped, so for example
        // setText("") on a field that is already empty does not run a new query. Any other change
        // refilters and scrolls back to the first row.
        if(!(start==0&&before==0&&count==0)) {
            cursorhelper.getFilter().filter(s);
            stickylist.setSelection(0);
        }
        if ( edit_search.getText().toString().length() > 0 )
        {
            img_clear.setVisibility(View.VISIBLE);

        } else
        {
            img_clear.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public void onBackPressed() {


        // The interstitial appears only if it has fully loaded. The screen finishes either way and
        // slides out to the right.
        if (interstitialAd1.isLoaded()) {
            interstitialAd1.show();
        }
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    @Override
    protected void onDestroy() {
        // The adapter's last cursor is closed with the screen.
        cursorhelper.changeCursor(null);
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button acts the same as back.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    private String getpreferences_string(String key) {
        // Reads from the same "pref" file as getpreferences and returns "0" when the key is
        // missing.
        SharedPreferences prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
        return prefs.getString(key, "0");
    }
    private Boolean getpreferences(String key) {
        // A missing key returns true, so by default only contacts with a phone number are listed.
        SharedPreferences prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
        return prefs.getBoolean(key,true);
    }

    @Override
    public Cursor runQuery(CharSequence query) {
        // The preference is read on every query, so a change to it takes effect at the next search
        // or clear.
        isphno = getpreferences(pref_keys.onlynumber);

        // A null or empty query lists every phone row of an unstarred contact, sorted by display
        // name with localized collation. The has_phone_number condition is added only when isphno
        // is true.
        if(( query == null ) || ( query.length() == 0 )){
            if (isphno) {

                cursor_item = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, "has_phone_number = 1 AND (starred=0) ", null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
                name_list.clear();
                // Each cursor row adds exactly one entry, so index i of name_list matches row i of
                // the returned cursor.
                while (cursor_item.moveToNext()) {
                    String na = cursor_item.getString(DISPLAY_NAME);
                    if (na == null) {
                        na = "";
                    }
                    name_list.add(na);
                }
                return cursor_item;
            } else {
                cursor_item = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, "(starred=0)", null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
                name_list.clear();
                while (cursor_item.moveToNext()) {
                    String na = cursor_item.getString(DISPLAY_NAME);
                    if (na == null) {
                        na = "";
                    }
                    name_list.add(na);
                }
                return cursor_item;
            }
        }
        else {
            // Because onCreate sets isarryname to false, the prefix here is "*", and the pattern
            // matches the typed text at any position in the name.
            String arry_s = "";
            if (isarryname) {
                arry_s = "";
            } else {
                arry_s = "*";
            }

            // The array is indexed by the digit value c - '0', which runs from 0 to 9, so it needs
            // at least ten entries.
            String[] s = getResources().getStringArray(R.array.textformat);
            final StringBuilder builder = new StringBuilder();
            String selection = "";
            String[] selectionArgs = null;
            final String p = query.toString();
            final int l = p.length();
            for (int i = 0; i < l; i++) {
                // Example: the query "a+" builds "[aA]+", and with the prefix and suffix the GLOB
                // argument becomes "*[aA]+*".
                final int c = p.charAt(i);
                if (c >= '0' && c <= '9') {
                    // digits expand to the letter pattern of the matching dial key
                    builder.append(s[c - '0']);
                } else if (c == '+') {
                    builder.append((char) c);

                } else {
                    // SQLite GLOB is case-sensitive, so each other character becomes a bracket
                    // class that holds both its lower-case and upper-case forms.
                    builder.append("[" + (Character.toLowerCase((char) c) + "" + (Character.toUpperCase((char) c))) + "]");
                }
            }
            if(isphno){
                selection = "(has_phone_number = 1) AND display_name GLOB ? AND (starred=0)";
                // The pattern is passed as a bound argument and not joined into the selection
                // string, so quotes typed in the search do not change the SQL.
                selectionArgs = new String[]{arry_s + builder.toString() + "*"};
            }else{
                selection = "(display_name GLOB ?) AND (starred=0)";
                selectionArgs = new String[]{arry_s + builder.toString() + "*"};
            }

            // isarycontact is false from onCreate, so here the order is only by DISPLAY_NAME.
            // Unlike the empty query, this sort has no localized collation.
            StringBuilder sortOrder = new StringBuilder();

            if (isarycontact) {
                sortOrder.append(ContactsContract.CommonDataKinds.Phone.TIMES_CONTACTED);
                sortOrder.append(" DESC,");
                sortOrder.append(ContactsContract.CommonDataKinds.Phone.LAST_TIME_CONTACTED);
                sortOrder.append(" DESC, ");
            }

            sortOrder.append(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

            cursor_item = getContentResolver()
                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            PROJECTION, selection, selectionArgs,sortOrder.toString());
            name_list.clear();
            while (cursor_item.moveToNext()) {
                String na = cursor_item.getString(DISPLAY_NAME);
                if (na == null) {
                    na = "";
                }
                name_list.add(na);
            }
            return cursor_item;

        }
    }


    @Override
    public void onTouchingLetterChanged(String s) {
        if(s.length()!=0) {
            // The section is looked up by the first character of the touched letter. A result of
            // -1 means the adapter has no such section, and the list is left where it is.
            int sectionposition = cursorhelper.getPositionForSection(""+s.charAt(0));
            if(sectionposition != -1)
                stickylist.setSelection(sectionposition);
        }
    }

    public void setOnTouchingLetterChangedListener(Alphabethelper.OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }
    private Alphabethelper.OnTouchingLetterChangedListener onTouchingLetterChangedListener;


}
