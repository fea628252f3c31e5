/*
 * Shows the device's non-starred contacts in a sticky-header list, filters them as the user types
 * into a search box, and lets an alphabet sidebar jump to a letter's section. onCreate wires the
 * views, makes the activity itself the adapter's FilterQueryProvider and calls filter(null), so
 * runQuery builds the first cursor; each later text change goes through onTextChanged back into
 * the same filter and runQuery. runQuery reads the "onlynumber" preference on every call and
 * stores its result in cursor_item. A "close_main" broadcast finishes the activity, and one helper
 * marks a contact as starred, which removes it from later queries.
 */
package com.quarelin.phonexfullicallscreen;

import jp.wasabeef.blurry.Blurry;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.flyco.dialog.listener.OnOperItemClickL;
import com.quarelin.phonexfullicallscreen.adapter.Incoming_contact_helper;
import com.quarelin.phonexfullicallscreen.helpers.Alphabethelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ContactList extends AppCompatActivity implements TextWatcher, FilterQueryProvider, Alphabethelper.OnTouchingLetterChangedListener{
    private Incoming_contact_helper contact_adapter;
    private boolean isfavcontact=true;
    private boolean isarryname;
    private boolean isarycontact;
    EditText edit_search;
    ImageView img_clear, img_search;
    StickyListHeadersListView stickylist;
    Map<String, Integer> mapIndex;
    TextView txt_clear;
    RelativeLayout lyout_main, lyout_list, lout_search, lyout_search,lyout_border,lyout_helper,lyout_myno;
    LinearLayout indexLayout;
    String type;
    private boolean iscalllog;
    ArrayList<String> phno=new ArrayList<String>();
    private Cursor cursor_item;
    public static final int call =1;
    /**
     * Finishes this activity when an intent with action "close_main" arrives; it is registered in
     * onCreate and must be unregistered in onDestroy, or the activity's receiver leaks.
     */
    private final BroadcastReceiver close_main = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    View view_setting,view_setting1,inflate;
    Alphabethelper alphabethelper;
    private boolean isphno;
    List cursorlist = new ArrayList();
    private Alphabethelper.OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Contacts");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The keyboard overlays the window instead of resizing it, so the list and sidebar keep
        // their layout while searching.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        registerReceiver(close_main, new IntentFilter("close_main"));
        stickylist = (StickyListHeadersListView) findViewById(R.id.listView1);
        edit_search = (EditText) findViewById(R.id.search);
        img_clear = (ImageView) findViewById(R.id.img_clear);
        img_search = (ImageView) findViewById(R.id.search_ic);
        lyout_border = (RelativeLayout) findViewById(R.id.lout_search_gra);
        lyout_myno=(RelativeLayout)findViewById(R.id.mynum_main);
        lyout_main = (RelativeLayout) findViewById(R.id.lout_main);
        lyout_list = (RelativeLayout) findViewById(R.id.lyout_list);
        lout_search = (RelativeLayout) findViewById(R.id.lout_search);
        lyout_search=(RelativeLayout)findViewById(R.id.lout_search_main);
        lyout_helper=(RelativeLayout)findViewById(R.id.lyout_helper);
        txt_clear = (TextView) findViewById(R.id.txt_cancel);
        view_setting=(View) findViewById(R.id.view_setting);
        view_setting1=(View)findViewById(R.id.view_setting1);
        // Focus is moved to a plain view and off the search box so the screen does not open with
        // the box focused and the cancel text showing.
        view_setting.requestFocus();
        edit_search.clearFocus();
        edit_search.addTextChangedListener(this);
        stickylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }


        });
        // Touching the list hides the keyboard; returning false leaves the touch unconsumed so
        // scrolling and item clicks still work.
        stickylist.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
                return false;
            }
        });
        isarryname=false;

        isarycontact=false;
        // cursor_item is still null here; the adapter gets its first real cursor from the filter
        // call below.
        contact_adapter = new Incoming_contact_helper(this, cursor_item,stickylist);
        // The provider must be set before filter(null), otherwise that first filter pass would not
        // go through runQuery.
        contact_adapter.setFilterQueryProvider(this);
        // A null constraint takes runQuery's empty-constraint branch, loading every non-starred
        // contact sorted by name.
        contact_adapter.getFilter().filter(null);
        iscalllog=false;
        stickylist.setAdapter(contact_adapter);
        edit_search.clearFocus();
        lyout_border.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when the box is not yet focused does a tap on its border focus it and force
                // the keyboard open, so repeated taps do not toggle the keyboard closed again.
                if (!edit_search.hasFocus()) {
                    edit_search.requestFocus();
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInputFromWindow(edit_search.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });
        img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_search.setText("");
            }
        });
        // Cancel empties the query, hides the keyboard and drops focus; losing focus makes the
        // focus listener below hide both the clear icon and this cancel text.
        txt_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_search.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
                edit_search.clearFocus();
            }
        });
        edit_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    img_clear.setVisibility(View.INVISIBLE);
                    txt_clear.setVisibility(View.VISIBLE);
                } else {
                    img_clear.setVisibility(View.GONE);
                    txt_clear.setVisibility(View.GONE);
                }
            }
        });
        stickylist.setDrawingListUnderStickyHeader(true);
        stickylist.setAreHeadersSticky(true);
        // A negative offset draws the sticky header 20 pixels above the list top; fast scroll is
        // off because the alphabet sidebar does that job.
        stickylist.setStickyHeaderTopOffset(-20);
        stickylist.setFastScrollEnabled(false);
        stickylist.setFastScrollAlwaysVisible(false);
        alphabethelper=(Alphabethelper)findViewById(R.id.sideBar);
        alphabethelper.setOnTouchingLetterChangedListener(this);
    }
    /**
     * Collects the phone numbers stored for one contact id, adding each number only once by exact
     * string match; a contact with no phone rows gives an empty list.
     */
    private ArrayList<String>getPhoneNumbers( String id) {
        ArrayList<String>arrayList=new ArrayList<>();
        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                Log.i("count", "" + phones.getCount());
                while (phones.moveToNext())
                {
                    if (!Boolean.valueOf(arrayList.contains(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))))) {

                        arrayList.add(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                    }

                }
                phones.close();
                return arrayList;

    }

    /**
     * Returns the localized label of the first phone row's TYPE for the contact, e.g. a TYPE value
     * is mapped through getTypeLabelResource to a string resource and read in the current locale;
     * with no phone rows it returns "mobile".
     */
    public String getContactPhone( String mID) {
        Uri mContactUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        Cursor mCursor = getContentResolver()
                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{mID}, null);
        String typeMobile = "mobile";
        if (mCursor.moveToFirst())
        {
            int type = mCursor.getInt(mCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE));
            Log.i("type", "" + type);
            int id = ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(type);
            typeMobile = "" + getResources().getString(id);
            Log.i("tp",""+typeMobile);
        }
        mCursor.close();
     return typeMobile;

    }
    /**
     * Shows a one-item action sheet titled "Add to Favourites" over a blurred copy of the window,
     * whose item text is the type field followed by three spaces and the name; picking it stars
     * the contact with the given id.
     */
    private void ActionSheetDialogNoTitle(String name, final String id) {
        if (phno != null) {
            final String[] stringItems = {type + "   " + name};

            // Blur radius 25 on a half-size sample is drawn onto the root view; the dismiss
            // listener below removes it, so every path that closes the dialog clears the blur.
            Blurry.with(this).radius(25).sampling(2).onto((ViewGroup) getWindow().getDecorView().getRootView());
            final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(this, stringItems, lyout_list);

            dialog.title("Add to Favourites");
            dialog.isTitleShow(true).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                    // The only item's text is the type-and-name string, so it is compared against
                    // the title text rather than by position.
                    if (!stringItems[position].equalsIgnoreCase("Add to Favourites")) {
                        // mark the contact as starred (favourite)
                        ContentValues cv = new ContentValues();
                        String[] args = {id};
                        cv.put(ContactsContract.Contacts.STARRED, 1);

                        // Setting STARRED to 1 means runQuery's "starred=0" filters no longer
                        // return this contact.
                        getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, cv, ContactsContract.Contacts._ID + "= ?", args);

                        dialog.dismiss();
                        // Closes the activity through onBackPressed so the slide-out animation
                        // plays.
                        ContactList.this.onBackPressed();
                    }


                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Blurry.delete((ViewGroup) getWindow().getDecorView().getRootView());
                }
            });


        } else {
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
     * This reads from the private "pref" file and returns "0" for a missing key.
     */
    private String getpreferences_string(String str){
        SharedPreferences settings = this.getSharedPreferences("pref", this.MODE_PRIVATE);
        return settings.getString(str, "0");
    }


    /**
     * Filtering only runs when start, before and count are not all zero; e.g. setText("") on an
     * already empty box reports 0, 0, 0 and is skipped, while clearing "ab" reports before=2 and
     * refilters with an empty query, reloading the full list.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (start != 0 || before != 0 || count != 0) {
            contact_adapter.getFilter().filter(s);
            // Jumps back to the first row so new results are not shown from an old scroll
            // position.
            stickylist.setSelection(0);
        }
        if (edit_search.getText().toString().length() > 0) {
            img_clear.setVisibility(View.VISIBLE);
        } else {
            img_clear.setVisibility(View.INVISIBLE);
        }

    }
    @Override
    public void onBackPressed() {
        // finish comes before overridePendingTransition so the slide animation applies to this
        // exit.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes the activity without the custom slide animation used by
        // the back button.
        if(item.getItemId() == android.R.id.home) {
            finish();

        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * commit writes the value synchronously before returning.
     */
    private void SavePreferences(String key, String value){
        SharedPreferences sharedPreferences = this.getSharedPreferences("pref", this.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
    /**
     * Reads a boolean from the private "pref" file, returning true when the key is missing, so
     * "onlynumber" defaults to phone-bearing contacts only.
     */
    private Boolean getpreferences(String str){
        SharedPreferences settings = getSharedPreferences("pref", MODE_PRIVATE);
        return settings.getBoolean(str,true);
    }

    @Override
    public Cursor runQuery(CharSequence constraint) {
         // Read on every query, so a changed preference takes effect at the next keystroke without
         // recreating the activity.
         isphno = getpreferences("onlynumber");
        Log.i("isphno", "" + isphno);
        if (constraint != null && constraint.length() != 0) {
            String[] texts = getResources().getStringArray(com.quarelin.phonexfullicallscreen.R.array.textformat);
            StringBuilder stringBuffer = new StringBuilder();
            String str = constraint.toString();
            int j = str.length();
            // build a GLOB pattern: digits expand to the patterns in R.array.textformat, letters match either case
            for (int k = 0; k < j; k++) {
                int ch = str.charAt(k);
                if (ch >= '0' && ch <= '9') {
                    // A digit is replaced by the entry at that index in R.array.textformat, so the
                    // array needs at least ten entries, one for each digit.
                    stringBuffer.append(texts[ch - '0']);
                } else if(ch=='+') {
                    stringBuffer.append((char)ch);
                }else {
                    // Any other character becomes a case-insensitive GLOB class; e.g. typing "ab"
                    // builds "[aA][bB]".
                    String str_sugg = "[" + Character.toLowerCase((char) ch) + Character.toUpperCase((char) ch) + "]";
                    stringBuffer.append(str_sugg);
                }
            }


            final Uri query;
            if (isphno) {
                query = ContactsContract.Contacts.CONTENT_URI;
            } else {
                query = ContactsContract.Contacts.CONTENT_URI;

            }
            // With isarryname false the pattern gets a leading "*", so "ab" becomes "*[aA][bB]*"
            // and matches anywhere in the name; with it true, only at the start.
            final String wildcard = isarryname ? "" : "*";
            final String selection;
            String[] val;
            if (isphno) {
                // Both branches exclude starred contacts; the phone-only branch also requires
                // HAS_PHONE_NUMBER = 1.
                selection = "(" + ContactsContract.Contacts.HAS_PHONE_NUMBER + " = 1) AND "
                        + ContactsContract.Contacts.DISPLAY_NAME + " GLOB ?" + " AND (starred=0)";
            } else {
                selection = "(" + ContactsContract.Contacts.DISPLAY_NAME + " GLOB ?" + ") AND (starred=0)";
            }
            Log.i("str2", "" + selection);
            if (!isphno) {

                val = (new String[]{wildcard + stringBuffer.toString() + "*"});
            } else {

                val = (new String[]{wildcard + stringBuffer.toString() + "*"});
            }
            final StringBuilder sortString = new StringBuilder();
            // When isarycontact is set, most-contacted and most recently contacted people sort
            // first, with the display name as the final tie-breaker.
            if (isarycontact) {
                sortString.append(ContactsContract.Contacts.TIMES_CONTACTED).append(" DESC,").append(ContactsContract.Contacts.LAST_TIME_CONTACTED).append(" DESC, ");
            }

            sortString.append(ContactsContract.Contacts.DISPLAY_NAME);

            cursor_item = getContentResolver().query(query, Incoming_contact_helper._PROJECTION, selection, val, sortString.toString());


        }
        else
        {
            // Empty or null query: every non-starred contact, phone-only when the preference says
            // so, sorted by name with the locale's collation.
            if (isphno) {
                cursor_item = getContentResolver()
                        .query(ContactsContract.Contacts.CONTENT_URI,
                                Incoming_contact_helper._PROJECTION,
                                ContactsContract.Contacts.HAS_PHONE_NUMBER + " = 1" + " AND (starred=0) ",
                                null,

                                ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
            } else {
                cursor_item = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                Incoming_contact_helper._PROJECTION,
                "(starred=0)",
                null,
                ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
    }
        }
    // The returned cursor is also kept in cursor_item, which is overwritten on each call.
    return cursor_item;
    }

    /**
     * Jumps the list to the section for the touched letter's first character; an empty letter or a
     * section the adapter reports as -1 leaves the list where it is.
     */
    @Override
    public void onTouchingLetterChanged(String s) {
        if (s.length() == 0) {
            return;
        }
        int position = contact_adapter.getPositionForSection(s.charAt(0) + "");
        if (position == -1) {
            return;
        }
        stickylist.setSelection(position);
    }
    /**
     * Only stores the listener; the sidebar in onCreate is given this activity directly instead.
     */
    public void setOnTouchingLetterChangedListener(Alphabethelper.OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(close_main);
        super.onDestroy();
    }
}
