/*
 * Lets the user search the device's phone contacts and pick from them in a sticky-header list with
 * an alphabet side bar. onCreate reads the "type" extra, and main() wires the views, builds
 * Adapter_AddtoBlockList with that extra and starts the first load by filtering with null. The
 * adapter's filter calls back into runQuery, which returns non-starred contacts that have a phone
 * number, narrowed by a GLOB on the display name once search text exists. Typing refilters through
 * onTextChanged, the side bar jumps the list through onTouchingLetterChanged, and tapping the
 * counter text closes the screen with RESULT_OK.
 */
package com.quarelin.phonexfullicallscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.dm.android.gms.ads.AdListener;
import cm.dm.android.gms.ads.AdRequest;
import cm.dm.android.gms.ads.AdView;
import cm.dm.android.gms.ads.MobileAds;

import com.quarelin.phonexfullicallscreen.adapter.Adapter_AddtoBlockList;
import com.quarelin.phonexfullicallscreen.database.DataBase;
import com.quarelin.phonexfullicallscreen.helpers.Alphabethelper;
import com.quarelin.phonexfullicallscreen.helpers.Alphabethelper.OnTouchingLetterChangedListener;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The activity is its own TextWatcher for the search box, FilterQueryProvider for the adapter and
 * letter listener for the side bar, so all three callbacks share the fields below.
 */
public class SelectContactActivity extends AppCompatActivity implements TextWatcher, FilterQueryProvider, Alphabethelper.OnTouchingLetterChangedListener {
    StickyListHeadersListView _StickyContactList;
    EditText _editsearch;
    private Adapter_AddtoBlockList _CursorHelper;
    ImageView _ImageClear, _ImageSearch;
    RelativeLayout _Rel_border, _Rel_main, _Rel_list, _Rel_search, _Rel_root,_Rel_search_MAin,_Rel_helper;
    private Cursor _CursorItem;
    private boolean _Iscalllog, _Isarrayname, _Isarycontact;
    /**
     * Column indexes into _PROJECTION, in its order; for example, _DISPLAY_NAME = 2 reads
     * CommonDataKinds.Phone.DISPLAY_NAME from any cursor built with that projection, so the two
     * must change together.
     */
    int _Cid = 0, _LOOKUP_KEY = 1, _DISPLAY_NAME = 2, _NUMBER = 3, _TYPE = 4;
    List<String> _NameList = new ArrayList<>();
    /**
     * Both queries in runQuery use this projection, so every cursor handed to the adapter has
     * these five columns in this order.
     */
    String[] _PROJECTION = new String[]{CommonDataKinds.Phone._ID, CommonDataKinds.Phone.LOOKUP_KEY, CommonDataKinds.Phone.DISPLAY_NAME, CommonDataKinds.Phone.NUMBER, CommonDataKinds.Phone.TYPE};
    View _ViewSetting;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    Alphabethelper _AlphabetHelper;
    TextView _TextClear;
    public static TextView _TextCount;
    List<String> _Block_number = new ArrayList<>();
    String _Blockno, _Blickid, _Type;
    /**
     * Public static, so it outlives this instance and is reachable without a reference to the
     * activity; main() replaces it on each creation.
     */
    public static SparseBooleanArray _mSelectedItemsIds;
    String _Type_of_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addto_block_list);
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.ToolbarActivity);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Select Contact");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Read before main() runs, because main() hands it to the adapter's constructor.
        _Type_of_data = getIntent().getStringExtra("type");

        main();
    }

    @Override
    protected void onDestroy() {
        // changeCursor closes the last contacts cursor the adapter holds.
        _CursorHelper.changeCursor(null);
        super.onDestroy();
    }

    private void main() {
        // The keyboard covers the layout instead of resizing it, so the list and side bar keep
        // their size while searching.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // A new empty map on every creation, so selections from an earlier instance do not carry
        // over.
        _mSelectedItemsIds = new SparseBooleanArray();
        _StickyContactList = (StickyListHeadersListView) findViewById(R.id.list);
        _editsearch = (EditText) findViewById(R.id.search);
        _ImageClear = (ImageView) findViewById(R.id.img_clear);
        _ImageSearch = (ImageView) findViewById(R.id.search_ic);
        _Rel_border = (RelativeLayout) findViewById(R.id.lout_search_gra);
        _Rel_main = (RelativeLayout) findViewById(R.id.lout_main);
        _Rel_list = (RelativeLayout) findViewById(R.id.lyout_list);
        _Rel_search  = (RelativeLayout) findViewById(R.id.lout_search);
        _Rel_search  = (RelativeLayout) findViewById(R.id.lout_search_main);
        _Rel_root = (RelativeLayout) findViewById(R.id.activity_addto_block_list);
        _Rel_helper = (RelativeLayout) findViewById(R.id.lyout_helper);
        _TextClear = (TextView) findViewById(R.id.txt_cancel);
        _TextCount = (TextView) findViewById(R.id.txt_counter);
        _ViewSetting = findViewById(R.id.view_setting1);
        // A placeholder view takes focus so the search box starts unfocused and the keyboard stays
        // closed when the screen opens.
        _ViewSetting.requestFocus();
        _editsearch.clearFocus();
        _editsearch.addTextChangedListener(this);
        LoadAdd();
        _Isarrayname = false;
        _Isarycontact = false;
        // _CursorItem is still null at this point, so the adapter starts with no cursor and
        // receives its first one from the filter started below.
        _CursorHelper = new Adapter_AddtoBlockList(this, _CursorItem, _StickyContactList,_Type_of_data);
        _CursorHelper.setFilterQueryProvider(this);
        // A null constraint takes the unfiltered branch of runQuery, so this call is the initial
        // load; it finishes asynchronously, after onCreate returns.
        _CursorHelper.getFilter().filter(null);
        _Iscalllog = false;
        _StickyContactList.setAdapter(_CursorHelper);
        _editsearch.clearFocus();
        // Tapping anywhere on the search border focuses the box and forces the keyboard open.
        _Rel_border.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!_editsearch.hasFocus()) {
                    _editsearch.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is only toggled on when the search box did not already have focus.
                    imm.toggleSoftInputFromWindow(_editsearch.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });
        _ImageClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the text goes through onTextChanged, which refilters with an empty
                // constraint and brings back the full list.
                _editsearch.setText("");
            }
        });
        _TextClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel clears the text, hides the keyboard and drops focus; the focus listener
                // then hides both the clear icon and this cancel text.
                _editsearch.setText("");

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(_editsearch.getWindowToken(), 0);
                _editsearch.clearFocus();
            }
        });
        _editsearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // INVISIBLE keeps the clear icon's space while focused so the layout does not
                // shift; on losing focus both views are GONE.
                if (hasFocus) {
                    _ImageClear.setVisibility(View.INVISIBLE);
                    _TextClear.setVisibility(View.VISIBLE);
                } else {
                    _ImageClear.setVisibility(View.GONE);
                    _TextClear.setVisibility(View.GONE);
                }
            }
        });
        _StickyContactList.setDrawingListUnderStickyHeader(true);
        _StickyContactList.setAreHeadersSticky(true);
        // A negative offset draws the sticky header slightly above the list's top edge.
        _StickyContactList.setStickyHeaderTopOffset(-20);
        _StickyContactList.setFastScrollEnabled(false);
        _StickyContactList.setFastScrollAlwaysVisible(false);

        _AlphabetHelper = (Alphabethelper) findViewById(R.id.sideBar);
        _AlphabetHelper.setOnTouchingLetterChangedListener(this);
        // Any touch on the list closes the keyboard; returning false lets the list still scroll
        // and handle clicks.
        _StickyContactList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(_editsearch.getWindowToken(), 0);
                return false;
            }
        });


        // The counter text acts as the done button.
        _TextCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(_editsearch.getWindowToken(), 0);
                // The caller reloads its list whatever code comes back.
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

            }
        });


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

    /**
     * Scans every tblblock row and compares its number against each number in phnlst. On the first
     * match it stores the trimmed number in _Blockno and the row id in _Blickid and returns true;
     * an empty phnlst, no rows or no match gives false and leaves both fields unchanged.
     */
    private Boolean checkblocklist(List<String> phnlst) {
        DataBase db = new DataBase(getApplicationContext());

        db.open();
        Cursor llBlkList = db.fetchAll("tblblock");
        if (llBlkList != null && llBlkList.getCount() > 0) {
            while (llBlkList.moveToNext()) {
                String Id = llBlkList.getString(llBlkList.getColumnIndex("id"));
                String Number = llBlkList.getString(llBlkList.getColumnIndex("number"));
                for (int i = 0; i < phnlst.size(); i++) {
                    // PhoneNumberUtils.compare matches loosely, so numbers that differ in
                    // formatting can still count as equal.
                    if (PhoneNumberUtils.compare(Number, phnlst.get(i))) {
                        _Blockno = phnlst.get(i).trim();
                        _Blickid = Id;
                        return true;
                    }
                }
            }
        }


        return false;
    }


    /**
     * Returns the numbers of all phone rows sharing one contact lookup key, in the order the
     * provider returns them.
     */
    private ArrayList<String> getmultiPhoneNumbers(String lookupKeys) {
        ArrayList<String> numlist = new ArrayList<>();
        Cursor lCursorPhones = getContentResolver().query(CommonDataKinds.Phone.CONTENT_URI, null, CommonDataKinds.Phone.LOOKUP_KEY + "=?", new String[]{lookupKeys}, CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
        while (lCursorPhones.moveToNext()) {
            // Duplicates are skipped only on exact string equality, so "555 1234" and "5551234"
            // are both kept.
            if (!numlist.contains(lCursorPhones.getString(lCursorPhones.getColumnIndex(CommonDataKinds.Phone.NUMBER)))) {
                String llnumber = lCursorPhones.getString(lCursorPhones.getColumnIndex(CommonDataKinds.Phone.NUMBER));
                numlist.add(llnumber);
            }
        }
        lCursorPhones.close();
        return numlist;

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Skips only a change where start, before and count are all zero. Clearing "abc" gives
        // start 0, before 3 and count 0, so it still refilters, here with an empty string that
        // loads the full list; the list then jumps back to the top.
        if (start != 0 || before != 0 || count != 0) {
            _CursorHelper.getFilter().filter(charSequence);
            _StickyContactList.setSelection(0);
        }

        // The clear icon shows whenever the box holds text.
        if (_editsearch.getText().toString().length() > 0)
            _ImageClear.setVisibility(View.VISIBLE);
        else
            _ImageClear.setVisibility(View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onBackPressed() {

        // While the tutorial overlay is showing, back only hides it and the screen stays open.
        if (((RelativeLayout) findViewById(R.id.lyout_tut_select)).getVisibility() == View.VISIBLE) {
            ((RelativeLayout) findViewById(R.id.lyout_tut_select)).setVisibility(View.GONE);


        } else {
            // No result is set on this path, so the caller receives RESULT_CANCELED.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(_editsearch.getWindowToken(), 0);
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow goes through onBackPressed, so it also hides the tutorial overlay
        // first.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Supplies the cursor for each filter pass: the empty branch lists all contacts, and the other
     * turns the typed text into a GLOB on the display name. Both assign _CursorItem before
     * returning it.
     */
    @Override
    public Cursor runQuery(CharSequence constraint) {

        // Null or empty search text lists every non-starred contact that has a phone number,
        // sorted by display name with localized collation.
        if (constraint == null || constraint.length() == 0) {

            _CursorItem = getContentResolver().query(CommonDataKinds.Phone.CONTENT_URI, _PROJECTION, CommonDataKinds.Phone.HAS_PHONE_NUMBER + " = 1 AND (" + CommonDataKinds.Phone.STARRED + "=0) ", null, CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
            // runQuery runs on the filter's worker thread, so the list view is changed on the UI
            // thread.
            if (_CursorItem.getCount() != 0) {
                _StickyContactList.post(new Runnable() {
                    @Override
                    public void run() {
                        _StickyContactList.setVisibility(View.VISIBLE);
                    }
                });

            } else {
                _StickyContactList.post(new Runnable() {
                    @Override
                    public void run() {
                        _StickyContactList.setVisibility(View.GONE);
                    }
                });
            }
            return _CursorItem;
        } else {
            String digitPatterns[];
            digitPatterns = getResources().getStringArray(R.array.textformat);
            StringBuilder textformat = new StringBuilder();
            String queryString = constraint.toString();

            // Build a GLOB pattern: digits use their R.array.textformat entry, '+' stays, other characters match in either case
            for (int i = 0, l = queryString.length(); i < l; i++) {
                int v = (int) queryString.charAt(i);
                // Digits index the textformat array by value: '7' is code 55, and 55 - 48 gives
                // index 7.
                if (v >= 48 && v <= 57) {
                    v = v - 48;
                    textformat.append(digitPatterns[v]);
                } else if (v == 43) {
                    textformat.append((char) v);
                } else {
                    // Letters match in either case: typing "ab" builds "[aA][bB]".
                    textformat.append("[" + Character.toLowerCase((char) v) + Character.toUpperCase((char) v) + "]");
                }
            }

            // While _Isarrayname is false, the leading "*" lets the text match anywhere in the
            // name. Typing "ab" then gives the argument "*[aA][bB]*".
            String leadingWildcard = _Isarrayname ? "" : "*";
            // Keeps only contacts with a phone number whose display name matches the GLOB argument
            // and that are not starred.
            String hasNumber = true ? ("(" + CommonDataKinds.Phone.HAS_PHONE_NUMBER + " = 1) AND " + CommonDataKinds.Phone.DISPLAY_NAME + " GLOB ? AND (" + CommonDataKinds.Phone.STARRED + "=0)") : "(" + CommonDataKinds.Phone.DISPLAY_NAME + " GLOB ?) AND (" + CommonDataKinds.Phone.STARRED + "=0)";
            String[] selectionArgs = true ? new String[]{leadingWildcard + textformat.toString() + "*"} : new String[]{leadingWildcard + textformat.toString() + "*"};
            StringBuilder sortOrder = new StringBuilder();
            // When _Isarycontact is set, the most-contacted and most recently contacted rows come
            // before the name order.
            if (_Isarycontact) {
                sortOrder.append(CommonDataKinds.Phone.TIMES_CONTACTED).append(" DESC,").append(CommonDataKinds.Phone.LAST_TIME_CONTACTED).append(" DESC, ");
            }
            sortOrder.append(CommonDataKinds.Phone.DISPLAY_NAME);
            // Unlike the unfiltered query, this orders by display name without localized
            // collation.
            _CursorItem = getContentResolver().query(CommonDataKinds.Phone.CONTENT_URI, _PROJECTION, hasNumber, selectionArgs, sortOrder.toString());
            while (_CursorItem.moveToNext()) {
                String fn = _CursorItem.getString(_DISPLAY_NAME);
                if (fn == null) continue;

            }

            return _CursorItem;
        }

    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Only the first character of the touched letter is used to find its section in the
        // adapter.
        if (s.length() != 0) {
            char tchar = s.charAt(0);
            int position = _CursorHelper.getPositionForSection(tchar + "");
            // -1 means the adapter has no section for that letter, so the list does not move.
            if (position != -1) {
                _StickyContactList.setSelection(position);
            }
        }
    }


    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }
}
