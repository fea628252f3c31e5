/*
 * Lets the user pick a contact's phone number and store it against a speed-dial slot. The slot
 * comes in as the "num" extra, and the "type" extra chooses between adding and replacing an entry.
 * The contact list is a cursor adapter that calls back into runQuery whenever the search text
 * changes. A tap on a row gathers the contact's numbers and removes duplicates. A single number is
 * saved at once; otherwise an action sheet asks which one to use. Saving writes to the
 * tblspeeddial table and then leaves through onBackPressed, which may show a preloaded
 * interstitial ad before finishing.
 */
package com.quarelin.phonexfullicallscreen;

import jp.wasabeef.blurry.Blurry;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import cm.dm.android.gms.ads.AdRequest;
import cm.dm.android.gms.ads.InterstitialAd;
import cm.dm.android.gms.ads.MobileAds;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.quarelin.phonexfullicallscreen.adapter.Incoming_contact_helper;
import com.quarelin.phonexfullicallscreen.database.DataBase;
import com.quarelin.phonexfullicallscreen.helpers.Alphabethelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Serves as the search box's TextWatcher, as the adapter's FilterQueryProvider so that runQuery
 * supplies every cursor the list shows, and as the listener for the alphabet side bar.
 */
public class Add_To_SpeedDial extends AppCompatActivity implements TextWatcher,FilterQueryProvider, Alphabethelper.OnTouchingLetterChangedListener {

    StickyListHeadersListView stickylist;
    EditText edit_search;
    ImageView img_clear,img_search;
    /**
     * Holds whichever cursor runQuery returned last; it is still null when the adapter is built,
     * and the first filter pass fills it.
     */
    private Cursor cursor_item;
    RelativeLayout lyout_border, lyout_myno,lyout_main,lyout_list,lout_search,lyout_search,lyout_helper,lyout_root;
    private Incoming_contact_helper cursorhelper;
    TextView txt_clear;
    View view_setting,view_setting1,inflate;
    private boolean isfavcontact = true,iscalllog;
    /**
     * Both are set to false in onCreate. With isarryname false the search pattern gets a leading
     * "*" and matches anywhere in a name. With isarycontact false the results are sorted by
     * display name alone.
     */
    private boolean isarryname, isarycontact;
    LinearLayout indexLayout;
    Map<String, Integer> mapIndex;
    Alphabethelper alphabethelper;
    private Alphabethelper.OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * While true, runQuery returns only contacts that have at least one phone number.
     */
    private boolean isphno = true;
    /**
     * phno receives the raw numbers of the tapped contact, and val receives the same numbers with
     * dashes and spaces stripped and duplicates removed; the action sheet and the save both read
     * val.
     */
    ArrayList<String> phno = new ArrayList<String>();
    /**
     * The slot being edited, taken from the "num" extra; Addtospeeddial uses it as dial_no when it
     * inserts or as the row key when it updates.
     */
    String Dial_number;
    /**
     * "add" (compared case-insensitively) makes the save insert a new row; any other value makes
     * it update the existing row for Dial_number.
     */
    String Dial_type;
    ArrayList<String>val= new ArrayList<String>();
    public static final int call = 1;
    /**
     * Set to true on the first row tap so that further taps are ignored until the number is saved
     * or the number sheet is dismissed; both of those paths reset it.
     */
    Boolean click=false;
    /**
     * Labels shown in the multi-number sheet, built from val in the same order, so a picked
     * position indexes both arrays.
     */
    String[] stringItems;
    List cursorlist=new ArrayList();
    String type;
    InterstitialAd interstitialAd1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__to__speed_dial);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Select Contact");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Stops the keyboard from resizing or panning the layout, so the side bar and the list
        // keep their positions while the user types.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // Has to run after setContentView because LoadAdd looks up the banner view by id.
        LoadAdd();
        stickylist = (StickyListHeadersListView) findViewById(R.id.listView1);
        edit_search = (EditText) findViewById(R.id.search);
        img_clear = (ImageView) findViewById(R.id.img_clear);
        img_search = (ImageView) findViewById(R.id.search_ic);
        lyout_border = (RelativeLayout) findViewById(R.id.lout_search_gra);
        lyout_myno = (RelativeLayout) findViewById(R.id.mynum_main);
        lyout_main = (RelativeLayout) findViewById(R.id.lout_main);
        lyout_list = (RelativeLayout) findViewById(R.id.lyout_list);
        lout_search = (RelativeLayout) findViewById(R.id.lout_search);
        lyout_search = (RelativeLayout) findViewById(R.id.lout_search_main);
        lyout_helper = (RelativeLayout) findViewById(R.id.lyout_helper);
        lyout_root = (RelativeLayout) findViewById(R.id.activity_add__to__speed_dial);
        txt_clear = (TextView) findViewById(R.id.txt_cancel);
        view_setting =findViewById(R.id.view_setting);
        view_setting1 =findViewById(R.id.view_setting1);


        // Moving focus to a plain view keeps the search box unfocused at start, so the keyboard
        // stays hidden and the focus listener keeps both clear controls gone.
        view_setting.requestFocus();
        edit_search.clearFocus();
        edit_search.addTextChangedListener(this);


        Dial_number = getIntent().getStringExtra("num");
        Dial_type = getIntent().getStringExtra("type");


        stickylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {

                TextView itemNumbernew = (TextView) view.findViewById(R.id.txtPhoneno);
                TextView txt_id = (TextView) view.findViewById(R.id.txt_id);

                // Only the first tap is handled; click stays true until Addtospeeddial or the
                // sheet's dismiss listener sets it back to false.
                if (click == false) {
                    click = true;
                    // The row's adapter position is worked out from the view, and the cursor moved
                    // there is read at column 1, which getmultiPhoneNumbers matches against the
                    // lookup column.
                    Cursor c = (Cursor)cursorhelper.getItem(stickylist.getPositionForView(view));
                    phno.clear();
                    val.clear();
                    phno=getmultiPhoneNumbers(c.getString(1));
                    for (int i=0;i<phno.size();i++){
                        // Normalizes each number so that formats differing only in punctuation
                        // collapse into one entry; for example, "555-123 4567" and "5551234567"
                        // both become "5551234567" and val stores that value once.
                        String n=phno.get(i).replace("-","").trim();
                        try {
                            n=n.replace(" ","");
                        }catch (NullPointerException e){Log.i("",""+e);}
                        if (!val.contains(n)){
                            val.add(n);
                        }

                    }
                    Log.i("val",""+val.size());
                    // Exactly one distinct number is saved without asking; any other count, zero
                    // included, goes to the selection sheet.
                    if (val.size()==1){
                        Addtospeeddial(val.get(0));
                    }else {
                        ActionSheetDialog_multinumber();
                    }

                }
            }
        });

        // Hides the keyboard on any touch of the list and returns false so that scrolling and item
        // clicks still get the event.
        stickylist.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
                return false;
            }
        });

        isarryname = false;
        isarycontact = false;
        cursorhelper = new Incoming_contact_helper(Add_To_SpeedDial.this, cursor_item, stickylist);
        cursorhelper.setFilterQueryProvider(this);
        // Filtering with null makes the adapter call runQuery with an empty constraint, which
        // loads the full unfiltered contact list into the adapter.
        cursorhelper.getFilter().filter(null);
        iscalllog = false;

        stickylist.setAdapter(cursorhelper);



        edit_search.clearFocus();


        // Tapping anywhere on the search bar's frame focuses the text box and forces the keyboard
        // open, but only if the box is not already focused.
        lyout_border.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!edit_search.hasFocus()) {
                    edit_search.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInputFromWindow(edit_search.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });
        img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged, which reloads the full list through the
                // filter.
                edit_search.setText("");
            }
        });

        // Cancel clears the query, hides the keyboard and drops focus, and the focus listener then
        // hides both the clear icon and Cancel.
        txt_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit_search.setText("");
                InputMethodManager imgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imgr.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
                edit_search.clearFocus();

            }
        });

        edit_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On focus, Cancel is shown and the clear icon stays invisible until onTextChanged
                // finds text in the box; losing focus removes both from the layout.
                if (b)
                {
                    img_clear.setVisibility(View.INVISIBLE);
                    txt_clear.setVisibility(View.VISIBLE);
                }else
                {
                    img_clear.setVisibility(View.GONE);
                    txt_clear.setVisibility(View.GONE);
                }

            }
        });

        stickylist.setDrawingListUnderStickyHeader(true);
        stickylist.setAreHeadersSticky(true);
        stickylist.setStickyHeaderTopOffset(-20);
        stickylist.setFastScrollEnabled(false);
        stickylist.setFastScrollAlwaysVisible(false);

        // Touching a letter on the side bar calls onTouchingLetterChanged, which scrolls the list
        // to that letter's section.
        alphabethelper=(Alphabethelper)findViewById(R.id.sideBar);
        alphabethelper.setOnTouchingLetterChangedListener(Add_To_SpeedDial.this);
    }

    /**
     * Resets the tap guard and then writes the chosen number. In "add" mode it inserts a row with
     * dial_no and number; in any other mode it updates the number of the row whose dial_no
     * matches. Single quotes in the slot are doubled, so a slot value of a'b becomes the literal
     * 'a''b'. The database is closed before leaving the screen.
     */
    private void Addtospeeddial(String ph) {

        click=false;
        DataBase d = new DataBase(getApplicationContext());
        d.open();
        if (Dial_type.equalsIgnoreCase("add")) {
            ContentValues iniValues = new ContentValues();
            iniValues.put("dial_no", Dial_number);
            iniValues.put("number", ph);
            d.insert("tblspeeddial", iniValues);
        } else {
            ContentValues iniValues = new ContentValues();
            iniValues.put("number", ph);
            d.update("tblspeeddial", iniValues, "dial_no = '" + String.valueOf(Dial_number).replace("'", "''") + "'");
        }
        d.close();
      onBackPressed();
    }

    /**
     * Blurs the whole window behind an action sheet that lists every number in val. Choosing an
     * item saves val at that same position, which lines up because stringItems is copied from val
     * in order.
     */
    private void ActionSheetDialog_multinumber() {

        if (val !=null){
            stringItems = new String[val.size()];
            stringItems=val.toArray(stringItems);

            Log.i("val",""+stringItems);
            Blurry.with(this)
                    .radius(25)
                    .sampling(2)
                    .onto((ViewGroup) getWindow().getDecorView().getRootView());

            final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(this, stringItems,lyout_root);
            dialog.title("Select Number");

            dialog.isTitleShow(true).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (!stringItems[position].equalsIgnoreCase("Select Number")) {
                        String ph=val.get(position);
                        dialog.dismiss();
                        Addtospeeddial(ph);
                    }

                }

            });

            // Dismissing the sheet, whether by choosing a number or by cancelling, removes the
            // blur and clears the tap guard, so another contact can be tapped.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // allow picking a contact again after the dialog is closed
                    click = false;
                    Blurry.delete((ViewGroup) getWindow().getDecorView().getRootView());

                }
            });
        }else{
            Toast.makeText(getApplicationContext(),"Number not found",Toast.LENGTH_SHORT).show();

        }


    }

    /**
     * Initializes the ad library and requests a banner, which becomes visible only once onAdLoaded
     * fires. It also preloads an interstitial so that onBackPressed can show it if the load has
     * finished by then.
     */
    private void LoadAdd()
    {
        MobileAds.initialize(getApplicationContext(), getString(R.string.APP_ID));
        final AdView adView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().
                addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").
                addTestDevice("E3F8C1250FE79B5B2C2E23BB71318163").build();
        adView.loadAd(adRequest);
        adView.setAdListener(new cm.dm.android.gms.ads.AdListener() {
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });

        interstitialAd1 = new InterstitialAd(this);
        interstitialAd1.setAdUnitId(getString(R.string.INT_ID));
        AdRequest adRequest1 = new AdRequest.Builder().
                addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").
                addTestDevice("E3F8C1250FE79B5B2C2E23BB71318163").build();
        interstitialAd1.loadAd(adRequest1);

    }

    /**
     * Queries the phone data rows whose lookup key equals Id and returns their NUMBER values in
     * order, skipping exact repeats. Normalizing differently formatted numbers is left to the
     * click handler.
     */
    private ArrayList<String> getmultiPhoneNumbers(String Id) {
        ArrayList<String> phoneNumbers = new ArrayList<String>();
        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds
                        .Phone.CONTENT_URI,
                null, "lookup=?", new String[]{Id}, ContactsContract
                        .CommonDataKinds.Phone.DISPLAY_NAME
                        + " COLLATE LOCALIZED ASC");
        while (phones.moveToNext()) {
            if(!phoneNumbers.contains(phones.getString(phones.getColumnIndex(ContactsContract
                    .CommonDataKinds.Phone.NUMBER)))){
                phoneNumbers.add(phones.getString(phones.getColumnIndex(ContactsContract
                        .CommonDataKinds.Phone.NUMBER)));
            }

        }
        phones.close();

        return phoneNumbers;
    }

    /**
     * Reads the first phone row for the given contact id and returns the localized label for its
     * type. If the contact has no phone rows, the starting value "mobile" is returned.
     */
    public String getContactPhone (String cid){
        String ttype ="mobile";
        Uri PhoneCONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String Phone_CONTACT_ID = ContactsContract.CommonDataKinds.Phone.CONTACT_ID;

        String selection = Phone_CONTACT_ID + " = ?";
        String[] selectionArgs = {cid};
        Cursor phone_Cursor = getContentResolver().query(PhoneCONTENT_URI,null, selection, selectionArgs, null);
        if(phone_Cursor.moveToFirst()){
            int type = phone_Cursor.getInt(phone_Cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE));
            Log.i("type",""+type);
            ttype = getResources().getString(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(type));
            Log.i("tp",""+ttype);
        }
        phone_Cursor.close();


        return ttype;
    }

    /**
     * Shows a one-item sheet with the given number over a blurred window. Choosing it performs the
     * same insert-or-update on tblspeeddial as Addtospeeddial, then dismisses the sheet and leaves
     * the screen.
     */
    private void ActionSheetDialogNoTitle(final String selectedNumberArray) {


        if (val !=null){
            final String[] stringItems = {selectedNumberArray};
            Blurry.with(this)
                    .radius(25)
                    .sampling(2)
                    .onto((ViewGroup) getWindow().getDecorView().getRootView());

            final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(this, stringItems,lyout_list);
            dialog.title("Add to Speed Dial");

            dialog.isTitleShow(true).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (!stringItems[position].equalsIgnoreCase("Add to Speed Dial")) {

                            DataBase d = new DataBase(getApplicationContext());
                            d.open();
                            if (Dial_type.equalsIgnoreCase("add")) {
                                ContentValues iniValues = new ContentValues();
                                iniValues.put("dial_no", Dial_number);
                                iniValues.put("number", selectedNumberArray);

                                d.insert("tblspeeddial", iniValues);
                            } else {
                                ContentValues iniValues = new ContentValues();
                                iniValues.put("number", selectedNumberArray);
                                d.update("tblspeeddial", iniValues, "dial_no = '" + String.valueOf(Dial_number).replace("'", "''") + "'");
                            }
                            d.close();
                            dialog.dismiss();
                            onBackPressed();

                    }

                }

            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Blurry.delete((ViewGroup) getWindow().getDecorView().getRootView());

                }
            });
        }else{
            Toast.makeText(getApplicationContext(),"Number not found",Toast.LENGTH_SHORT).show();

        }


    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Reads from the private "pref" file and returns "0" when the key is missing.
     */
    private String getpreferences_string(String key) {
        final SharedPreferences prefs = getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return prefs.getString(key, "0");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A change where start, before and count are all zero replaced nothing with nothing, so
        // the filter is not rerun for it.
        if (!(start == 0 && before == 0 && count == 0)) {
            cursorhelper.getFilter().filter(s);
            // Jumps back to the top so that the first match is visible after each new query.
            stickylist.setSelection(0);
        }
        if (edit_search.getText().toString().length() > 0)
            img_clear.setVisibility(View.VISIBLE);
        else
            img_clear.setVisibility(View.INVISIBLE);
    }



    @Override
    public void onBackPressed() {
        // The interstitial is shown only if it has finished loading; the activity finishes either
        // way, with a left-to-right slide.
        if (interstitialAd1.isLoaded()) {
            interstitialAd1.show();
        }
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow runs the same exit path as the back key, and the call then still
        // falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Writes to the same private "pref" file that getpreferences_string reads; commit saves
     * synchronously before returning.
     */
    private void SavePreferences(String key, String value) {
        final SharedPreferences.Editor prefs = getSharedPreferences("pref", Activity.MODE_PRIVATE).edit();
        prefs.putString(key, value);
        prefs.commit();
    }

    /**
     * Reads a boolean from the default shared preferences, which is a different file from "pref",
     * and returns false when the key is absent.
     */
    private Boolean getpreferences(String key) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean(key, false);
    }

    /**
     * Supplies each cursor the adapter shows, always excluding starred contacts. An empty or null
     * constraint returns every matching contact sorted by localized display name. Any other
     * constraint becomes a case-insensitive GLOB pattern on display_name.
     */
    @Override
    public Cursor runQuery(CharSequence constraint) {
        Log.i("isphno",""+isphno);
        if (constraint == null || constraint.length() == 0) {
            if (isphno) {
                this.cursor_item = this.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, Incoming_contact_helper._PROJECTION,
                        "has_phone_number = 1 AND (starred=0) ", null,ContactsContract.Contacts.DISPLAY_NAME +" COLLATE LOCALIZED ASC");
            }else {
                this.cursor_item = this.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, Incoming_contact_helper._PROJECTION,
                        "(starred=0)", null,ContactsContract.Contacts.DISPLAY_NAME +" COLLATE LOCALIZED ASC");
            }


            return cursor_item;
        } else {

            // The array is indexed by digit value from 0 to 9, so it needs at least ten entries to
            // keep the loop within bounds.
            final String[] FILTER_DIALPAD = getResources().getStringArray(R.array.textformat);
            // Build a GLOB pattern: digits become their dial-pad letter classes,
            // '+' is kept as is and any other character matches either case.


            final StringBuilder buffer = new StringBuilder();
            final String str = constraint.toString();

            // Worked example: the query "a+" becomes "[aA]+", and with the "*" prefix and suffix
            // the argument becomes "*[aA]+*". That matches any name containing "a" or "A" followed
            // by a plus sign.
            for (int i = 0, N = str.length(); i < N; i++) {
                final int character = str.charAt(i);
                if (character >= '0' && character <= '9') {
                    buffer.append(FILTER_DIALPAD[character - '0']);
                } else if (character == '+') {
                    buffer.append((char) character);
                } else {
                    buffer.append("[" +
                            Character.toLowerCase((char) character) +
                            Character.toUpperCase((char) character) + "]");
                }
            }

            // Non-starred contacts whose display name matches the pattern,
            // anywhere in the name unless isarryname is set.

            final Uri uri;
            if (isphno) {
                uri = ContactsContract.Contacts.CONTENT_URI;
            } else {
                uri = ContactsContract.Contacts.CONTENT_URI;
            }
            // An empty prefix would anchor the match at the start of the name; "*" lets the
            // pattern match anywhere.
            final String prefix = isarryname ? "" : "*";

            final String selection;
            if (isphno) {
                selection = "(has_phone_number = 1) AND " + "display_name" + " GLOB ? AND " + "(starred=0)";


            } else {
                selection = "(display_name GLOB ?) AND (starred=0)";
            }
            Log.i("str2",""+selection);
            final String[] selectionArgs;
            if (isphno) {
                selectionArgs = new String[]{prefix + buffer.toString() + "*"};
            } else {
                selectionArgs = new String[]{prefix + buffer.toString() + "*"};
            }

            StringBuilder mSortOrder = new StringBuilder();

            // When set, the most-contacted and most recently contacted people sort first. The
            // display name, without localized collation, is always the last sort key.
            if (isarycontact) {
                mSortOrder.append(ContactsContract.Contacts.TIMES_CONTACTED)
                        .append(" DESC,")
                        .append(ContactsContract.Contacts.LAST_TIME_CONTACTED)
                        .append(" DESC, ");
            }

            mSortOrder.append(ContactsContract.Contacts.DISPLAY_NAME);

            this.cursor_item = this.getContentResolver().query(uri, Incoming_contact_helper._PROJECTION, selection,
                    selectionArgs, mSortOrder.toString());

            return cursor_item;
        }
    }



    /**
     * Jumps to the first row of the touched letter's section. A position of -1 means no row falls
     * under that letter, and the list is left where it is.
     */
    @Override
    public void onTouchingLetterChanged(String s) {


        if (s.length()!=0){
            int pos = cursorhelper.getPositionForSection(""+s.charAt(0));
            if(pos != -1){
                stickylist.setSelection(pos);

            }
        }

    }
    /**
     * Stores the given listener in its field, replacing any previous one.
     */
    public void setOnTouchingLetterChangedListener(
            Alphabethelper.OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }
}
