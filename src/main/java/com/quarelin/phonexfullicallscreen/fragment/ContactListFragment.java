/*
 * Shows the phone's contacts in a list with sticky section headers, a search field, a side letter
 * bar and a row for the user's own name and number. Text typed in the search field reaches
 * onTextChanged, which passes it to the adapter's filter; the filter calls runQuery, which queries
 * the Phone provider and refills the name list that the adapter shares. Tapping a row opens a
 * detail screen or, when the direct-call preference is on, starts a call through a SIM picker or a
 * number picker dialog. The _click flag blocks further taps until that action ends or its dialog
 * closes. Settings and the user's own details live in the "pref" SharedPreferences file.
 */
package com.quarelin.phonexfullicallscreen.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.quarelin.phonexfullicallscreen.ContactFullInfo;
import com.quarelin.phonexfullicallscreen.CursorListHelper;
import com.quarelin.phonexfullicallscreen.DilerHolderMain;
import com.quarelin.phonexfullicallscreen.R;
import com.quarelin.phonexfullicallscreen.TelephonyInfo;
import com.quarelin.phonexfullicallscreen.helpers.Alphabethelper;
import com.quarelin.phonexfullicallscreen.helpers.Themehelper;
import com.quarelin.phonexfullicallscreen.helpers.Util;
import com.quarelin.phonexfullicallscreen.helpers.pref_keys;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The fragment is its own search TextWatcher, the FilterQueryProvider that gives the list adapter
 * its cursors, and the listener for the side letter bar, so those three inputs all arrive at
 * methods of this class.
 */
public class ContactListFragment extends Fragment implements TextWatcher, FilterQueryProvider, Alphabethelper.OnTouchingLetterChangedListener {
    /**
     * Set at the end of onCreateView, so getInstance returns null until a view has been created
     * and then returns the fragment that created a view most recently.
     */
    private static ContactListFragment _mInstance;
    View _Inflate;
    EditText _EDIT_search;
    /**
     * Request code passed with the CALL_PHONE permission request in makecall.
     */
    public static final int _Call = 1;
    StickyListHeadersListView _Stickylist;
    /**
     * Null when the adapter is first built; each runQuery replaces it with a new cursor, which it
     * then returns to the adapter.
     */
    private Cursor _Cursor_item;
    Alphabethelper _Alphabethelper;
    private CursorListHelper _Cursorhelper;
    /**
     * These flags shape runQuery: _Isphno is reread from preferences on each query, _Isarryname
     * decides whether a search must match at the start of a name, and _Isfavcontact and
     * _Isarycontact add sort keys.
     */
    private boolean _Isphno, _Isarryname, _Isarycontact, _Isfavcontact, _Iscalllog;
    ImageView _IMG_add, _IMG_myname, _IMG_clear, _IMG_search;
    String _Uri;
    RelativeLayout _Rel_search, _Rel_helper, _Rel_root, _Rel_border, _Rel_toolbar, _Rel_hd, _Rel_myno;
    TextView _Text_clear, _Text_allcon, _Text_mynum, _Text_mynum_title, _Text_myname, _Text_nocontact;
     View _View_head;
    LinearLayout _IndexLayout;
    private Alphabethelper.OnTouchingLetterChangedListener _OnTouchingLetterChangedListener;
    Map<String, Integer> _MapIndex;
    /**
     * Display names in the same row order as the current cursor, with null names stored as empty
     * strings. runQuery clears and refills it, and the same list object is handed to
     * CursorListHelper, so the adapter sees each refill.
     */
    List<String> _Name_list = new ArrayList<String>();
    /**
     * Raw numbers of the tapped contact as the provider returns them; _Val holds the same numbers
     * with dashes and spaces removed and duplicates dropped, and also backs the number picker
     * dialog.
     */
    ArrayList<String> _Phno = new ArrayList<String>();
    ArrayList<String> _Val = new ArrayList<String>();
    /**
     * Tap guard: set when a row tap is handled and cleared when that action ends, either directly
     * or from a dialog's dismiss listener.
     */
    Boolean _click = false;
    /**
     * Two labels for the SIM picker, filled by subscription index from the active subscriptions,
     * or with "SIM 1" and "SIM 2" when those cannot be read.
     */
    String[] _SIM_NAME = new String[2];
    private TextDrawable.IBuilder _mDrawableBuilder;
    RelativeLayout lout_search;
    /**
     * Column order here must match the index fields below, since rows are read by position, for
     * example getString(_LOOKUP_KEY) reads the LOOKUP_KEY column at index 1.
     */
    String[] _PROJECTION = {
            ContactsContract.CommonDataKinds.Phone._ID,
            ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.TYPE

    };
    int _CID = 0;
    int _LOOKUP_KEY = 1;
    int _DISPLAY_NAME = 2;
    int _NUMBER = 3;
    int _TYPE = 4;

    List _Cursorlist = new ArrayList<Cursor>();

    /**
     * Returns null before any onCreateView call.
     */
    public static ContactListFragment getInstance() {
        return _mInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated root must be stored before main runs, because main finds every child view
        // through it.
        _Inflate = inflater.inflate(R.layout.contact_list_fragment, container, false);
        // ADJUST_NOTHING stops the window from resizing or panning when the keyboard opens for the
        // search field.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        main();
        _mInstance=this;
        return _Inflate;
    }

    /**
     * Runs once per created view. It finds the views, wires the listeners, builds the adapter and
     * starts the first unfiltered load, fills the own-number row, and applies the theme colors
     * last, after every view it colors has been found.
     */
    private void main() {
        _Stickylist = (StickyListHeadersListView) _Inflate.findViewById(R.id.list);
        _EDIT_search = (EditText) _Inflate.findViewById(R.id.search);

        _IMG_add = (ImageView) _Inflate.findViewById(R.id.add);
        _IMG_clear = (ImageView) _Inflate.findViewById(R.id.img_clear);
        _IMG_search = (ImageView) _Inflate.findViewById(R.id.search_ic);
        _IMG_myname = (ImageView) _Inflate.findViewById(R.id.img_myname);


        _Rel_toolbar = (RelativeLayout) _Inflate.findViewById(R.id.lyout_tool_bar);
        _Rel_border = (RelativeLayout) _Inflate.findViewById(R.id.lout_search_gra);
        _Rel_myno = (RelativeLayout) _Inflate.findViewById(R.id.mynum_main);

        _Rel_root = (RelativeLayout) _Inflate.findViewById(R.id.activityRoot);

        _Rel_hd = (RelativeLayout) _Inflate.findViewById(R.id.lyout_cntct_toolbar);
        _Rel_search = (RelativeLayout) _Inflate.findViewById(R.id.lyout_search_main);

        lout_search = (RelativeLayout) _Inflate.findViewById(R.id.lout_search);


        _Rel_helper = (RelativeLayout) _Inflate.findViewById(R.id.lyout_helper);
        _Text_clear = (TextView) _Inflate.findViewById(R.id.txt_cancel);

        _Text_mynum_title = (TextView) _Inflate.findViewById(R.id.mynum_title);
        _Text_allcon = (TextView) _Inflate.findViewById(R.id.allcon);
        _Text_mynum = (TextView) _Inflate.findViewById(R.id.mynum);
        _Text_myname = (TextView) _Inflate.findViewById(R.id.txt_myname);
        _Text_nocontact = (TextView) _Inflate.findViewById(R.id.nocontacts);


        _View_head = (View) _Inflate.findViewById(R.id.view_setting);


        _EDIT_search.addTextChangedListener(this);

        _mDrawableBuilder = TextDrawable.builder().round();

        // A tap does nothing while _click is set. With the direct-call preference off it opens the
        // detail screen; with it on it gathers the contact's numbers and either dials the single
        // distinct one or opens the picker for several.
        _Stickylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                final TextView txt_id = (TextView) view.findViewById(R.id.txt_id);
                TextView txt_name = (TextView) view.findViewById(android.R.id.text1);
                final Boolean action_callbtn = getpreferences(pref_keys.directcall, false);

                // The cursor returned by the adapter is moved to the tapped row, so reading
                // _LOOKUP_KEY from it gives that row's lookup key.
                Cursor cursor = (Cursor) _Cursorhelper.getItem(_Stickylist.getPositionForView(view));
                if (!_click) {
                    _click = true;
                    if (action_callbtn) {

                        _Phno.clear();
                        _Val.clear();
                        // Fills _Phno with every distinct raw number stored under the tapped
                        // contact's lookup key.
                        _Phno = getmultiPhoneNumbers(cursor.getString(_LOOKUP_KEY));
                        // The contact id comes from the row's hidden id text. String concatenation
                        // turns a null result into the text "null".
                        String uri=""+ getPhotoUri(txt_id.getText().toString());
                        // Uri_img ends up as the photo URI text, or as "null" when the contact has
                        // no photo; showmultinodialog checks for that text to choose between the
                        // photo and a letter avatar.
                        String Uri_img = (uri == "" ? null : ""+getPhotoUri(txt_id.getText().toString()));

                        // Normalizes each number before deduplicating, so "555-0100" and "555
                        // 0100" both become "5550100" and count as one number, which sends the tap
                        // to the direct-call path.
                        for (int i = 0; i < _Phno.size(); i++) {
                            String s = _Phno.get(i).replace("-", "").trim();
                            try {
                                s = s.replace(" ", "");
                            } catch (NullPointerException e) {
                                Log.i("", "" + e);
                            }

                            if (!(Boolean.valueOf(_Val.contains(s)))) {
                                _Val.add(s);
                            }
                        }

                        // Exactly one distinct number is dialed straight away. Any other count,
                        // including none, opens the number picker, which shows an empty list when
                        // there are no numbers.
                        if (_Val.size() == 1) {
                            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getActivity());
                            try {
                                boolean isSIM2Ready = telephonyInfo.isSIM2Ready();
                                // With two SIMs and the second one ready, the user chooses a SIM
                                // from an action sheet; otherwise the call goes out through the
                                // default path.
                                if (telephonyInfo.isDualSIM() && isSIM2Ready) {
                                    try {
                                        SubscriptionManager subscriptionManager;
                                        subscriptionManager = (SubscriptionManager) getActivity()
                                                .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                                        List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();

                                        if (subscriptionInfoList != null && subscriptionInfoList.size() > 0) {

                                            for (int i = 0; i < subscriptionInfoList.size(); i++) {
                                                SubscriptionInfo subscriptionInfo = subscriptionInfoList.get(i);
                                                Log.i("carrierName", "" + subscriptionInfo.getCarrierName().toString());
                                                Log.i("mobileNo", "" + subscriptionInfo.getNumber());
                                                // Labels read like "SIM 1 " followed by the carrier
                                                // name, with index i of the subscription list used
                                                // as the SIM position.
                                                _SIM_NAME[i] = "SIM " + (i + 1) +" "+ subscriptionInfo.getCarrierName().toString();
                                            }
                                        }
                                        // _click stays set here; the action sheet's dismiss
                                        // listener clears it.
                                        ActionSheetDialog_call(_Val.get(0));
                                    } catch (NoSuchMethodError | Exception e) {

                                        _SIM_NAME[0] = "SIM 1";
                                        _SIM_NAME[1] = "SIM 2";
                                        ActionSheetDialog_call(_Val.get(0));
                                    }
                                } else {
                                    // Single-SIM path: ACTION_CALL dials directly when the first
                                    // SIM is ready, else a toast reports that no network is
                                    // available.
                                    if (telephonyInfo.isSIM1Ready()) {
                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                        intent.setData(Uri.parse("tel:" + Uri.encode(_Val.get(0))));
                                        startActivity(intent);

                                    } else {
                                        Toast.makeText(getActivity(), "Mobile network not available", Toast.LENGTH_SHORT).show();
                                    }
                                    // No dialog was opened on this path, so the guard is cleared
                                    // here.
                                    _click = false;
                                }


                            } catch (Exception ex) {
                                // Any failure while reading SIM state falls back to the single-SIM
                                // behavior and clears the guard.
                                Log.e("errrr", "" + ex);
                                if (telephonyInfo.isSIM1Ready()) {
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:" + Uri.encode(_Val.get(0))));
                                    startActivity(intent);

                                } else {
                                    Toast.makeText(getActivity(), "Mobile network not available", Toast.LENGTH_SHORT).show();
                                }
                                _click = false;
                            }
                        } else {
                            // showmultinodialog clears _click itself as soon as it starts.
                            showmultinodialog(txt_name.getText().toString(), Uri_img);
                        }

                    } else {
                        // The guard is cleared before leaving, since opening the detail screen is
                        // the whole action. The detail screen gets the contact id, name and lookup
                        // key as extras.
                        _click = false;
                        Intent intent = new Intent(getActivity(), ContactFullInfo.class);
                        intent.putExtra("id", txt_id.getText().toString());
                        intent.putExtra("name", txt_name.getText().toString());
                        intent.putExtra("lookup", cursor.getString(_LOOKUP_KEY));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }
            }
        });

        // Any touch on the list hides the keyboard. Returning false leaves the event to the list,
        // so scrolling and row taps still work.
        _Stickylist.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(_EDIT_search.getWindowToken(), 0);
                return false;
            }
        });

        _Isarryname = false;
        _Isarycontact = false;
        // The adapter starts with a null cursor and the shared name list. The query provider is
        // set before filter(null) so that this first filter call reaches runQuery, which loads
        // every contact without a search constraint.
        _Cursorhelper = new CursorListHelper(getActivity(), _Cursor_item, _Stickylist, _Name_list);
        _Cursorhelper.setFilterQueryProvider(this);
        _Cursorhelper.getFilter().filter(null);
        _Iscalllog = false;
        _Stickylist.setAdapter(_Cursorhelper);
        _EDIT_search.clearFocus();

        // Tapping the search box border focuses the field and forces the keyboard open, unless the
        // field already has focus.
        _Rel_border.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!_EDIT_search.hasFocus()) {
                    _EDIT_search.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInputFromWindow(_EDIT_search.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);

                }
            }
        });

        // getpreferences_string returns "0" for a missing key, so "0" means no number was saved
        // yet and the number is read from the SIM instead.
        if (getpreferences_string(pref_keys.mynum).equalsIgnoreCase("0")) {
            getMyPhoneNumber();
        } else {
            _Text_mynum.setText(getpreferences_string(pref_keys.mynum));
            _Text_myname.setText(getpreferences_string(pref_keys.myfname) + " " + getpreferences_string(pref_keys.mylname));


            // The avatar shows the first letter of the saved first and last names, for example
            // "Ann" and "Lee" give "AL".
            TextDrawable drawable = _mDrawableBuilder.build("" + getpreferences_string(pref_keys.myfname).charAt(0) + getpreferences_string(pref_keys.mylname).charAt(0),
                    Color.parseColor(Themehelper.textdrawable_color[0]));
            _IMG_myname.setImageDrawable(drawable);
        }


        // Opens the system add-contact screen. If no app handles ACTION_INSERT, it falls back to
        // ACTION_INSERT_OR_EDIT with the contact item type; other errors are only logged.
        _IMG_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Intent intent2 = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                    intent2.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                    startActivity(intent2);

                } catch (Exception ex) {
                    Log.i("", "" + ex);
                }
            }
        });


        _IMG_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _EDIT_search.setText("");
            }
        });
        // Unlike the clear icon, Cancel also hides the keyboard and drops focus, which makes the
        // focus listener below restore the normal header.
        _Text_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _EDIT_search.setText("");

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(_EDIT_search.getWindowToken(), 0);
                _EDIT_search.clearFocus();
            }
        });
        // Focus switches the header between search mode, with Cancel shown, the add icon gone and
        // the title "Search", and normal mode, with the add icon back and the title "Contacts".
        _EDIT_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    _IMG_clear.setVisibility(View.INVISIBLE);
                    _Text_clear.setVisibility(View.VISIBLE);
                    _IMG_add.setVisibility(View.GONE);
                    _Text_allcon.setText("Search");
                } else {
                    _IMG_clear.setVisibility(View.GONE);
                    _Text_clear.setVisibility(View.GONE);
                    _IMG_add.setVisibility(View.VISIBLE);
                    _Text_allcon.setText("Contacts");

                }
            }
        });

        _Rel_myno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The id "mynum" becomes the preference key under which showInputDialog saves the
                // number.
                showInputDialog("mynum");

            }
        });

        _Stickylist.setFastScrollEnabled(false);

        if (getpreferences(pref_keys.directcall, false)) {
            _Stickylist.setFastScrollEnabled(false);
        } else {
            _Stickylist.setFastScrollEnabled(true);
        }

        _Stickylist.setDrawingListUnderStickyHeader(true);
        _Stickylist.setAreHeadersSticky(true);
        // A negative offset moves the sticky header up by 20 pixels.
        _Stickylist.setStickyHeaderTopOffset(-20);
        _Stickylist.setFastScrollEnabled(false);
        _Stickylist.setFastScrollAlwaysVisible(false);

        // The side letter bar reports touched letters to onTouchingLetterChanged.
        _Alphabethelper = (Alphabethelper) _Inflate.findViewById(R.id.sideBar);
        _Alphabethelper.setOnTouchingLetterChangedListener(this);


        setdialertheme();
    }

    /**
     * Blurs the window, then shows an action sheet listing the two SIM labels. The tapped row's
     * position, 0 or 1, is passed to makecall as the SIM slot. Dismissal, whether from a pick or a
     * cancel, clears _click and removes the blur.
     */
    private void ActionSheetDialog_call(final String _Num) {

        // Slots the subscription loop did not fill get the plain SIM names.
        if (_SIM_NAME[0] == null || _SIM_NAME[1] == null) {
            _SIM_NAME[0] = "SIM 1";
            _SIM_NAME[1] = "SIM 2";
        }
        // Blurry adds a blurred layer onto the window's root view; Blurry.delete in the dismiss
        // listener removes it, and without that call the screen would stay blurred.
        jp.wasabeef.blurry.Blurry.with(getActivity()).radius(25).sampling(0x02).onto((ViewGroup) getActivity().getWindow().getDecorView().getRootView());
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(getActivity(), _SIM_NAME, _Rel_root);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                makecall(position, _Num);
                dialog.dismiss();
            }
        });


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                _click = false;
                jp.wasabeef.blurry.Blurry.delete((ViewGroup) getActivity().getWindow().getDecorView().getRootView());
            }
        });

    }

    /**
     * Builds an ACTION_CALL intent for the number, with the 0-based SIM position in the
     * "com.android.phone.extra.slot" extra. Without CALL_PHONE permission it only requests the
     * permission, using request code _Call, and this method places no call.
     */
    private void makecall(int simnum, String _Num) {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.putExtra("com.android.phone.extra.slot", simnum);
        // Uri.encode escapes characters such as '#' that would otherwise end the tel: URI early.
        intent.setData(Uri.parse("tel:" + Uri.encode(_Num)));


        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CALL_PHONE}, _Call);
            return;
        } else {
            startActivity(intent);
        }
    }

    /**
     * Rebuilds the adapter and reloads all contacts, the same way main does at startup. A
     * NullPointerException, such as one raised before the views exist, is swallowed and leaves the
     * list unchanged.
     */
    public void refereshAll(int id) {
        try {
            _Cursorhelper = new CursorListHelper(getActivity(), _Cursor_item, _Stickylist, _Name_list);
            _Cursorhelper.setFilterQueryProvider(this);
            _Cursorhelper.getFilter().filter(null);
            _Iscalllog = false;
            _Stickylist.setAdapter(_Cursorhelper);
        } catch (NullPointerException ex) {

        }
    }


    /**
     * Applies colors from the first entry of each Themehelper array. It also colors
     * DilerHolderMain._view_setting, a static view that must already exist before this runs.
     */
    private void setdialertheme() {
        _Rel_root.setBackgroundColor(Color.parseColor(Themehelper.back_color[0]));
        _Rel_hd.setBackgroundColor(Color.parseColor(Themehelper.back_color[0]));

        _Rel_myno.setBackgroundColor(Color.parseColor(Themehelper.back_color[0]));

        _Rel_search.setBackgroundColor(Color.parseColor(Themehelper.search_back[0]));

        DilerHolderMain._view_setting.setBackgroundColor(Color.parseColor(Themehelper.saparator[0]));
        _View_head.setBackgroundColor(Color.parseColor(Themehelper.back_color[0]));
        _Rel_helper.setBackgroundColor(Color.TRANSPARENT);
        _Text_allcon.setTextColor(Color.parseColor(Themehelper.text_color[0]));
        _Text_mynum_title.setTextColor(Color.parseColor(Themehelper.text_color[0]));
        _Text_myname.setTextColor(Color.parseColor(Themehelper.text_color[0]));
        _IMG_clear.setImageResource(R.drawable.ic_cancel_black_48dp);
        _IMG_search.setImageResource(R.drawable.ic_search_black_48dp);
        _EDIT_search.setTextColor(Color.parseColor(Themehelper.search_text_color[0]));
        _EDIT_search.setHintTextColor(Color.parseColor(Themehelper.search_hint_color[0]));
        _Text_mynum.setTextColor(Color.parseColor(Themehelper.info_text_color[0]));
        _Text_clear.setTextColor(Color.parseColor(Themehelper.info_text_color[0]));


        // The add icon is turned into a bitmap and recolored, so it takes the theme's icon color.
        Bitmap b = Util.convertDrawableToBitmap(getResources().getDrawable(R.drawable.add));
        Bitmap b1 = Util.changeImageColor(b, Color.parseColor(Themehelper.info_icon_color[0]));
        _IMG_add.setImageBitmap(b1);


    }

    /**
     * Row adapter for the number picker dialog: one row per number string, with a message icon
     * shown only when action is 0.
     */
    public class Adapter_phno extends BaseAdapter {
        private Context context;
        private List<String> phno = new ArrayList<>();
        String Color;
        int action;

        public Adapter_phno(Context context, List<String> phno, int action_, String bg_color) {
            this.context = context;
            this.phno = phno;
            action = action_;
            Color = bg_color;
        }

        /**
         * Inflates a new row on every call and ignores contactView, so no rows are recycled; for
         * the short number lists in the picker this is a small cost.
         */
        @Override
        public View getView(int position, View contactView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = new View(context);
            row = inflater.inflate(R.layout.phnolist_item, null);
            final ViewHolderItem viewHolder = new ViewHolderItem();
            viewHolder.imgicon = (ImageView) row.findViewById(R.id.img_msg);
            viewHolder.img_call = (ImageView) row.findViewById(R.id.img_call);
            viewHolder.txt_no = (TextView) row.findViewById(R.id.txt_ph);
            row.setTag(viewHolder);
            viewHolder.txt_no.setText((phno.get(position)));

            // INVISIBLE hides the message icon but keeps its space, so the rows line up whether or
            // not it is shown.
            if (action == 0) {
                viewHolder.imgicon.setVisibility(View.VISIBLE);

            } else {
                viewHolder.imgicon.setVisibility(View.INVISIBLE);

            }


            viewHolder.imgicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a messaging screen through an sms: URI built from the number shown in
                    // the row.
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", viewHolder.txt_no.getText().toString(), null));
                    startActivity(sendIntent);
                }
            });


            return row;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return phno != null ? phno.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // getItem gives no data, so click handlers read the number from the row's txt_ph view
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class ViewHolderItem {
            ImageView imgicon, img_call;
            TextView txt_no;
        }


    }

    /**
     * Shows the contact's name, avatar and the deduplicated numbers in _Val. Picking a number
     * dismisses the dialog and dials it through the same SIM logic as the single-number path.
     */
    private void showmultinodialog(String name, final String Uri_img) {
        // Cleared at once, since this dialog's dismiss listener does not touch the tap guard.
        _click = false;
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.actioncall_dialog);

        dialog.setCanceledOnTouchOutside(true);


        dialog.setCancelable(true);


        ListView lv = (ListView) dialog.findViewById(R.id.list_phno);
        TextView _Text_name = (TextView) dialog.findViewById(R.id.name);
        ImageView _imageView = (ImageView) dialog.findViewById(R.id.img);

        _Text_name.setText(name);
        int theme_no = Integer.parseInt((getpreferences_string(pref_keys.dialer_theme)));
        String bg_color = Themehelper.textdrawable_color[0];

        // The text "null" means the contact has no photo, so the letter avatar is used; any other
        // value is loaded as a URI and cropped to a circle.
        if (!(Uri_img.equalsIgnoreCase("null"))) {

            try {
                _imageView.setImageBitmap(roundbmp(MediaStore.Images.Media
                        .getBitmap(getActivity().getContentResolver(), Uri.parse(Uri_img))));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // The letter avatar uses the name's first character, for example "Ann" gives "A".
            TextDrawable textDrawable = _mDrawableBuilder.build(String.valueOf(name.charAt(0)),
                    Color.parseColor(bg_color));
            _imageView.setImageDrawable(textDrawable);
        }


        Adapter_phno arrayAdapter = new Adapter_phno(getActivity(), _Val, 0, bg_color);

        lv.setAdapter(arrayAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {


                // The number is read from the tapped row's text, because the adapter's getItem
                // returns null.
                TextView phno = (TextView) view.findViewById(R.id.txt_ph);
                // The picker is dismissed before dialing, which removes its blur;
                // ActionSheetDialog_call can then add a new blur for the SIM choice.
                dialog.dismiss();

                TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getActivity());
                try {
                    boolean isSIM2Ready = telephonyInfo.isSIM2Ready();
                    if (telephonyInfo.isDualSIM() && isSIM2Ready) {
                        try {
                            SubscriptionManager subscriptionManager;
                            subscriptionManager = (SubscriptionManager) getActivity()
                                    .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                            List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();

                            if (subscriptionInfoList != null && subscriptionInfoList.size() > 0) {

                                for (int i = 0; i < subscriptionInfoList.size(); i++) {
                                    SubscriptionInfo subscriptionInfo = subscriptionInfoList.get(i);
                                    Log.i("carrierName", "" + subscriptionInfo.getCarrierName().toString());
                                    Log.i("mobileNo", "" + subscriptionInfo.getNumber());
                                    _SIM_NAME[i] = "SIM " + (i + 1) +" "+ subscriptionInfo.getCarrierName().toString();
                                }
                            }
                            // The action sheet's dismiss listener clears _click again, which has
                            // no effect here since showmultinodialog cleared it already.
                            ActionSheetDialog_call(phno.getText().toString());
                        } catch (Exception ex) {

                            _SIM_NAME[0] = "SIM 1";
                            _SIM_NAME[1] = "SIM 2";
                            ActionSheetDialog_call(phno.getText().toString());
                        }

                    } else {
                        if (telephonyInfo.isSIM1Ready()) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + Uri.encode(phno.getText().toString())));
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "Mobile network not available", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception ex) {
                    if (telephonyInfo.isSIM1Ready()) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + Uri.encode(phno.getText().toString())));
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "Mobile network not available", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The blur goes on before show, and the dismiss listener below removes it, both when a
        // number is picked and when the dialog is cancelled.
        jp.wasabeef.blurry.Blurry.with(getActivity()).radius(25).sampling(0x02).onto((ViewGroup) getActivity().getWindow().getDecorView().getRootView());
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                jp.wasabeef.blurry.Blurry.delete((ViewGroup) getActivity().getWindow().getDecorView().getRootView());
            }
        });


    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Only the first character of the letter is used to find a section. A result of -1 means
        // no section starts with that letter, and the list stays where it is.
        int position = _Cursorhelper.getPositionForSection("" + s.charAt(0));
        if (position != -1) {
            _Stickylist.setSelection(position);
        }

    }


    /**
     * Stores an outside listener; the side bar itself reports to this fragment, which registers
     * itself in main.
     */
    public void setOnTouchingLetterChangedListener(
            Alphabethelper.OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this._OnTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }


    /**
     * Crops a bitmap to a circle on a slightly larger transparent canvas. A 96x96 photo gives a
     * 110x109 output, with a circle of radius 48 centered at (52, 52) and the photo drawn at
     * offset (4, 4) so that it fills the circle.
     */
    private Bitmap roundbmp(Bitmap bm) {
        final int w = bm.getWidth();
        final int h = bm.getHeight();
        final int radius = Math.min(h / 2, w / 2);
        Bitmap output = Bitmap.createBitmap(w + 14, h + 13, Bitmap.Config.ARGB_8888);

        Paint p = new Paint();
        p.setAntiAlias(true);

        Canvas c = new Canvas(output);
        c.drawARGB(0, 0, 0, 0);
        p.setStyle(Paint.Style.FILL);

        c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, p);

        // SRC_IN keeps photo pixels only where the circle was painted, which gives the round crop.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(bm, 4, 4, p);
        p.setXfermode(null);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.TRANSPARENT);
        p.setStrokeWidth(1);
        c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, p);

        return output;
    }


    /**
     * Edits the user's own name and number in a blurred dialog, prefilled from preferences unless
     * the name label still reads "My Name". Saving stores all three fields and updates the row and
     * its initials.
     */
    public void showInputDialog(final String id) {


        jp.wasabeef.blurry.Blurry.with(getActivity()).radius(25).sampling(0x02).onto((ViewGroup) getActivity().getWindow().getDecorView().getRootView());

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_addprofile);
        dialog.setTitle("Enter mobile number and name");

        final EditText edit_fname = (EditText) dialog.findViewById(R.id.edit_fname);
        final EditText edit_lname = (EditText) dialog.findViewById(R.id.edit_lname);
        final EditText edit_number = (EditText) dialog.findViewById(R.id.edit_number);


        final Button dialogButtonOk = (Button) dialog.findViewById(R.id.btn_done);

        if (!(_Text_myname.getText().toString().equalsIgnoreCase("My Name"))) {
            edit_number.setText(getpreferences_string(pref_keys.mynum));
            edit_fname.setText(getpreferences_string(pref_keys.myfname));
            edit_lname.setText(getpreferences_string(pref_keys.mylname));
        }


        // Only edits to the number field update the button state; the click handler below checks
        // all three fields again in any case.
        edit_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edit_fname.getText().toString().length() > 0 && edit_lname.getText().toString().length() > 0 && edit_number.getText().toString().length() > 0) {
                    dialogButtonOk.setEnabled(true);
                } else {
                    dialogButtonOk.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });


        // When the prefilled values already fill all three fields, the button starts enabled.
        if (edit_fname.getText().toString().length() > 0 && edit_lname.getText().toString().length() > 0 && edit_number.getText().toString().length() > 0) {
            dialogButtonOk.setEnabled(true);
        }

        dialogButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fields are checked in order (first name, last name, number), and focus moves to
                // the first empty one, with a toast naming it.
                if (edit_fname.getText().toString().length() == 0) {
                    edit_fname.requestFocus();
                    Toast.makeText(getActivity(), "Please enter firstname.", Toast.LENGTH_SHORT).show();

                } else if (edit_lname.getText().toString().length() == 0) {
                    edit_lname.requestFocus();
                    Toast.makeText(getActivity(), "Please enter lastname.", Toast.LENGTH_SHORT).show();

                } else if (edit_number.getText().toString().length() == 0) {
                    edit_number.requestFocus();
                    Toast.makeText(getActivity(), "Please enter mobile number.", Toast.LENGTH_SHORT).show();

                } else {
                    // Each value is written with a separate synchronous commit, then the row is
                    // updated and the initials are rebuilt, for example "Ann" and "Lee" give "AL".
                    SavePreferences("" + id, edit_number.getText().toString());

                    SavePreferences(pref_keys.myfname, edit_fname.getText().toString());
                    SavePreferences(pref_keys.mylname, edit_lname.getText().toString());

                    _Text_mynum.setText(edit_number.getText().toString());
                    _Text_myname.setText(edit_fname.getText().toString() + " " + edit_lname.getText().toString());

                    TextDrawable drawable = _mDrawableBuilder.build("" + edit_fname.getText().toString().charAt(0) + edit_lname.getText().toString().charAt(0),
                            Color.parseColor(Themehelper.textdrawable_color[0]));
                    _IMG_myname.setImageDrawable(drawable);
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                jp.wasabeef.blurry.Blurry.delete((ViewGroup) getActivity().getWindow().getDecorView().getRootView());

            }
        });


        dialog.show();

    }



    /**
     * Reads the line number from TelephonyManager. When there is one, it looks up a matching
     * contact to fill the name label and avatar; otherwise it shows the add-your-number prompt
     * with "MN" initials.
     */
    public void getMyPhoneNumber() {

        ContentResolver contentResolver = getActivity().getContentResolver();
        TelephonyManager tMgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNumbe = tMgr.getLine1Number();

        Log.e("number", "" + phoneNumbe);


        try {
            // A null or empty line number shows the add-your-number prompt.
            if ((phoneNumbe == null || phoneNumbe.length() == 0)) {
                _Text_mynum.setText("Add your number");
                TextDrawable drawable = _mDrawableBuilder.build("MN",
                        Color.parseColor(Themehelper.textdrawable_color[0]));
                _IMG_myname.setImageDrawable(drawable);
            } else {
                _Text_mynum.setText(phoneNumbe);
                String[] phoneLookupProjection = new String[]{
                        ContactsContract.PhoneLookup.DISPLAY_NAME,
                        ContactsContract.PhoneLookup._ID,
                        ContactsContract.PhoneLookup.PHOTO_URI
                };
                // PhoneLookup matches the number against stored contact numbers, allowing for
                // formatting differences, and returns the name, id and photo URI of each match.
                Cursor phones = contentResolver.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumbe)),
                        phoneLookupProjection,
                        null,
                        null,
                        ContactsContract.PhoneLookup.DISPLAY_NAME);
                // If several contacts match the number, the last row wins. A contact with no photo
                // gives a null URI, which sets no image.
                while (phones.moveToNext()) {
                    _Text_myname.setText(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                    _Uri = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
                    if (_Uri != null) {
                        _IMG_myname.setImageURI(Uri.parse(_Uri));
                    }
                }
                // The cursor is closed only when the loop finishes without an exception; errors
                // are logged.
                phones.close();
            }

        } catch (Exception e) {
            Log.e("ex", "" + e);
        }
    }

    /**
     * Empty, but required by the TextWatcher interface; only onTextChanged does any work.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    /**
     * commit writes synchronously to the private "pref" file, so a value saved here can be read
     * straight after, as showInputDialog does.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * A missing key returns "0", which callers treat as "not set".
     */
    private String getpreferences_string(String key) {
        SharedPreferences prfs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        return prfs.getString(key, "0");
    }


    /**
     * A change reported with start, before and count all zero changes no text, for example
     * setText("") on an already empty field, so it skips the re-query. Any other change filters
     * the list and jumps back to the top.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (start != 0 || before != 0 || count != 0) {
            _Cursorhelper.getFilter().filter(s);
            _Stickylist.setSelection(0);
        }
        // The clear icon shows only while the field holds text.
        if (_EDIT_search.getText().toString().length() > 0) {
            _IMG_clear.setVisibility(View.VISIBLE);
        } else {
            _IMG_clear.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Queries Contacts by _ID for both photo columns and prefers the thumbnail when one exists.
     * Returns null for a null id, an unknown id, or a contact without a photo.
     */
    public String getPhotoUri(String contactId) {
        String thumbnailUri;
        String photoUri = null;
        if ((contactId != null)) {
            ContentResolver cr = getActivity().getContentResolver();
            String[] projection = new String[]{
                    ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                    ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI};


            Cursor phones = cr.query(ContactsContract.Contacts.CONTENT_URI,
                    projection,
                    ContactsContract.Contacts._ID + " = ?",
                    new String[]{contactId},
                    null);


            while (phones.moveToNext()) {

                photoUri = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
                thumbnailUri = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));
                if (thumbnailUri != null) {
                    photoUri = thumbnailUri;
                }

            }
            phones.close();
        }
        return photoUri;
    }

    /**
     * Returns every number stored under the lookup key, without exact duplicates. Formatting
     * variants such as "555-0100" and "5550100" both stay in the list, and the tap handler merges
     * them later.
     */
    private ArrayList<String> getmultiPhoneNumbers(String lookup) {

        ArrayList<String> numbers = new ArrayList<>();


        Cursor c = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY + "=?",
                new String[]{lookup},
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
        while (c.moveToNext()) {
            // contains compares exact strings, so only identical numbers are dropped; the first
            // copy is kept.
            if (!(Boolean.valueOf(numbers.contains(c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))))) {

                numbers.add(c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));

            }
        }
        c.close();

        return numbers;
    }


    /**
     * Reads a boolean from the "pref" file, returning the given default when the key is missing.
     */
    private Boolean getpreferences(String key, boolean value) {
        SharedPreferences prfs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        return prfs.getBoolean(key, value);
    }


    /**
     * Called through the adapter's filter on the filter's thread. Each call replaces _Cursor_item
     * and refills _Name_list in the cursor's row order, so name i always belongs to row i.
     */
    @Override
    public Cursor runQuery(CharSequence constraint) {
        StringBuilder sortBuilder;
        // onlynumber defaults to true, which limits results to contacts that have a phone number.
        _Isphno = getpreferences(pref_keys.onlynumber, true);

        // A null or empty constraint loads every row, either limited to contacts with numbers or
        // not, sorted by name with starred contacts first when _Isfavcontact is set.
        if ((constraint == null) || (constraint.length() == 0)) {
            if (_Isphno) {
                this._Cursor_item = getActivity().getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        _PROJECTION, ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + " = 1", null,
                        _Isfavcontact ?
                                "starred DESC, " + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC" :
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC"
                );
            } else {
                // An empty selection string applies no filter, so every Phone row is returned.
                this._Cursor_item = getActivity().getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        _PROJECTION, "", null,
                        _Isfavcontact ?
                                "starred DESC, " + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC" :
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
            }
            // The list is cleared before refilling so that it never mixes names from an earlier
            // query.
            this._Name_list.clear();
            while (_Cursor_item.moveToNext()) {

                String Name = _Cursor_item.getString(_DISPLAY_NAME);
                if (Name == null) {
                    Name = "";
                }
                _Name_list.add(Name);

            }
            // The "no contacts" label depends only on the unfiltered load; a search with no hits
            // leaves it as it was. This runs on the filter's thread, so the label is set on the UI
            // thread.
            final int _Count = this._Name_list.size();
            _Text_nocontact.post(new Runnable() {
                @Override
                public void run() {
                    if (_Count == 0) {
                        _Text_nocontact.setVisibility(View.VISIBLE);
                    } else {
                        _Text_nocontact.setVisibility(View.GONE);

                    }
                }
            });
        } else {

            // Build a GLOB pattern: digits use the patterns from R.array.textformat,
            // '+' stays literal, other characters match either case
            String[] patternArrays = getResources().getStringArray(R.array.textformat);
            StringBuilder pattern = new StringBuilder();
            String text = constraint.toString();
            int length = text.length();
            for (int i = 0; i < length; i++) {
                int ch = text.charAt(i);
                // 48 to 57 are the characters '0' to '9', so a digit indexes the pattern array; 43
                // is '+'. Any other character becomes a two-case class, for example "jo" gives
                // "[jJ][oO]".
                if ((ch >= 48) && (ch <= 57)) {
                    int digit = ch - 48;
                    pattern.append(patternArrays[digit]);
                } else if ((ch) == 43) {
                    pattern.append((char) ch);

                } else {
                    pattern.append("[").append(Character.toLowerCase((char) ch)).
                            append(Character.toUpperCase((char) ch)).append("]");
                }

            }
            // With _Isarryname false, the leading "*" lets the text match anywhere in the name:
            // "jo" gives "*[jJ][oO]*", which matches "Ben Jones". With it true, "[jJ][oO]*"
            // matches only names that start with "jo".
            String filter = "";
            if (_Isarryname) {
                filter = "";
            } else {
                filter = "*";
            }
            String sSelection;
            String[] sSelectionArgs;

            // When onlynumber is set, the GLOB search also requires a phone number, as the
            // unfiltered branch does.
            if (_Isphno) {
                sSelection = "(" + ContactsContract.Contacts.HAS_PHONE_NUMBER + " = 1)" + " AND " +
                        ContactsContract.CommonDataKinds.Contactables.DISPLAY_NAME + " GLOB ?";

                sSelectionArgs = new String[]{filter + pattern.toString() + "*"};
            } else {

                sSelection = "(" + ContactsContract.CommonDataKinds.Contactables.DISPLAY_NAME + " GLOB ?)";

                sSelectionArgs = new String[]{filter + pattern.toString() + "*"};
            }

            // Sort keys are added in priority order: starred first when _Isfavcontact is set, then
            // most and most recently contacted when _Isarycontact is set, then name in locale
            // order. With both flags off, the sort is the name alone.
            sortBuilder = new StringBuilder();
            if (_Isfavcontact) {
                sortBuilder.append(ContactsContract.Contacts.STARRED).append(" DESC,");

            }
            if (_Isarycontact) {
                sortBuilder.append(ContactsContract.Contacts.TIMES_CONTACTED).append(" DESC,").
                        append(ContactsContract.Contacts.LAST_TIME_CONTACTED).append(" DESC, ");
            }
            sortBuilder.append(ContactsContract.Contacts.DISPLAY_NAME).append(" COLLATE LOCALIZED ASC");

            this._Cursor_item = getActivity().getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    _PROJECTION, sSelection, sSelectionArgs,
                    sortBuilder.toString()
            );
            // Refilled the same way as the unfiltered branch, so the adapter's names match the
            // filtered rows.
            this._Name_list.clear();
            while (_Cursor_item.moveToNext()) {

                String Name = _Cursor_item.getString(_DISPLAY_NAME);
                if (Name == null) {
                    Name = "";

                }
                _Name_list.add(Name);

            }


        }

        // The adapter takes this cursor as its new data.
        return this._Cursor_item;

    }


}
