/*
 * Runs a phone dialer screen. Keypad taps append characters to `_Number` and write it into the
 * `_Num` field, and each text change re-filters a contacts list through `runQuery`, showing the
 * first match above the keypad. Calls go out as ACTION_CALL intents from the call button, a tapped
 * contact or a number picker dialog; when a second SIM is ready, a sheet of SIM labels comes first
 * and the chosen index is passed as a slot extra. Long presses on keys 1 to 9 add, change or
 * remove rows in the local table "tblspeeddial", whose contact photos `checkSpeedDial` shows on
 * the keys. `_Number`, `_Speed_Dial_Number`, `_SIM_NAME` and the `_click` guard are shared by
 * these listeners, so the order in which they are set matters.
 */
package com.quarelin.phonexfullicallscreen.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.telephony.PhoneNumberUtils;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amulyakhare.textdrawable.TextDrawable;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.quarelin.phonexfullicallscreen.Add_To_SpeedDial;
import com.quarelin.phonexfullicallscreen.CursorListHelper;
import com.quarelin.phonexfullicallscreen.R;
import com.quarelin.phonexfullicallscreen.TelephonyInfo;
import com.quarelin.phonexfullicallscreen.ViewFindUtils;
import com.quarelin.phonexfullicallscreen.database.DataBase;
import com.quarelin.phonexfullicallscreen.helpers.Themehelper;
import com.quarelin.phonexfullicallscreen.helpers.pref_keys;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class Dialer_pad extends Fragment implements OnClickListener, OnLongClickListener, FilterQueryProvider {
    /**
     * Adapter for the sticky contact list; it is given this fragment as its FilterQueryProvider,
     * so every filter request ends in `runQuery`.
     */
    CursorListHelper _Cursorhelper;
    StickyListHeadersListView _Stickylist;
    /**
     * Display names in cursor order; `runQuery` clears and refills this same list object rather
     * than replacing it, so the reference handed to the adapter at construction stays current.
     */
    List<String> _Name_list = new ArrayList<String>();
    /**
     * Most recent cursor built by `runQuery`; it is still null when passed to the adapter
     * constructor, and the first filter call is what fills the list.
     */
    private Cursor _Cursor_item;
    ImageView _IMG_call, _IMG_more, _IMG_remove;
    /**
     * Columns of every contacts query in `runQuery`; the index fields declared below read by this
     * order, so adding or reordering columns here means updating them too.
     */
    String[] _PROJECTION = {ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.TYPE
    };
    String[] _PROJECTION1 = {ContactsContract.Data._ID,
            ContactsContract.Data.LOOKUP_KEY,
            ContactsContract.Data.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY,
            ContactsContract.Contacts.CONTENT_TYPE
    };

    /**
     * Column positions within `_PROJECTION`: for example `getString(_DISPLAY_NAME)` reads index 2,
     * the DISPLAY_NAME column, and `_LOOKUP_KEY` reads index 1.
     */
    int _CID = 0, _LOOKUP_KEY = 1, _DISPLAY_NAME = 2,
            _NUMBER = 3, _TYPE = 4;
    /**
     * `_Isfavcontact`, when true, sorts starred contacts first in the unfiltered list; `_Isphno`
     * is set by `runQuery` itself at the start of each query.
     */
    private boolean _Isphno, _Iscalllog, _Isarycontact, _Isarryname, _Isfavcontact;
    /**
     * Holds the "formate" preference, re-read after every text change to decide whether the field
     * is formatted.
     */
    Boolean _Formate;
    /**
     * Unformatted characters typed on the keypad; digit keys append here and then replace the
     * whole field text with it, so it has to track the field, which is why deletion, the match
     * label and the call button reassign it too.
     */
    String _Number = "", _phone;
    CountDownTimer _mTimer;
    EditText _Num;
    RelativeLayout _Rel_num0, _Rel_num1, _Rel_num2, _Rel_num3, _Rel_num4, _Rel_num5, _Rel_num6, _Rel_num7, _Rel_num8, _Rel_num9;
    RelativeLayout _Rel_numstar, _Rel_numphash, _Rel_root, _Rel_dialer, _Rel_hd, _Rel_main, _Rel_list, _Rel_cancel, _Rel_call_accept;
    /**
     * Detail overlay shown by the more icon and hidden by a tap on itself or on the close text.
     */
    public static RelativeLayout _Rel_detail;
    TextView _Text1, _Text2, _Text3, _Text4, _Text5, _Text6, _Text7, _Text8, _Text9, _Text_num1;
    TextView _Text_numstar, _Text_contact_name, _Text_contact_no, _Text_close, _Text_hd_head;
    TextView _Text_numhash, _Text_nump, _Text_num0, _Text_num2, _Text_num3, _Text_num4, _Text_num5, _Text_num6, _Text_num7, _Text_num8, _Text_num9;
    int _KeyDel;
    View _view_setting;
    Typeface _IOS, _IOS1;
    String _Unused_text;
    Animation _Animation, _LeftToRightIn, _RightToLeftOut, _RightToLeftIn, _LeftToRightOut;
    View rootView;
    private TextDrawable.IBuilder _mDrawableBuilder;
    private BaseAnimatorSet _mBasIn;
    private BaseAnimatorSet _mBasOut;
    /**
     * Two labels for the SIM choice sheet, one per active subscription, or "SIM 1" and "SIM 2"
     * when the subscription lookup fails or a slot is still null.
     */
    String[] _SIM_NAME = new String[2];
    /**
     * Guard against a second contact tap while one is being handled: set on the first tap and
     * cleared when a single-SIM call is attempted, when the number picker opens, or when the SIM
     * sheet is dismissed.
     */
    boolean _click = false;
    /**
     * Number dialed by `sendCAll` and `callSim1`; `checkdialer` loads it from a speed-dial row,
     * and the call button copies longer field text into it before dialing.
     */
    String _Speed_Dial_Number = "";
    ArrayList<HashMap<String, String>> _Contacts = new ArrayList<HashMap<String, String>>();
    /**
     * Raw numbers of the tapped contact, and the same numbers with dashes and spaces removed and
     * duplicates dropped; `_Val` also backs the picker dialog's adapter.
     */
    List<String> _Phno = new ArrayList<String>();
    List<String> _Val = new ArrayList<String>();

    public Dialer_pad() {
    }

    /**
     * Inflates the dialer, binds and styles its views, wires keypad and list listeners, builds the
     * contact adapter with an initial unfiltered query and applies the theme. `rootView` is
     * assigned first because `checkSpeedDial` and the listeners look views up inside it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialer, container, false);

        _Animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.blink);
        _Isarryname = false;
        _Isarycontact = false;
        _Iscalllog = false;
        _Num = (EditText) rootView.findViewById(R.id.num);
        // Keeps the window from resizing or panning when a soft keyboard appears, so the keypad
        // layout stays fixed.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        _IOS = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Light.ttf");
        _IOS1 = Typeface.createFromAsset(getActivity().getAssets(), "helvetica-neue-ultra-light.ttf");
        _Num.setTypeface(_IOS);
        _Rel_num0 = (RelativeLayout) rootView.findViewById(R.id.lout_num0);
        _Rel_num1 = (RelativeLayout) rootView.findViewById(R.id.lout_num1);
        _Rel_num2 = (RelativeLayout) rootView.findViewById(R.id.lout_num2);
        _Rel_num3 = (RelativeLayout) rootView.findViewById(R.id.lout_num3);
        _Rel_num4 = (RelativeLayout) rootView.findViewById(R.id.lout_num4);
        _Rel_num5 = (RelativeLayout) rootView.findViewById(R.id.lout_num5);
        _Rel_num6 = (RelativeLayout) rootView.findViewById(R.id.lout_num6);
        _Rel_num7 = (RelativeLayout) rootView.findViewById(R.id.lout_num7);
        _Rel_num8 = (RelativeLayout) rootView.findViewById(R.id.lout_num8);
        _Rel_num9 = (RelativeLayout) rootView.findViewById(R.id.lout_num9);
        _Rel_root = (RelativeLayout) rootView.findViewById(R.id.lyout_main);
        _Rel_dialer = (RelativeLayout) rootView.findViewById(R.id.lyout_dialer);
        _Rel_detail = (RelativeLayout) rootView.findViewById(R.id.lyout_detail);
        _Rel_hd = (RelativeLayout) rootView.findViewById(R.id.lyout_hd);
        _Rel_list = (RelativeLayout) rootView.findViewById(R.id.lyout_list_back);
        _Rel_call_accept = (RelativeLayout) rootView.findViewById(R.id.lout_call_accept);
        _Rel_cancel = (RelativeLayout) rootView.findViewById(R.id.lout_cancel);
        _Rel_numphash = (RelativeLayout) rootView.findViewById(R.id.lout_numphash);
        _Rel_numstar = (RelativeLayout) rootView.findViewById(R.id.lout_numstar);
        _IMG_call = (ImageView) rootView.findViewById(R.id.img_call);
        _view_setting = rootView.findViewById(R.id.view_setting);
        // Looked up in the activity's decor view rather than in this fragment's layout; both
        // action sheets use it as their anchor view.
        _Rel_main = (RelativeLayout) ViewFindUtils.find(getActivity().getWindow().getDecorView(), R.id.lout_main);
        _Text1 = (TextView) rootView.findViewById(R.id.txt1);
        _Text2 = (TextView) rootView.findViewById(R.id.txt2);
        _Text3 = (TextView) rootView.findViewById(R.id.txt3);
        _Text4 = (TextView) rootView.findViewById(R.id.txt4);
        _Text5 = (TextView) rootView.findViewById(R.id.txt5);
        _Text6 = (TextView) rootView.findViewById(R.id.txt6);
        _Text7 = (TextView) rootView.findViewById(R.id.txt7);
        _Text8 = (TextView) rootView.findViewById(R.id.txt8);
        _Text9 = (TextView) rootView.findViewById(R.id.txt9);
        _Text_numstar = (TextView) rootView.findViewById(R.id.txt_numstar);
        _Text_contact_name = (TextView) rootView.findViewById(R.id.txt_contact_name);
        _Text_contact_no = (TextView) rootView.findViewById(R.id.txt_contact_no);
        _Text_close = (TextView) rootView.findViewById(R.id.txt_close);
        _Text_hd_head = (TextView) rootView.findViewById(R.id.txt_hd_head);
        _IMG_more = (ImageView) rootView.findViewById(R.id.img_more);
        _IMG_remove = (ImageView) rootView.findViewById(R.id.img_delete);
        _Text_num0 = (TextView) rootView.findViewById(R.id.txt_num0);
        _Text_num1 = (TextView) rootView.findViewById(R.id.txt_num1);
        _Text_num2 = (TextView) rootView.findViewById(R.id.txt_num2);
        _Text_num3 = (TextView) rootView.findViewById(R.id.txt_num3);
        _Text_num4 = (TextView) rootView.findViewById(R.id.txt_num4);
        _Text_num5 = (TextView) rootView.findViewById(R.id.txt_num5);
        _Text_num6 = (TextView) rootView.findViewById(R.id.txt_num6);
        _Text_num7 = (TextView) rootView.findViewById(R.id.txt_num7);
        _Text_num8 = (TextView) rootView.findViewById(R.id.txt_num8);
        _Text_num9 = (TextView) rootView.findViewById(R.id.txt_num9);
        _Text_num0.setTypeface(_IOS);
        _Text_num1.setTypeface(_IOS);
        _Text_num2.setTypeface(_IOS);
        _Text_num3.setTypeface(_IOS);
        _Text_num4.setTypeface(_IOS);
        _Text_num5.setTypeface(_IOS);
        _Text_num6.setTypeface(_IOS);
        _Text_num7.setTypeface(_IOS);
        _Text_num8.setTypeface(_IOS);
        _Text_num9.setTypeface(_IOS);
        // Runs only after `rootView` is inflated, because it finds the nine speed-dial images
        // inside it and hides them before showing those keys that have stored rows.
        checkSpeedDial();
        _Text_numhash = (TextView) rootView.findViewById(R.id.txt_numhash);
        _Text_nump = (TextView) rootView.findViewById(R.id.txt_nump);
        _Text1.setTypeface(_IOS);
        _Text2.setTypeface(_IOS);
        _Text3.setTypeface(_IOS);
        _Text4.setTypeface(_IOS);
        _Text5.setTypeface(_IOS);
        _Text6.setTypeface(_IOS);
        _Text7.setTypeface(_IOS);
        _Text8.setTypeface(_IOS);
        _Text9.setTypeface(_IOS);
        _Text_numstar.setTypeface(_IOS);
        _Text_numhash.setTypeface(_IOS);
        _Text_nump.setTypeface(_IOS);


        _LeftToRightIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
        _RightToLeftIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
        _LeftToRightOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
        _RightToLeftOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right);
        _Rel_cancel = (RelativeLayout) rootView.findViewById(R.id.lout_cancel);
        // Long-pressing delete clears everything at once; `_Number` is reset alongside the field
        // so the next key press starts from empty.
        _IMG_remove.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                _Num.setText("");
                _Number = "";
                _Text_contact_name.setText("");
                _Text_contact_no.setText("");
                return true;
            }
        });
        _Rel_num0.setOnClickListener(this);
        // Long-pressing 0 appends '+' through `_Number`, keeping it in step with the field; key 0
        // has its own long-press listener, while keys 1 to 9 use this fragment's speed-dial
        // handler.
        _Rel_num0.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                _Number = _Number + "+";
                _Num.setText(_Number);
                // Moves the cursor to the end so the field shows the newest character after its
                // text is replaced.
                _Num.setSelection(_Num.getText().length());
                return true;
            }
        });
        // Sizes the call button once its first layout is done; the listener removes itself on its
        // first run, so later layouts keep the size chosen here.
        _Rel_call_accept.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                try {

                    _Rel_call_accept.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int width = _Rel_call_accept.getMeasuredWidth();
                    int height = _Rel_call_accept.getMeasuredHeight();
                    // Small screen layouts, and a button already measured square, keep their
                    // layout size, background and icon state.
                    if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_SMALL) {
                        float scale = getResources().getDisplayMetrics().density;
                        if (width != height) {

                            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                            // Screen width in dp picks the button size, scaled back to pixels by
                            // density. Example: 1080 px at density 3.0 is 360 dp, so the button
                            // becomes 180 by 42 dp, that is 540 by 126 px with 6 px side margins.
                            int dpWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
                            // Widths under 320 dp match no branch and keep their layout size, but
                            // still get the background and icon set after this chain.
                            if (dpWidth >= 320 && dpWidth < 480) {
                                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                                        (int) (180 * scale),
                                        (int) (42 * scale)
                                );
                                param.setMargins((int) (2 * scale), 0, (int) (2 * scale), 0);
                                _Rel_call_accept.setLayoutParams(param);


                            } else if (dpWidth >= 480 && dpWidth < 600) {
                                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                                        (int) (230 * scale),
                                        (int) (52 * scale)
                                );
                                param.setMargins((int) (4 * scale), 0, (int) (4 * scale), 0);
                                _Rel_call_accept.setLayoutParams(param);


                            } else if (dpWidth >= 600 && dpWidth < 720) {

                                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                                        (int) (280 * scale),
                                        (int) (62 * scale)
                                );
                                param.setMargins((int) (8 * scale), 0, (int) (8 * scale), 0);
                                _Rel_call_accept.setLayoutParams(param);


                            } else if (dpWidth >= 720) {
                                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                                        (int) (330 * scale),
                                        (int) (72 * scale)
                                );
                                param.setMargins((int) (16 * scale), 0, (int) (16 * scale), 0);
                                _Rel_call_accept.setLayoutParams(param);

                            }

                            _Rel_call_accept.setBackgroundResource(R.drawable.dialer_call);
                            _IMG_call.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // Any failure here is only logged, leaving the button at whatever size it
                    // already has.
                    Log.i("onGlobalLayout", "" + e);
                }
            }
        });
        _Rel_num1.setOnClickListener(this);
        _Rel_num2.setOnClickListener(this);
        _Rel_num3.setOnClickListener(this);
        _Rel_num4.setOnClickListener(this);
        _Rel_num5.setOnClickListener(this);
        _Rel_num6.setOnClickListener(this);
        _Rel_num7.setOnClickListener(this);
        _Rel_num8.setOnClickListener(this);
        _Rel_num9.setOnClickListener(this);

        // Keys 1 to 9 share this fragment's `onLongClick`, which opens the speed-dial editor or
        // the change/remove dialog.
        _Rel_num1.setOnLongClickListener(this);
        _Rel_num2.setOnLongClickListener(this);
        _Rel_num3.setOnLongClickListener(this);
        _Rel_num4.setOnLongClickListener(this);
        _Rel_num5.setOnLongClickListener(this);
        _Rel_num6.setOnLongClickListener(this);
        _Rel_num7.setOnLongClickListener(this);
        _Rel_num8.setOnLongClickListener(this);
        _Rel_num9.setOnLongClickListener(this);


        _Rel_numphash.setOnClickListener(this);
        _Rel_numstar.setOnClickListener(this);
        _Rel_call_accept.setOnClickListener(this);
        // A view holds a single click listener, so this registration is replaced by the anonymous
        // listener set on the name label further down.
        _Text_contact_name.setOnClickListener(this);
        _IMG_remove.setOnClickListener(this);
        _Num.setOnClickListener(this);

        _Stickylist = (StickyListHeadersListView) rootView.findViewById(R.id.dialog_list);
        // install the adapter
        _Cursorhelper = new CursorListHelper(getActivity(), _Cursor_item, _Stickylist, _Name_list);

        // With this fragment as query provider, filter(null) loads the full contact list through
        // `runQuery`'s empty-constraint branch.
        _Cursorhelper.setFilterQueryProvider(this);
        _Cursorhelper.getFilter().filter(null);
        _Stickylist.setAdapter(_Cursorhelper);
        // Round letter avatars for the number picker when a contact has no photo.
        _mDrawableBuilder = TextDrawable.builder().round();

        // A contact tap gathers all of that contact's numbers by lookup key: exactly one distinct
        // number is dialed, after a SIM choice on dual-SIM devices, and otherwise a picker dialog
        // lists them.
        _Stickylist.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps while an earlier one is still being handled; the paths below, or
                // the dialogs they open, clear the flag again.
                if (!_click) {
                    _click = true;
                    TextView _Text_cid, _text1;
                    _Text_cid = (TextView) view.findViewById(R.id.txt_id);
                    _text1 = (TextView) view.findViewById(android.R.id.text1);
                    String _Name = _text1.getText().toString();
                    String LookupKeyToMatch = null;
                    _Phno.clear();
                    _Val.clear();
                    // The lookup key is read from the adapter row at the view's own position,
                    // column `_LOOKUP_KEY`, and all phone rows sharing that key are fetched.
                    int itemPosition = _Stickylist.getPositionForView(view);
                    Cursor c = (Cursor) _Cursorhelper.getItem(itemPosition);
                    LookupKeyToMatch = c.getString(_LOOKUP_KEY);
                    _Phno = getmultiPhoneNumbers(LookupKeyToMatch);
                    // high res pic not get so insted of that thumb nail pic.
                    String photoUri = String.valueOf(getPhotoUri(_Text_cid.getText().toString())) == "" ? null : String.valueOf(getPhotoUri(_Text_cid.getText().toString()));
                    // Numbers are compared after removing dashes and spaces: "555-123 4567" and
                    // "555 123-4567" both become "5551234567", so a contact whose records differ
                    // only in formatting counts as one number and is dialed without the picker.
                    for (int i = 0; i < _Phno.size(); i++) {
                        String number = _Phno.get(i);
                        number = number.replace("-", "").trim();
                        number = number.replace(" ", "");
                        if (!Boolean.valueOf(_Val.contains(number))) {
                            _Val.add(number);
                        }
                    }
                    // With no numbers at all `_Val` is empty, and the picker branch is taken with
                    // an empty list.
                    if (_Val.size() == 1) {


                        TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getActivity());


                        try {
                            boolean isSIM2Ready = telephonyInfo.isSIM2Ready();
                            // Both conditions are needed for the SIM sheet; a dual-SIM phone whose
                            // second SIM is not ready dials directly.
                            if (telephonyInfo.isDualSIM() && isSIM2Ready == true) {
                                try {
                                    SubscriptionManager subscriptionManager = (SubscriptionManager) getActivity().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

                                    List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
                                    if (subscriptionInfoList != null && subscriptionInfoList.size() > 0) {
                                        // Labels come from the active subscriptions in list order;
                                        // a third subscription would index past the two-slot
                                        // array, and that exception is caught below, which falls
                                        // back to generic labels.
                                        for (int i = 0; i < subscriptionInfoList.size(); i++) {
                                            SubscriptionInfo subInfo = subscriptionInfoList.get(i);

                                            Log.i("carrierName", "" + subInfo.getCarrierName().toString());
                                            Log.i("mobileNo", "" + subInfo.getNumber());
                                            _SIM_NAME[i] = "SIM " + (i + 1) + " " + subInfo.getCarrierName().toString();
                                        }
                                    }


                                    ActionSheetDialog_call(_Val.get(0));
                                } catch (NoSuchMethodError | Exception e) {
                                    // NoSuchMethodError covers platform levels without the
                                    // subscription APIs; either way the sheet is still shown, with
                                    // generic labels.
                                    _SIM_NAME[0] = "SIM 1";
                                    _SIM_NAME[1] = "SIM 2";
                                    ActionSheetDialog_call(_Val.get(0));
                                }

                            } else {

                                // only one SIM Card
                                boolean isSim1Ready = telephonyInfo.isSIM1Ready();
                                // Without a ready first SIM no call is attempted; the flag is
                                // cleared here because no sheet will be dismissed to clear it.
                                if (isSim1Ready) {
                                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                                    callIntent.setData(Uri.parse("tel:" + Uri.encode(_Val.get(0))));
                                    startActivity(callIntent);
                                } else {
                                    Toast.makeText(getActivity(), "Mobile network not available", Toast.LENGTH_SHORT).show();
                                }
                                _click = false;
                            }
                        } catch (Exception e) {
                            // Starting ACTION_CALL without the CALL_PHONE permission throws
                            // SecurityException, which lands here along with any other failure
                            // above.
                            Log.e("errrr", "" + e);
                            // A call refused for want of CALL_PHONE is not tried again; the
                            // permission is asked for instead.
                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
                            } else if (telephonyInfo.isSIM1Ready()) {
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse("tel:" + Uri.encode(_Val.get(0))));
                                startActivity(callIntent);
                            } else {
                                Toast.makeText(getActivity(), "Mobile network not available", Toast.LENGTH_SHORT).show();
                            }
                            _click = false;
                        }
                    } else {
                        // More than one distinct number, or none: the picker dialog lists `_Val`
                        // under the contact's name and photo.
                        showmultinodialog(_Name.toString(), photoUri);
                    }

                }
            }
        });
        // The name label doubles as a button: after a failed match it reads "Add Number" and opens
        // the new/existing contact sheet; after a match it copies the matched number into the
        // field and into `_Number`, replacing whatever was typed.
        _Text_contact_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (_Text_contact_name.getText().toString().equalsIgnoreCase("Add Number")) {
                    ActionSheetDialogNoTitle();
                } else {
                    // An empty number label, after a cleared field or before any match, leaves the
                    // field untouched.
                    if (_Text_contact_no.getText().length() != 0) {
                        _Number = _Text_contact_no.getText().toString();
                        _Num.setText(_Number);
                    }
                }
            }
        });
        _Text_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _Rel_detail.setVisibility(View.GONE);
            }
        });
        // Re-filters the contact list on every edit and, after the edit, optionally formats the
        // number and toggles the delete icon and match labels.
        _Num.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An event with no removed and no inserted characters, such as setting empty text
                // on an empty field, resets the list to all contacts.
                if (start == 0 && before == 0 && count == 0) {
                    _Cursorhelper.getFilter().filter(null);
                } else {
                    // if nothing is entered, return all matches (aka all items)
                    if (s.length() <= 0) {
                        _Cursorhelper.getFilter().filter(null);
                        _IMG_more.setVisibility(View.INVISIBLE);

                    } else {
                        // Dashes are stripped so formatted text like "555-1234" is searched as
                        // "5551234"; the listener then updates the best-match labels from the new
                        // cursor.
                        _Cursorhelper.getFilter().filter(s.toString().replace("-", "").trim(), new Filter.FilterListener() {
                            @Override
                            public void onFilterComplete(int i) {
                                // this method runs on main thread
                                try {
                                    Cursor _Cursor_filter, _Cursorcheck;
                                    _Cursorcheck = _Cursorhelper.getCursor();
                                    // Row 0 of the filtered cursor is taken as the best match, and
                                    // the count read from it is the number of matches.
                                    _Cursor_filter = (Cursor) _Cursorhelper.getItem(0);
                                    if (_Cursor_filter != null) {
                                        int value = 0;
                                        try {
                                            value = _Cursor_filter.getCount();
                                        } catch (NullPointerException e) {

                                        }
                                        if (value > 0) {
                                            // The label is the display name plus the localized
                                            // phone type label: TYPE 2 (TYPE_MOBILE) gives the
                                            // name followed by "Mobile" in English, while TYPE 0
                                            // (TYPE_CUSTOM) shows the bare name.
                                            String _Contactsname = _Cursor_filter.getString(_DISPLAY_NAME);
                                            String _Type;
                                            try {
                                                _Type = _Cursor_filter.getString(_TYPE);
                                            } catch (NullPointerException e) {
                                                _Type = "0";
                                            }

                                            String _Textcontact;
                                            try {
                                                _Textcontact = getActivity().getResources().getString(
                                                        ContactsContract.CommonDataKinds.Phone
                                                                .getTypeLabelResource(Integer.parseInt(_Type)));
                                            } catch (NullPointerException e) {
                                                _Textcontact = "Mobile";
                                            }
                                            if (!_Type.equalsIgnoreCase("0")) {
                                                _Contactsname = _Contactsname.trim() + " " + _Textcontact;
                                                _Text_contact_name.setText(_Contactsname);
                                            } else {
                                                _Contactsname = _Contactsname.trim();
                                                _Text_contact_name.setText(_Contactsname);
                                            }
                                            // The number shown comes from the adapter's current
                                            // cursor, read by column name rather than through
                                            // `_NUMBER`.
                                            _Text_contact_no.setText(_Cursorcheck.getString(_Cursorcheck.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                                            _Text_contact_name.setTextColor(Color.parseColor(Themehelper.text_color[0]));
                                        } else {
                                            // No match turns the label into an "Add Number"
                                            // prompt, which the name label's click handler
                                            // recognizes by that exact text.
                                            _Text_contact_name.setText("Add Number");
                                            _Text_contact_name.setTextColor(Color.parseColor("#0079FF"));
                                            _Text_contact_no.setText("");
                                        }
                                    }
                                    // The more icon is shown only while the field holds text and
                                    // the filtered cursor has at least one row; the early return
                                    // skips hiding it.
                                    if (_Num.getText().length() > 0) {
                                        try {
                                            int Countcontact = _Cursorcheck.getCount();
                                            if (Countcontact > 0) {
                                                _IMG_more.setVisibility(View.VISIBLE);
                                                _Text_contact_name.setTextColor(Color.parseColor(Themehelper.text_color[0]));
                                                return;
                                            }

                                        } catch (NullPointerException e) {
                                            Log.i("", "" + e);
                                        }
                                        _IMG_more.setVisibility(View.INVISIBLE);
                                    }
                                } catch (Exception e) {
                                    Log.i("", "" + e);
                                }
                            }
                        });
                    }

                }
            }

            // Insert count from `beforeTextChanged`: zero for pure deletions, so formatting runs
            // only when characters were added and a deleted dash is not put straight back.
            private int mAfter;
            // Set while `formatNumber` rewrites the Editable, because that rewrite fires this
            // watcher again and would otherwise format recursively.
            private boolean mFormatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mAfter = after;
            }

            @Override
            public void afterTextChanged(Editable s) {

                _Formate = getformate("formate");
                if (_Formate == true) {
                    if (!mFormatting) {
                        mFormatting = true;
                        if (mAfter != 0) {
                            // Formats in place with the North American pattern, for example
                            // "5551234567" becomes "555-123-4567"; `_Number` keeps the unformatted
                            // digits, and each key press rewrites the field from it and formats
                            // again.
                            PhoneNumberUtils.formatNumber(s, PhoneNumberUtils.getFormatTypeForLocale(Locale.US));
                        }
                        mFormatting = false;
                    }
                }
                // An empty field hides the delete icon and clears both match labels, resetting the
                // name color in case it was showing the "Add Number" prompt.
                if (_Num.getText().toString().length() == 0) {
                    _IMG_remove.setVisibility(View.INVISIBLE);
                    _Text_contact_name.setText("");
                    _Text_contact_name.setTextColor(Color.parseColor(Themehelper.text_color[0]));
                    _Text_contact_no.setText("");
                } else {
                    if (_IMG_remove.getVisibility() == View.INVISIBLE) {
                        _IMG_remove.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        _IMG_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                _Rel_detail.setVisibility(View.VISIBLE);
            }
        });
        // Tapping anywhere on the overlay closes it, just as the close text does.
        _Rel_detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                _Rel_detail.setVisibility(View.GONE);

            }
        });
        // on create theme
        setdialertheme(new RelativeLayout[]{_Rel_num0, _Rel_num1, _Rel_num2, _Rel_num3, _Rel_num4
                , _Rel_num5,
                _Rel_num6, _Rel_num7, _Rel_num8, _Rel_num9, _Rel_numphash, _Rel_numstar}, new RelativeLayout[]{_Rel_root, _Rel_list, _Rel_hd});

        _mBasIn = new com.flyco.animation.BounceEnter.BounceTopEnter();
        _mBasOut = new com.flyco.animation.SlideExit.SlideBottomExit();

        return rootView;
    }

    /**
     * Refreshes the speed-dial photos: hides all nine images, then shows the image of each key
     * that has a row in "tblspeeddial", filled with its contact's photo. Runs at creation, after a
     * removal and after the editor activity returns.
     */
    private void checkSpeedDial() {
        hideAllImage();
        DataBase dataBase = new DataBase(getActivity());
        dataBase.open();
        Cursor cursor = dataBase.fetchAll("tblspeeddial");
        Log.i("cursor.getCount()", "" + cursor.getCount());

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // The row's "dial_no" text picks the key image; values other than "1" to "9" match
                // no case and are skipped.
                switch (cursor.getString(cursor.getColumnIndex("dial_no"))) {
                    case "1":
                        CircleImageView imageView1 = (CircleImageView) rootView.findViewById(R.id.img_speed1);
                        retrieveContactPhoto(cursor.getString(cursor.getColumnIndex("number")), imageView1);
                        break;
                    case "2":
                        CircleImageView imageView2 = (CircleImageView) rootView.findViewById(R.id.img_speed2);
                        retrieveContactPhoto(cursor.getString(cursor.getColumnIndex("number")), imageView2);
                        break;
                    case "3":
                        CircleImageView imageView3 = (CircleImageView) rootView
                                .findViewById(R.id.img_speed3);
                        retrieveContactPhoto(cursor.getString(cursor.getColumnIndex("number")), imageView3);
                        break;
                    case "4":
                        CircleImageView imageView4 = (CircleImageView) rootView.findViewById(R.id.img_speed4);
                        retrieveContactPhoto(cursor.getString(cursor.getColumnIndex("number")), imageView4);
                        break;
                    case "5":
                        CircleImageView imageView5 = (CircleImageView) rootView.findViewById(R.id.img_speed5);
                        retrieveContactPhoto(cursor.getString(cursor.getColumnIndex("number")), imageView5);
                        break;
                    case "6":
                        CircleImageView imageView6 = (CircleImageView) rootView.findViewById(R.id.img_speed6);
                        retrieveContactPhoto(cursor.getString(cursor.getColumnIndex("number")), imageView6);
                        break;
                    case "7":
                        CircleImageView imageView7 = (CircleImageView) rootView.findViewById(R.id.img_speed7);
                        retrieveContactPhoto(cursor.getString(cursor.getColumnIndex("number")), imageView7);
                        break;
                    case "8":
                        CircleImageView imageView8 = (CircleImageView) rootView.findViewById(R.id.img_speed8);
                        retrieveContactPhoto(cursor.getString(cursor.getColumnIndex("number")), imageView8);
                        break;
                    case "9":
                        CircleImageView imageView9 = (CircleImageView) rootView.findViewById(R.id.img_speed9);
                        retrieveContactPhoto(cursor.getString(cursor.getColumnIndex("number")), imageView9);
                        break;
                }
            }
        }
        // Both the cursor and the database are closed after the loop; every call opens a fresh
        // connection.
        cursor.close();
        dataBase.close();
    }

    private void hideAllImage() {
        ((ImageView) rootView.findViewById(R.id.img_speed1)).setVisibility(View.GONE);
        ((ImageView) rootView.findViewById(R.id.img_speed2)).setVisibility(View.GONE);
        ((ImageView) rootView.findViewById(R.id.img_speed3)).setVisibility(View.GONE);
        ((ImageView) rootView.findViewById(R.id.img_speed4)).setVisibility(View.GONE);
        ((ImageView) rootView.findViewById(R.id.img_speed5)).setVisibility(View.GONE);
        ((ImageView) rootView.findViewById(R.id.img_speed6)).setVisibility(View.GONE);
        ((ImageView) rootView.findViewById(R.id.img_speed7)).setVisibility(View.GONE);
        ((ImageView) rootView.findViewById(R.id.img_speed8)).setVisibility(View.GONE);
        ((ImageView) rootView.findViewById(R.id.img_speed9)).setVisibility(View.GONE);
    }

    /**
     * Finds the contact owning `number` through PhoneLookup, then shows its photo, or a default
     * contact icon if it has none, in `imageView`. A number that matches no contact leaves the
     * image hidden, as `hideAllImage` left it.
     */
    private void retrieveContactPhoto(String number, ImageView imageView) {
        try {
            Uri phoneUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            Cursor cursor = getActivity().getContentResolver().query(phoneUri, new String[]{ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data._ID}, null, null, null);

            String contactId = "";
            // Only the first matching contact is used when several share the number.
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                contactId = (cursor.getString(cursor.getColumnIndex(PhoneLookup._ID)));
            }
            cursor.close();

            if (contactId != "") {
                Uri photoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                        new Long(contactId));
                // Yields the contact's photo stream, or null when it has no photo, which selects
                // the bundled fallback icon.
                InputStream photo_stream = ContactsContract.Contacts.openContactPhotoInputStream(getActivity().getContentResolver(), photoUri);
                if (photo_stream != null) {
                    imageView.setImageBitmap(BitmapFactory.decodeStream(photo_stream));
                } else {
                    imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.contacticon_dialer));
                }
                imageView.setVisibility(View.VISIBLE);
                if (photo_stream != null)
                    photo_stream.close();
            }
        } catch (IOException e) {
            // Only IOException, from closing the stream, is caught here; other failures reach the
            // caller.
            e.printStackTrace();
        }
    }

    /**
     * Places a call on the SIM index chosen in the SIM sheet. Without CALL_PHONE it only asks for
     * the permission, and the user has to choose again after granting it.
     */
    private void makecall(int position, String phno) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.putExtra("com.android.phone.extra.slot", position); // For slot no. or sim number
        callIntent.setData(Uri.parse("tel:" + Uri.encode(phno)));
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    getActivity(),
                    new String[]{Manifest.permission.CALL_PHONE},
                    1
            );
        } else {
            startActivity(callIntent);
        }
    }

    /**
     * Applies the theme from the "dialer_theme" preference, default "0"; only theme 0 sets colors,
     * so other values leave the layout colors as inflated. The more icon is then replaced by a
     * tinted white icon in every case, so the black icon set by theme 0 does not remain.
     */
    private void setdialertheme(RelativeLayout[] img, RelativeLayout[] back) {
        switch (Integer.parseInt(getpreferences(pref_keys.dialer_theme))) {
            case 0:
                for (int i = 0; i < back.length; i++) {
                    back[i].setBackgroundColor(Color.parseColor(Themehelper.back_color[0]));
                }
                _Text_close.setTextColor(Color.parseColor(Themehelper.info_text_color[0]));
                _Rel_detail.setBackgroundColor(Color.parseColor("#50000000"));
                _view_setting.setBackgroundColor(Color.parseColor(Themehelper.saparator[0]));
                _IMG_more.setImageResource(R.drawable.ic_more_horiz_black_48dp);
                _Rel_dialer.setBackgroundColor(Color.TRANSPARENT);
                _Num.setTextColor(Color.parseColor(Themehelper.text_color[0]));
                _Text_contact_name.setTextColor(Color.parseColor(Themehelper.text_color[0]));
                break;
        }
        Drawable drawable = getdrawable(0, R.drawable.ic_more_horiz_white_48dp);
        _IMG_more.setImageDrawable(drawable);
    }

    /**
     * Loads the drawable and tints it with `Themehelper.info_icon_color[index]` in MULTIPLY mode,
     * which multiplies each channel, so a white icon takes on exactly the tint color while dark
     * pixels stay dark.
     */
    private Drawable getdrawable(int index, int id) {
        Drawable drawable = getResources().getDrawable(id);
        getpreferences(pref_keys.infotext_color);
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(Themehelper.info_icon_color[index]),
                PorterDuff.Mode.MULTIPLY));
        return drawable;
    }

    /**
     * Shows a dialog listing a contact's distinct numbers under the name and a round photo or
     * letter avatar; tapping a number dismisses the dialog and dials it, through the SIM sheet
     * when a second SIM is ready. The window behind is blurred while the dialog is open.
     */
    private void showmultinodialog(String _Name, String photo_uri) {

        // Cleared up front so contact taps work again even if this dialog is simply cancelled.
        _click = false;
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.actioncall_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        ListView mListview;
        TextView mtxtname;
        ImageView mImg;
        mListview = (ListView) dialog.findViewById(R.id.list_phno);
        mtxtname = (TextView) dialog.findViewById(R.id.name);
        mImg = (ImageView) dialog.findViewById(R.id.img);
        mtxtname.setText(_Name);
        Integer.parseInt(getpreferences(pref_keys.dialer_theme));
        String color = Themehelper.textdrawable_color[0];
        // `photo_uri` arrives as the text "null" when the contact has no photo URI, which selects
        // the letter avatar below.
        if (!photo_uri.equalsIgnoreCase("null")) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), Uri.parse(photo_uri));
                // Clips the full photo to a circle with transparent corners.
                mImg.setImageBitmap(roundbmp(bitmap));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // The avatar is the name's first character drawn on the theme's avatar color.
            String _FirstWord_Char = String.valueOf(_Name.charAt(0));
            mImg.setImageDrawable(_mDrawableBuilder.build(_FirstWord_Char, Color.parseColor(color)));
        }
        // Action 0 makes each row show its message icon; `_Val` itself is handed over as the
        // adapter's list.
        Adapter_phno adapter = new Adapter_phno(getActivity(), _Val, 0, color);
        mListview.setAdapter(adapter);
        mListview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView _Text;
                _Text = (TextView) view.findViewById(R.id.txt_ph);
                // Dismissing first also removes the blur through the dismiss listener, which is
                // set once the dialog is shown.
                dialog.dismiss();
                Intent callIntent;
                try {
                    TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getActivity());
                    boolean isSIM2Ready = telephonyInfo.isSIM2Ready();
                    if (telephonyInfo.isDualSIM() && isSIM2Ready == true) {
                        try {
                            SubscriptionManager subscriptionManager = (SubscriptionManager) getActivity().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

                            List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
                            if (subscriptionInfoList != null && subscriptionInfoList.size() > 0) {
                                for (int i = 0; i < subscriptionInfoList.size(); i++) {
                                    SubscriptionInfo subInfo = subscriptionInfoList.get(i);

                                    Log.i("carrierName", "" + subInfo.getCarrierName().toString());
                                    Log.i("mobileNo", "" + subInfo.getNumber());
                                    _SIM_NAME[i] = "SIM " + (i + 1) + " " + subInfo.getCarrierName().toString();
                                }
                            }
                            ActionSheetDialog_call(_Text.getText().toString());
                        } catch (Exception e) {
                            _SIM_NAME[0] = "SIM 1";
                            _SIM_NAME[1] = "SIM 2";
                            ActionSheetDialog_call(_Text.getText().toString());
                        }

                    } else {

                        // only one SIM Card

                        callIntent = new Intent(Intent.ACTION_CALL);
                        // With one usable SIM the number is dialed directly from the row's text.
                        callIntent.setData(Uri.parse("tel:" + Uri.encode(_Text.getText().toString())));
                        startActivity(callIntent);

                    }
                } catch (Exception e) {
                    // A call refused for want of CALL_PHONE is not tried again; the permission is
                    // asked for instead.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
                    } else {
                        callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + Uri.encode(_Text.getText().toString())));
                        startActivity(callIntent);
                    }
                }
            }
        });
        // Blurs the activity's root view behind the dialog; the dismiss listener below removes the
        // blur again.
        jp.wasabeef.blurry.Blurry.with(getActivity()).radius(25).sampling(2).onto((ViewGroup)
                getActivity().getWindow().getDecorView().getRootView());
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                jp.wasabeef.blurry.Blurry.delete((ViewGroup)
                        getActivity().getWindow().getDecorView().getRootView());
            }
        });

    }

    /**
     * Clips a photo to a circle: the output is 14 px wider and 13 px taller than the input, a
     * filled circle with radius half the shorter side is centered on the photo's position, and the
     * photo is painted through it. Example: a 96 by 96 photo gives a 110 by 109 bitmap with the
     * circle at (52, 52), radius 48, exactly covering the photo drawn at (4, 4).
     */
    private Bitmap roundbmp(Bitmap bmpOriginal) {
        Bitmap output;
        output = Bitmap.createBitmap(bmpOriginal.getWidth() + 14, bmpOriginal
                .getHeight() + 13, Bitmap.Config.ARGB_8888);
        int width, height;
        width = bmpOriginal.getWidth();
        height = bmpOriginal.getHeight();
        if (width > height) {
            width = height;
        } else {
            height = width;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(output);
        // Starts from a fully transparent canvas so everything outside the circle stays
        // transparent.
        canvas.drawARGB(0x00, 0x00, 0x00, 0x00);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle((float) (bmpOriginal.getWidth() / 2 + 4), (float) (bmpOriginal
                .getHeight() / 2 + 4), (float) (height / 2), paint);
        // SRC_IN keeps photo pixels only where the circle was already drawn, which cuts off the
        // corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmpOriginal, 4, 4, paint);
        paint.setXfermode(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.TRANSPARENT);
        paint.setStrokeWidth(1);
        canvas.drawCircle((float) (bmpOriginal.getWidth() / 2 + 4), (float) (bmpOriginal
                .getHeight() / 2 + 4), (float) (height / 2), paint);

        return output;
    }

    /**
     * Returns a photo URI for the contact with this _ID: the thumbnail URI if set, otherwise the
     * full photo URI, or null when the id is null or the contact has neither. With several rows,
     * the last one read wins.
     */
    public String getPhotoUri(String contactId) {
        String photoUriString = null;
        String thumbUriString = null;
        if (contactId != null) {
            ContentResolver contentResolver = getActivity().getContentResolver();
            String[] projection = {ContactsContract.Contacts.PHOTO_URI,
                    ContactsContract.Contacts.PHOTO_THUMBNAIL_URI};
            // `Phone._ID` is the same "_id" column name as `Contacts._ID`, so this filters the
            // contacts table by contact id.
            Cursor cursor = contentResolver.query(
                    ContactsContract.Contacts.CONTENT_URI, projection,
                    Phone._ID + " = ?", new String[]{contactId}, null);

            while (cursor.moveToNext()) {
                photoUriString = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
                thumbUriString = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI));
            }
            cursor.close();
            return (thumbUriString == null) ? photoUriString : thumbUriString;
        }
        return null;
    }


    /**
     * Lists all phone numbers stored under one contact lookup key, sorted by display name.
     * Duplicates are dropped by exact text only, so "555-1234" and "5551234" are both returned,
     * and the caller normalizes and deduplicates again.
     */
    private ArrayList<String> getmultiPhoneNumbers(String lKey) {

        ArrayList<String> phones = new ArrayList<String>();
        // In the Phone database, there are (typically) many records matching this lookup key

        Cursor phoneCursor = getActivity().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY + "=?",
                new String[]{lKey}, Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");

        // Iterate through all the phone records which have this lookup key
        while (phoneCursor.moveToNext()) {
            String number = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            if (!Boolean.valueOf(phones.contains(number))) {
                phones.add(phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
            }
        }
        // Close the phone cursor now that we're finished with it
        phoneCursor.close();

        return phones;
    }

    /**
     * Sets the text color of every TextView, including subclasses such as EditText and Button,
     * anywhere below `parent`, walking children last to first and descending into nested groups.
     * The color string is parsed once per view, so an invalid string throws at the first TextView
     * reached.
     */
    public void recursiveLoopChildren(ViewGroup parent, String color) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            final View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                recursiveLoopChildren((ViewGroup) child, color);
            } else if (child instanceof TextView) {
                ((TextView) child).setTextColor(Color.parseColor(color));
            }
        }
    }

    /**
     * Reads a string from the private "pref" file, defaulting to "0", which sends an unset theme
     * into theme 0.
     */
    private String getpreferences(String key) {
        SharedPreferences _SP = getActivity().getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return _SP.getString(key, "0");
    }

    /**
     * Reads a boolean from the same "pref" file; unset means false, so number formatting is off
     * until enabled.
     */
    private Boolean getformate(String key) {
        SharedPreferences _SP = getActivity().getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return _SP.getBoolean(key, false);
    }

    public static void onBackPressed() {
    }


    // content provider related method

    @Override
    public android.database.Cursor runQuery(CharSequence constraint) {
        // Builds the contacts cursor for each filter request and refills `_Name_list` with its
        // display names in the same order, null names becoming "". An empty or null constraint
        // lists every phone row sorted by name; any other text is matched against names through
        // keypad letters and against numbers by substring.
        _Isphno = true;
        if (constraint == null || constraint.length() == 0) {
            if (_Isphno) {
                // Every phone row with a number, sorted by localized name, with starred contacts
                // first when `_Isfavcontact` is set.
                _Cursor_item = getActivity().getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        _PROJECTION,
                        ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + " = 1",
                        null, _Isfavcontact ? Phone.STARRED + " DESC, " + Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC"
                                : ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
            } else {
                _Cursor_item = getActivity().getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        _PROJECTION,
                        "",
                        null, _Isfavcontact ? Phone.STARRED + " DESC, " + Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC"
                                : ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
            }
            _Name_list.clear();
            // Walks the whole cursor to collect names, which leaves it positioned after the last
            // row.
            while (_Cursor_item.moveToNext()) {

                String _Name = _Cursor_item.getString(_DISPLAY_NAME);
                if (_Name == null) {
                    _Name = "";
                }
                _Name_list.add(_Name);
            }
            return _Cursor_item;
        } else {
            // Turns the typed text into a GLOB pattern: each digit 0 to 9 is replaced by the entry
            // of the "textformat" array at that digit's index (c - 48 maps '0' to 0), '+' is kept,
            // and any other character becomes a two-case class. Example: "+2b" becomes "+", then
            // `_Search[2]`, then "[bB]".
            String[] _Search = getResources().getStringArray(R.array.textformat);
            StringBuilder stringBuilder = new StringBuilder();
            String str = constraint.toString();
            int length = str.length();
            for (int i = 0; i < length; i++) {
                int c = str.charAt(i);
                if (c >= 48 && c <= 57) {
                    stringBuilder.append(_Search[c - 48]);
                } else if (c == '+') {
                    stringBuilder.append((char) c);
                } else {
                    stringBuilder.append("[" + Character.toLowerCase((char) c)
                            + Character.toUpperCase((char) c) + "]");
                }
            }

            String where = null;
            // SQL binds AND tighter than OR, so this reads as (has a number AND name matches) OR
            // number matches; a number match is kept whatever the name.
            if (_Isphno) {
                where = "(" + ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER
                        + " = 1) AND (" + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " GLOB ?) OR ("
                        + ContactsContract.CommonDataKinds.Phone.NUMBER + " LIKE ?)";
            } else {
                where = "(" + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " GLOB ?) OR ("
                        + ContactsContract.CommonDataKinds.Phone.NUMBER + " LIKE ?)";

            }
            // Both patterns are wrapped in wildcards to match anywhere: for "12" the name must
            // GLOB "*" plus the pattern plus "*", and the number must be LIKE "%12%" with the text
            // as typed.
            String[] arg = new String[]{"*" + stringBuilder.toString() + "*", "%" + str + "%"};

            StringBuilder stringBuilder1 = new StringBuilder();
            stringBuilder1.append(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");

            // The filtered list is sorted by name only; starred contacts are not lifted here.
            _Cursor_item = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, _PROJECTION, where, arg, stringBuilder1.toString());
            _Name_list.clear();
            while (_Cursor_item.moveToNext()) {
                String _Name = _Cursor_item.getString(_DISPLAY_NAME);
                if (_Name == null) {
                    _Name = "";
                }
                _Name_list.add(_Name);
            }

        }
        return _Cursor_item;

    }

    /**
     * Routes keypad, field, delete and call button clicks by view id. Digit and star keys append
     * to `_Number` and then set the field, so the watcher re-filters and re-formats after each
     * press.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.lout_num0) {
            _Number = _Number + "0";
            _Num.setText(_Number);
            _Num.setSelection(_Num.getText().length());
        } else if (v.getId() == R.id.lout_num1) {
            _Number = _Number + "1";
            _Num.setText(_Number);
            _Num.setSelection(_Num.getText().length());
        } else if (v.getId() == R.id.lout_num2) {
            _Number = _Number + "2";
            _Num.setText(_Number);
            _Num.setSelection(_Num.getText().length());
        } else if (v.getId() == R.id.lout_num3) {
            _Number = _Number + "3";
            _Num.setText(_Number);
            _Num.setSelection(_Num.getText().length());
        } else if (v.getId() == R.id.lout_num4) {
            _Number = _Number + "4";
            _Num.setText(_Number);
            _Num.setSelection(_Num.getText().length());
        } else if (v.getId() == R.id.lout_num5) {
            _Number = _Number + "5";
            _Num.setText(_Number);
            _Num.setSelection(_Num.getText().length());
        } else if (v.getId() == R.id.lout_num6) {
            _Number = _Number + "6";
            _Num.setText(_Number);
            _Num.setSelection(_Num.getText().length());
        } else if (v.getId() == R.id.lout_num7) {
            _Number = _Number + "7";
            _Num.setText(_Number);
            _Num.setSelection(_Num.getText().length());
        } else if (v.getId() == R.id.lout_num8) {
            _Number = _Number + "8";
            _Num.setText(_Number);
            _Num.setSelection(_Num.getText().length());
        } else if (v.getId() == R.id.lout_num9) {
            _Number = _Number + "9";
            _Num.setText(_Number);
            _Num.setSelection(_Num.getText().length());
        } else if (v.getId() == R.id.lout_numphash) {
            _Number = _Number + "#";
            // Unlike the other keys, hash is appended to the field's current text, so any
            // formatting already in the field is kept; `_Number` is extended separately.
            _Num.setText(_Num.getText().append("#"));
            _Num.setSelection(_Num.getText().length());
        } else if (v.getId() == R.id.lout_numstar) {
            _Number = _Number + "*".toUpperCase();
            _Num.setText(_Number);
            _Num.setSelection(_Num.getText().length());
        } else if (v.getId() == R.id.num) {
            // Tapping the field hides the soft keyboard, keeping input on the on-screen keypad.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(_Num.getWindowToken(), 0);

        } else if (v.getId() == R.id.img_delete) {

            // Deletes the last character of the field text, which may be a formatting dash, and
            // copies the result into `_Number`. Example: "555-1234" becomes "555-123", and
            // `_Number` takes that formatted text, dash included.
            String text = _Num.getText().toString();
            if (text.length() > 0) {
                _Number = text.substring(0, text.length() - 1);

                _Num.setText(text.substring(0, text.length() - 1));
                _Num.setSelection(_Num.getText().length());
            } else {
                _Text_contact_name.setText("");
                _Text_contact_no.setText("");
            }
        } else if (v.getId() == R.id.lout_call_accept) {
            // An empty field makes the call button recall the last outgoing number instead of
            // calling; a second press then dials it. Reading it needs READ_CALL_LOG, which is
            // requested first if missing.
            if (_Num.getText().toString().equalsIgnoreCase("")) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALL_LOG)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            getActivity(),
                            new String[]{Manifest.permission.READ_CALL_LOG},
                            1
                    );
                } else {
                    // Yields an empty string when there is no outgoing call, which leaves the
                    // field empty.
                    String _Lastcall = CallLog.Calls.getLastOutgoingCall(getActivity().
                            getApplicationContext());
                    _Number = _Lastcall;
                    _Num.setText(_Lastcall);

                }

            } else {
                // A single character is treated as a speed-dial key: `checkdialer` loads that
                // key's stored number into `_Speed_Dial_Number`, and the call goes to it. Example:
                // "5" with a row for key 5 dials that row's number, while "*" or an unassigned
                // digit only shows the toast.
                if (_Num.getText().toString().length() == 1) {
                    if (checkdialer(_Num.getText().toString())) {
                        sendCAll();
                    } else {
                        Toast.makeText(getActivity(), "Unable to call enter valid number", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Longer text is dialed as shown in the field, formatting included;
                    // `Uri.encode` escapes characters such as '#' inside the tel URI.
                    _Speed_Dial_Number = _Num.getText().toString();
                    sendCAll();
                }
            }
        }
    }

    /**
     * Dials `_Speed_Dial_Number`: without CALL_PHONE it only asks for the permission; with a ready
     * second SIM the SIM sheet is shown; otherwise the call starts directly if the first SIM is
     * ready. Each inner failure retries the single-SIM path, and anything escaping that goes to
     * `callSim1`.
     */
    private void sendCAll() {
        try {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        getActivity(),
                        new String[]{Manifest.permission.CALL_PHONE},
                        1
                );
            } else {
                TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getActivity());

                try {
                    boolean isSIM2Ready = telephonyInfo.isSIM2Ready();
                    if (telephonyInfo.isDualSIM() && isSIM2Ready == true) {
                        try {
                            SubscriptionManager subscriptionManager = (SubscriptionManager) getActivity().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

                            List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
                            if (subscriptionInfoList != null && subscriptionInfoList.size() > 0) {
                                for (int i = 0; i < subscriptionInfoList.size(); i++) {
                                    SubscriptionInfo subInfo = subscriptionInfoList.get(i);

                                    Log.i("carrierName", "" + subInfo.getCarrierName().toString());
                                    Log.i("mobileNo", "" + subInfo.getNumber());
                                    _SIM_NAME[i] = "SIM " + (i + 1) + " " + subInfo.getCarrierName().toString();
                                }
                            }
                            ActionSheetDialog_call(_Speed_Dial_Number);
                        } catch (NoSuchMethodError | NoClassDefFoundError | Exception e) {
                            // NoClassDefFoundError covers platform levels where
                            // SubscriptionManager does not exist, so the sheet is still shown with
                            // generic labels.
                            _SIM_NAME[0] = "SIM 1";
                            _SIM_NAME[1] = "SIM 2";
                            ActionSheetDialog_call(_Speed_Dial_Number);
                        }

                    } else {

                        // only one SIM Card
                        boolean isSim1Ready = telephonyInfo.isSIM1Ready();
                        if (isSim1Ready) {
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:" + Uri.encode(_Speed_Dial_Number)));
                            startActivity(callIntent);
                        } else {
                            Toast.makeText(getActivity(), "Mobile network not available", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (NoSuchMethodError e) {
                    // only one SIM Card
                    boolean isSim1Ready = telephonyInfo.isSIM1Ready();
                    // These handlers run when the SIM checks themselves throw; each repeats the
                    // single-SIM attempt.
                    if (isSim1Ready) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + Uri.encode(_Speed_Dial_Number)));
                        startActivity(callIntent);
                    } else {
                        Toast.makeText(getActivity(), "Mobile network not available", Toast.LENGTH_SHORT).show();
                    }
                } catch (NoClassDefFoundError e) {
                    // only one SIM Card
                    boolean isSim1Ready = telephonyInfo.isSIM1Ready();
                    if (isSim1Ready) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + Uri.encode(_Speed_Dial_Number)));
                        startActivity(callIntent);
                    } else {
                        Toast.makeText(getActivity(), "Mobile network not available", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // only one SIM Card
                    boolean isSim1Ready = telephonyInfo.isSIM1Ready();
                    if (isSim1Ready) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + Uri.encode(_Speed_Dial_Number)));
                        startActivity(callIntent);
                    } else {
                        Toast.makeText(getActivity(), "Mobile network not available", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }  catch (NoSuchMethodError | NoClassDefFoundError | Exception e) {
            callSim1();
        }

    }

    /**
     * Last fallback for `sendCAll`: dials `_Speed_Dial_Number` if the first SIM is ready, and
     * turns any exception into a "try again" toast.
     */
    private void callSim1() {
        try {
            TelephonyInfo  telephonyInfo=TelephonyInfo.getInstance(getActivity());
            boolean isSim1Ready = telephonyInfo.isSIM1Ready();
            if (isSim1Ready) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + Uri.encode(_Speed_Dial_Number)));
                startActivity(callIntent);
            } else {
                Toast.makeText(getActivity(), "Mobile network not available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Unable to call right now try again", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Long-pressing keys 1 to 9 opens the speed-dial editor (request 100, type "add") for an
     * unassigned key, or the change/remove dialog for an assigned one. `checkdialer` runs first
     * and loads the stored number that the dialog text shows.
     */
    @Override
    public boolean onLongClick(View v) {
        Intent intent = new Intent(getActivity(), Add_To_SpeedDial.class);
        if (v.getId() == R.id.lout_num1) {

            if (!checkdialer("1")) {
                intent.putExtra("num", "1");
                intent.putExtra("type", "add");
                startActivityForResult(intent, 100);
            } else {
                showActionDialog("1");
            }
        } else if (v.getId() == R.id.lout_num2) {
            if (!checkdialer("2")) {
                intent.putExtra("num", "2");
                intent.putExtra("type", "add");
                startActivityForResult(intent, 100);
            } else {
                showActionDialog("2");
            }
        } else if (v.getId() == R.id.lout_num3) {
            if (!checkdialer("3")) {
                intent.putExtra("num", "3");
                intent.putExtra("type", "add");
                startActivityForResult(intent, 100);
            } else {
                showActionDialog("3");
            }
        } else if (v.getId() == R.id.lout_num4) {
            if (!checkdialer("4")) {
                intent.putExtra("num", "4");
                intent.putExtra("type", "add");
                startActivityForResult(intent, 100);
            } else {
                showActionDialog("4");
            }
        } else if (v.getId() == R.id.lout_num5) {
            if (!checkdialer("5")) {
                intent.putExtra("num", "5");
                intent.putExtra("type", "add");
                startActivityForResult(intent, 100);
            } else {
                showActionDialog("5");
            }
        } else if (v.getId() == R.id.lout_num6) {
            if (!checkdialer("6")) {
                intent.putExtra("num", "6");
                intent.putExtra("type", "add");
                startActivityForResult(intent, 100);
            } else {
                showActionDialog("6");
            }
        } else if (v.getId() == R.id.lout_num7) {
            if (!checkdialer("7")) {
                intent.putExtra("num", "7");
                intent.putExtra("type", "add");
                startActivityForResult(intent, 100);
            } else {
                showActionDialog("7");
            }
        } else if (v.getId() == R.id.lout_num8) {
            if (!checkdialer("8")) {
                intent.putExtra("num", "8");
                intent.putExtra("type", "add");
                startActivityForResult(intent, 100);
            } else {
                showActionDialog("8");
            }
        } else if (v.getId() == R.id.lout_num9) {
            if (!checkdialer("9")) {
                intent.putExtra("num", "9");
                intent.putExtra("type", "add");
                startActivityForResult(intent, 100);
            } else {
                showActionDialog("9");
            }
        }
        // Returning false leaves the long press unconsumed, so the framework still delivers the
        // key's normal click on release and the digit is appended as well.
        return false;
    }


    /**
     * Looks up the "tblspeeddial" row for key `s`; on a hit it stores that row's "number" in
     * `_Speed_Dial_Number` and returns true, otherwise it returns false and leaves that field
     * unchanged. Callers pass one key character, spliced into the quoted selection.
     */
    private boolean checkdialer(String s) {
        boolean isDialerFound = false;
        DataBase dataBase = new DataBase(getActivity());
        dataBase.open();
        Cursor cursor = dataBase.fetch("tblspeeddial", "dial_no=" + "'" + s + "'");
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                _Speed_Dial_Number = cursor.getString(cursor.getColumnIndex("number"));
                dataBase.close();
                isDialerFound = true;
            } else {
                dataBase.close();
            }
        } else {
            dataBase.close();
        }
        return isDialerFound;
    }

    /**
     * Blurs the window and offers Remove or Change for an assigned speed-dial key; `dialNumber` is
     * the key, while the text shows the stored number loaded by the preceding `checkdialer` call.
     * The dismiss listener removes the blur whichever button was used.
     */
    public void showActionDialog(final String dialNumber) {
        jp.wasabeef.blurry.Blurry.with(getActivity()).radius(25).sampling(2).onto((ViewGroup)
                getActivity().getWindow().getDecorView().getRootView());
        new MaterialDialog.Builder(getActivity()).title("Speed Dial").content("Select an option to change or remove "
                + _Speed_Dial_Number + " speed dial contact.").positiveText("Remove").positiveColor(Color.parseColor("#FD6651")).negativeText("Change").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                DataBase dataBase = new DataBase(getActivity());
                dataBase.open();
                // Deletes the key's row; the toast reports the boolean result, and the images are
                // refreshed afterwards so the key's photo disappears.
                Boolean result = dataBase.delete_block("tblspeeddial", "dial_no = '" + dialNumber + "'", null);
                dataBase.close();
                if (result) {
                    Toast.makeText(getActivity(), "Removed from speed dial", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Remove failed!", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
                checkSpeedDial();
            }
        }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // Change opens the editor with type "change" under the same request code, so
                // `onActivityResult` refreshes the photos when it returns.
                Intent intent = new Intent(getActivity(), Add_To_SpeedDial.class);
                intent.putExtra("type", "change");
                intent.putExtra("num", dialNumber);
                startActivityForResult(intent, 100);
                dialog.dismiss();
            }
        }).dismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                jp.wasabeef.blurry.Blurry.delete((ViewGroup)
                        getActivity().getWindow().getDecorView().getRootView());
            }
        }).show();
    }

    /**
     * Any return from the speed-dial editor (request 100) refreshes the key photos, whatever the
     * result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            checkSpeedDial();
        }
    }
    /**
     * Row adapter for the number picker: one inflated row per number, showing the number and, when
     * `action` is 0, a message icon that opens an SMS to it.
     */
    public class Adapter_phno extends BaseAdapter {
        /**
         * Keeps the list passed in by reference, so rows show `_Val` as it stands when they are
         * drawn.
         */
        private List<String> phno = new ArrayList<String>();

        private Context context;
        int action;
        String color;

        public Adapter_phno(Context context, List<String> items, int action, String color) {
            this.context = context;
            this.phno = items;
            this.action = action;
            this.color = color;


        }

        @Override
        public int getCount() {
            // A null list shows no rows.
            return phno != null ? phno.size() : 0;
        }

        @Override
        public Object getItem(int pos) {
            // Rows are not exposed through getItem; the dialog's click handler reads the number
            // from the row's text view instead.
            return null;
        }

        @Override
        public long getItemId(int pos) {
            return 0;
        }


        /**
         * Inflates a fresh row on every call and ignores the recycled `view`, so each row is built
         * from scratch.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolderItem viewHolderItem;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View row = new View(context);
            row = inflater.inflate(R.layout.phnolist_item, null);
            viewHolderItem = new ViewHolderItem();
            viewHolderItem.imgicon = (ImageView) row.findViewById(R.id.img_msg);
            viewHolderItem.img_call = (ImageView) row.findViewById(R.id.img_call);
            viewHolderItem._Text_no = (TextView) row.findViewById(R.id.txt_ph);
            row.setTag(viewHolderItem);

            final ViewHolderItem holder = (ViewHolderItem) row.getTag();
            holder._Text_no.setText(phno.get(i));
            if (action == 0) {
                holder.imgicon.setVisibility(View.VISIBLE);
            } else {
                holder.imgicon.setVisibility(View.INVISIBLE);
            }

            holder.imgicon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the messaging app through an "sms:" URI for the row's number.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", holder._Text_no.getText().toString(), null)));
                }
            });
            return row;
        }

        class ViewHolderItem {

            TextView _Text_no;
            ImageView img_call;
            ImageView imgicon;
        }

    }

    /**
     * Returns the inserted text without dashes, for example pasting "555-12" yields "55512"; a
     * deletion (end equal to start) returns the empty text, so the deletion goes ahead as normal.
     */
    public class InputFilterReservedCharacters implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String s = "";

            try {
                if (end > start) {
                    // drop every '-' from the inserted text
                    for (int i = start; i < end; i++) {
                        try {
                            if (source.charAt(i) != "-".toCharArray()[0])
                                s = s + "" + source.charAt(i);
                        } catch (NumberFormatException nfe) {
                            break;
                        }
                    }

                }
                return s;

            } catch (NumberFormatException nfe) {
            }

            return "";
        }
    }

    /**
     * Offers to save the typed number, dashes removed, as a new contact or into an existing one.
     * Items are dispatched by their text, so the labels in `stringItems` and the comparisons below
     * must stay identical.
     */
    private void ActionSheetDialogNoTitle() {
        final String[] stringItems = {
                "Create New Contact", "Add To Existing Contact"
        };
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(
                getActivity(), stringItems, _Rel_main);
        dialog.isTitleShow(false).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                String text = stringItems[position];
                if (text.equalsIgnoreCase("Create New Contact")) {

                    try {
                        Intent intent = new Intent(
                                Intent.ACTION_INSERT,
                                ContactsContract.Contacts.CONTENT_URI);
                        intent.putExtra(ContactsContract.Intents.Insert.PHONE,
                                _Num.getText().toString().replace("-", "").trim());
                        startActivity(intent);
                    } catch (Exception e) {
                        // If starting the insert screen fails, the insert-or-edit action is tried
                        // with the same number.
                        Intent intent = new Intent(
                                Intent.ACTION_INSERT_OR_EDIT,
                                ContactsContract.Contacts.CONTENT_URI);
                        intent.putExtra(ContactsContract.Intents.Insert.PHONE,
                                _Num.getText().toString().replace("-", "").trim());
                        startActivity(intent);
                    }

                } else if (text.equalsIgnoreCase("Add To Existing Contact")) {
                    Intent intent = new Intent(
                            Intent.ACTION_INSERT_OR_EDIT);
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, _Num.getText().toString().replace("-", "").trim());
                    // The item type tells the contacts app which kind of record to pick for the
                    // number.
                    intent.setType("vnd.android.cursor.item/person");
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * Shows the two SIM labels in an action sheet over a blurred window; choosing one calls
     * `makecall` with its position, 0 or 1, as the slot. Dismissal, by choice or by cancel, clears
     * `_click` and the blur.
     */
    private void ActionSheetDialog_call(final String num) {

        // Guarantees non-null labels when the subscription loop filled fewer than two slots, such
        // as with a single active subscription.
        if (_SIM_NAME[0] == null || _SIM_NAME[1] == null) {
            _SIM_NAME[0] = "SIM 1";
            _SIM_NAME[1] = "SIM 2";
        }
        jp.wasabeef.blurry.Blurry.with(getActivity()).radius(25).sampling(2).onto((ViewGroup)
                getActivity().getWindow().getDecorView().getRootView());
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(getActivity(), _SIM_NAME, _Rel_main);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, final int position, long id) {
                makecall(position, num);
                dialog.dismiss();
            }

        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                _click=false;
                jp.wasabeef.blurry.Blurry.delete((ViewGroup)
                        getActivity().getWindow().getDecorView().getRootView());
            }
        });
    }
}
