/*
 * Shows the phone's call log as a swipeable list with an All/Missed switch, an Edit/Done mode, a
 * refresh icon and a clear-all action, and places a call when a row is tapped. Every load goes
 * through getHistory or getmissedlog, which empty the shared _Allrecentlist, bind a fresh
 * RecentArraylist, hide the list and start a contactLoad task. That task's onPostExecute binds the
 * filled list, sets the empty-state text and toolbar visibility, and shows the list again. The
 * text of the Edit label serves as the mode flag: "Edit" pairs with adapter flag 1 and "Done" with
 * flag 0. On a ready dual-SIM phone a tap opens a SIM chooser over a blurred window; otherwise the
 * call goes out on SIM 1.
 */
package com.quarelin.phonexfullicallscreen.fragment;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.quarelin.phonexfullicallscreen.DilerHolderMain;
import com.quarelin.phonexfullicallscreen.R;
import com.quarelin.phonexfullicallscreen.TelephonyInfo;
import com.quarelin.phonexfullicallscreen.adapter.RecentArraylist;
import com.quarelin.phonexfullicallscreen.helpers.GetAllrecentitems;
import com.quarelin.phonexfullicallscreen.helpers.RecentCallGroup;
import com.quarelin.phonexfullicallscreen.helpers.Themehelper;
import com.quarelin.phonexfullicallscreen.helpers.Util;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnLeftClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.listener.OnBtnRightClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.wang.avi.AVLoadingIndicatorView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

/**
 * The RadioGroup listener is the part of this class that does work: it is registered on _Segmented
 * and reloads the list on each tab switch.
 */
public class RecentListFragment extends Fragment implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    private SwipeMenuListView _SwipeLIstview;
    SwipeMenuCreator _Swipecreator;
    private BaseAnimatorSet _mBasIn;
    private BaseAnimatorSet _mBasOut;
    View view;
    SegmentedGroup _Segmented;
    RadioButton _RadioAll, _RadioMissed;
    TextView _Edit, _Text_nomissed, _Allclear;
    private RecentArraylist _recentlistHelper;
    ArrayList<RecentCallGroup> _Allrecentlist;
    /**
     * Holds the most recently created fragment, set in onCreateView. getInstance returns it, so it
     * is null until a view has been created.
     */
    static RecentListFragment _mInstance;
    ImageView _IMG_refresh;
    Typeface _ios;
    /**
     * Set by the refresh icon and cleared in onPostExecute after the "Recent refreshed" toast, so
     * only a refresh-started load shows that toast.
     */
    Boolean _isrefresh = false;
    RelativeLayout _Rel_root, _Rel_recent_toolbar, _Rel_helper;
    /**
     * SIM chooser labels. Index 0 and 1 match the slot position that makecall receives from the
     * sheet.
     */
    String[] _SIM_NAME = new String[2];
    /**
     * Stops a second row tap while one call attempt is in progress. It is reset when the attempt
     * ends or when the SIM chooser is dismissed.
     */
    Boolean _click = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_recent, container, false);
        _ios = Typeface.createFromAsset(getActivity().getAssets(), "HelveticaNeueLTStd-Lt-large-less-greater.otf");
        // Published before the views are found, so getInstance callers can reach a fragment whose
        // views are not yet set.
        _mInstance = this;
        _Segmented = (SegmentedGroup) view.findViewById(R.id.segmented);
        _RadioAll = (RadioButton) view.findViewById(R.id.all);
        _RadioMissed = (RadioButton) view.findViewById(R.id.missed);
        _Text_nomissed = (TextView) view.findViewById(R.id.nomissed);
        _Edit = (TextView) view.findViewById(R.id.Edit);
        _Allclear = (TextView) view.findViewById(R.id.txt_allclear);
        _Text_nomissed.setTypeface(_ios);

        _Rel_root = (RelativeLayout) view.findViewById(R.id.lyout_root);
        _Rel_recent_toolbar = (RelativeLayout) view.findViewById(R.id.lyout_recent_toolbar);
        _Rel_helper = (RelativeLayout) view.findViewById(R.id.lyout_helper);
        // The field view holds only the settings separator, not the root inflated above;
        // setdialertheme colours it.
        this.view = view.findViewById(R.id.view_setting);

        _Segmented.setOnCheckedChangeListener(this);
        // Enter and exit animations for the clear-log confirmation in showActionDialog.
        _mBasIn = new BounceTopEnter();
        _mBasOut = new SlideBottomExit();
        _SwipeLIstview = (SwipeMenuListView) view.findViewById(R.id.listView);
        _IMG_refresh = (ImageView) view.findViewById(R.id.img_refresh);
        _SwipeLIstview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The guard is checked and set on the main thread. Every path below must reset it,
                // either directly or through the chooser's dismiss listener.
                if (_click == false) {
                    _click = true;
                    try {
                        // The number comes from the row's R.id.mob text, so each row layout must
                        // contain that view.
                        TextView txt_phone = (TextView) view.findViewById(R.id.mob);
                        String phoneno = txt_phone.getText().toString();

                        TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getActivity());
                        try {

                            boolean isSIM2Ready = telephonyInfo.isSIM2Ready();
                            // The chooser is offered only when the phone reports dual SIM and SIM
                            // 2 is ready; every other case dials on SIM 1.
                            if (telephonyInfo.isDualSIM() && isSIM2Ready) {
                                try {

                                    // The subscription APIs may be missing on older platforms. The
                                    // NoSuchMethodError catch below handles that case with plain
                                    // names.
                                    SubscriptionManager subscriptionManager = (SubscriptionManager) getActivity().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                                    List<SubscriptionInfo> subscriptions = subscriptionManager.getActiveSubscriptionInfoList();
                                    if (subscriptions != null && subscriptions.size() > 0) {
                                        // A third active subscription would index past the
                                        // two-slot array. That exception is caught below, which
                                        // falls back to "SIM 1" and "SIM 2".
                                        for (int index = 0; index < subscriptions.size(); index++) {
                                            SubscriptionInfo subscriptionInfo = subscriptions.get(index);
                                            Log.i("carrierName", "" + subscriptionInfo.getCarrierName().toString());
                                            Log.i("mobileNo", "" + subscriptionInfo.getNumber());
                                            // Builds each label from the slot number and carrier
                                            // name, for example "SIM 1 " followed by the first
                                            // subscription's carrier name.
                                            _SIM_NAME[index] = "SIM " + (index + 1) + " " + subscriptionInfo.getCarrierName().toString() + "";
                                        }
                                    }
                                    // _click stays true here; the chooser's dismiss listener
                                    // releases it.
                                    ActionSheetDialog_call(phoneno);
                                } catch (NoSuchMethodError | Exception e) {

                                    _SIM_NAME[0] = "SIM 1";
                                    _SIM_NAME[1] = "SIM 2";
                                    ActionSheetDialog_call(phoneno);
                                }


                            } else {
                                callSIM1(phoneno);
                                // The guard is released right after the call attempt, because no
                                // dialog is left open on this path.
                                _click = false;
                            }
                        } catch (Exception e) {

                            // Any failure from TelephonyInfo falls back to dialing on SIM 1.
                            callSIM1(phoneno);
                            _click = false;

                        }
                    } catch (Exception e) {
                        // Any exception escaping the inner blocks, including a row without the
                        // number view, is reported as a permission denial and releases the guard.
                        Log.i("", "" + e);
                        Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_SHORT).show();
                        _click = false;
                    }


                }
            }
        });

        _Allrecentlist = new ArrayList<>();
        // The adapter is bound to the empty shared list before the first load, so the list view
        // has an adapter while loading.
        _recentlistHelper = new RecentArraylist(getActivity(), _Allrecentlist, 1, _SwipeLIstview);
        _SwipeLIstview.setAdapter(_recentlistHelper);
        AVLoadingIndicatorView avl = (AVLoadingIndicatorView) view.findViewById(R.id.prog_loading);
        avl.show();
        // The first load is all recents in normal mode, which matches the initial "Edit" label and
        // the All tab.
        getHistory(1);
        // Each row gets one red-themed Delete item, 90dp wide. Its width is converted to pixels by
        // dp2px.
        _Swipecreator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor(Themehelper.delete_text_color[0])));
                // set item width
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("Delete");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);


            }
        };
        _SwipeLIstview.setMenuCreator(_Swipecreator);
        _SwipeLIstview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    // Index 0 is the only swipe item, the Delete added by the creator.
                    case 0:

                        RecentCallGroup data = (RecentCallGroup) _recentlistHelper.getItem(position);
                        // The row's call log id is used directly in the delete's where clause.
                        String log_id = data.get_ID();


                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.WRITE_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {

                            String[] selectionArgs = new String[]{log_id};
                            // With id "42" the where clause becomes "_id in(42)", removing just
                            // that call log row.
                            getActivity().getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls._ID + " in(" + log_id + ")", null);

                        } else {
                            // Without permission only a toast appears; the list is still reloaded
                            // below.
                            Toast.makeText(getActivity(), "WRITE CALL LOG permission not granted", Toast.LENGTH_LONG).show();
                        }


                        _Allrecentlist.clear();
                        // Reloads the same tab in the current mode, read from the Edit label:
                        // "Edit" gives flag 1, otherwise 0.
                        if (_Edit.getText().toString().equalsIgnoreCase("Edit")) {
                            _recentlistHelper = new RecentArraylist(getActivity(), _Allrecentlist, 1, _SwipeLIstview);
                            _SwipeLIstview.setAdapter(_recentlistHelper);
                            if (_RadioAll.isChecked()) {
                                getHistory(1);
                            } else {
                                getmissedlog(1);
                            }
                        } else {
                            _recentlistHelper = new RecentArraylist(getActivity(), _Allrecentlist, 0, _SwipeLIstview);
                            _SwipeLIstview.setAdapter(_recentlistHelper);
                            if (_RadioAll.isChecked()) {
                                getHistory(0);
                            } else {
                                getmissedlog(0);
                            }
                        }

                        break;
                }
                return false;
            }
        });
        _Segmented.setOnCheckedChangeListener(this);

        _Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entering edit mode reloads with adapter flag 0, shows Clear, hides refresh and
                // relabels the button "Done".
                if (_Edit.getText().toString().equalsIgnoreCase("Edit")) {
                    _Allrecentlist.clear();
                    _recentlistHelper = new RecentArraylist(getActivity(), _Allrecentlist, 0, _SwipeLIstview);
                    _SwipeLIstview.setAdapter(_recentlistHelper);
                    if (_RadioAll.isChecked()) {
                        getHistory(0);
                    } else {
                        getmissedlog(0);
                    }

                    _Allclear.setVisibility(View.VISIBLE);
                    _IMG_refresh.setVisibility(View.GONE);
                    _Edit.setText("Done");

                } else {
                    // Leaving edit mode restores the refresh icon and reloads the current tab with
                    // flag 1.
                    _Allclear.setVisibility(View.GONE);
                    _IMG_refresh.setVisibility(View.VISIBLE);
                    _Edit.setText("Edit");

                    _recentlistHelper = new RecentArraylist(getActivity(), _Allrecentlist, 1, _SwipeLIstview);
                    _SwipeLIstview.setAdapter(_recentlistHelper);
                    if (_RadioAll.isChecked()) {
                        getHistory(1);
                    } else {
                        getmissedlog(1);
                    }
                }
            }

        });
        _Allclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing goes through a confirmation dialog rather than deleting at once.
                showActionDialog();

            }
        });
        _IMG_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks this load so onPostExecute shows the refreshed toast and then resets the
                // flag.
                _isrefresh = true;
                if (_Edit.getText().toString().equalsIgnoreCase("Edit")) {

                    try {
                        _recentlistHelper = new RecentArraylist(getActivity(), _Allrecentlist, 1, _SwipeLIstview);
                        _SwipeLIstview.setAdapter(_recentlistHelper);
                        if (_RadioAll.isChecked()) {
                            getHistory(1);
                            // Checking an already checked button fires no change event, so this
                            // does not start a second load through onCheckedChanged.
                            _RadioAll.setChecked(true);
                        } else {
                            getmissedlog(1);
                            _RadioMissed.setChecked(true);
                        }


                    } catch (NullPointerException e) {

                    }

                } else {

                    try {
                        _recentlistHelper = new RecentArraylist(getActivity(), _Allrecentlist, 0, _SwipeLIstview);
                        _SwipeLIstview.setAdapter(_recentlistHelper);
                        if (_RadioAll.isChecked()) {
                            getHistory(0);
                            _RadioAll.setChecked(true);
                        } else {
                            getmissedlog(0);
                            _RadioMissed.setChecked(true);
                        }


                    } catch (NullPointerException e) {

                    }
                }

            }
        });
        // Runs after every view above is found, since it colours them.
        setdialertheme();

        return view;
    }

    /**
     * Dials on the default line if SIM 1 is ready. Otherwise it shows a toast, and any exception
     * from the start, such as a SecurityException without call permission, becomes a retry toast.
     */
    private void callSIM1(String phoneno) {
        try {
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getActivity());
            if (telephonyInfo.isSIM1Ready()) {
                Intent i = new Intent(Intent.ACTION_CALL);
                // Uri.encode keeps characters such as '#' in the number instead of letting them be
                // read as URI syntax.
                i.setData(Uri.parse("tel:" + Uri.encode(phoneno)));
                startActivityForResult(i, 1);

            } else {
                Toast.makeText(getActivity(), "Mobile network not available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Unable to call try again later", Toast.LENGTH_SHORT).show();
        }
    }

    private void ActionSheetDialog_call(final String num) {

        // Slots the subscription loop left unset get the plain SIM names.
        if (_SIM_NAME[0] == null || _SIM_NAME[1] == null) {
            _SIM_NAME[0] = "SIM 1";
            _SIM_NAME[1] = "SIM 2";
        }
        // Blurs the whole window behind the sheet. The dismiss listener must remove it with
        // Blurry.delete on the same root view.
        Blurry.with(getActivity())
                .radius(25)
                .sampling(2)
                .onto(((ViewGroup) getActivity().getWindow().getDecorView()
                        .getRootView()));


        final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), _SIM_NAME, _Rel_root);
        // Back presses do not close the sheet, so it closes through an item choice, which also
        // removes the blur and releases _click.
        dialog.setCancelable(false);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row position, 0 or 1, is passed on as the SIM slot.
                makecall(position, num);
                dialog.dismiss();

            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    Blurry.delete(
                            ((ViewGroup) getActivity().getWindow().getDecorView()
                                    .getRootView()));
                } catch (Exception e) {
                    // A failed blur removal is only logged, so the guard below is still released.
                    Log.i("eee", "" + e);
                }
                _click = false;
            }
        });

    }

    private void makecall(int position, String num) {


        Intent i = new Intent(Intent.ACTION_CALL);
        // Sends the chosen slot index as an intent extra next to the tel URI.
        i.putExtra("com.android.phone.extra.slot", position);
        i.setData(Uri.parse("tel:" + Uri.encode(num)));
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            // Without CALL_PHONE this only requests the permission and places no call; the user
            // must tap the row again after granting it.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CALL_PHONE},
                    1);

        } else {
            startActivity(i);
        }
    }


    private void setdialertheme() {
        // Every colour comes from index 0 of the Themehelper arrays.
        _Rel_root.setBackgroundColor(Color.parseColor(Themehelper.back_color[0]));
        _Rel_recent_toolbar.setBackgroundColor(Color.parseColor(Themehelper.back_color[0]));
        // Also colours the static separator in DilerHolderMain, which must already be set when
        // this fragment's view is created.
        DilerHolderMain._view_setting.setBackgroundColor(Color.parseColor(Themehelper.saparator[0]));
        view.setBackgroundColor(Color.parseColor(Themehelper.saparator[0]));
        _Rel_helper.setBackgroundColor(Color.TRANSPARENT);
        _Edit.setTextColor(Color.parseColor(Themehelper.info_text_color[0]));
        _Allclear.setTextColor(Color.parseColor(Themehelper.info_text_color[0]));
        _Segmented.setTintColor(Color.parseColor(Themehelper.info_text_color[0]));
        // The white refresh icon is turned into a bitmap and recoloured to the theme's info
        // colour.
        Bitmap IMG = Util.convertDrawableToBitmap(getResources().getDrawable(R.drawable.ic_refresh_white_48dp));
        Bitmap cvt_IMG = Util.changeImageColor(IMG, Color.parseColor(Themehelper.info_text_color[0]));
        _IMG_refresh.setImageBitmap(cvt_IMG);
    }

    /**
     * Reads a string from the private "pref" file, returning "0" when the key is absent.
     */
    private String getpreferences(String key) {
        SharedPreferences pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        return pref.getString(key, "0");
    }

    public static RecentListFragment getInstance() {
        return _mInstance;
    }

    /**
     * Loads missed calls (contactLoad type 1) with the given adapter flag. A failure while
     * starting is logged and shown as a toast.
     */
    private void getmissedlog(int editordone) {
        try {
            _Allrecentlist.clear();
            _recentlistHelper = new RecentArraylist(getActivity(), _Allrecentlist, editordone, _SwipeLIstview);
            _SwipeLIstview.setAdapter(_recentlistHelper);
            // The list stays hidden until onPostExecute makes it visible again.
            _SwipeLIstview.setVisibility(View.GONE);
            new contactLoad(1, editordone).execute();

        } catch (Exception e) {
            Log.i("err", "" + e);
            Toast.makeText(getActivity(), "Something went wrong try again later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads all recents (contactLoad type 0). Unlike getmissedlog it has no try block, so failures
     * reach the caller.
     */
    private void getHistory(int editordone) {

        _Allrecentlist.clear();
        _recentlistHelper = new RecentArraylist(getActivity(), _Allrecentlist, editordone, _SwipeLIstview);
        _SwipeLIstview.setAdapter(_recentlistHelper);
        _SwipeLIstview.setVisibility(View.GONE);
        new contactLoad(0, editordone).execute();
    }

    /**
     * Fills _Allrecentlist through GetAllrecentitems.getAll and then rebinds the list.
     * recentormissed selects all (0) or missed (1); editordone is the adapter mode flag.
     */
    public class contactLoad extends AsyncTask<Void, Integer, Void> {
        MatrixCursor cursor;
        int recentormissed;
        int editordone;

        public contactLoad(int recentormissed, int editordone) {
            this.recentormissed = recentormissed;
            this.editordone = editordone;
        }

        @Override
        protected void onPreExecute() {



        }

        @Override
        protected Void doInBackground(Void... voids) {
            // the list is filled on the UI thread while an activity is attached
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Calendar.getInstance();
                        try {
                            // This runnable is queued on the main thread before doInBackground
                            // returns, so it runs ahead of onPostExecute and the list is filled
                            // before it is rebound.
                            _Allrecentlist.addAll((new GetAllrecentitems(getActivity())).getAll(recentormissed));
                        } catch (NullPointerException e) {
                            Log.i("", "" + e);
                        }

                    }
                });
            else
                try {
                    // With no activity the query is tried on the worker thread; any
                    // NullPointerException is logged and the list is left as it was.
                    _Allrecentlist.addAll((new GetAllrecentitems(getActivity())).getAll(recentormissed));
                } catch (NullPointerException e) {
                    Log.i("", "" + e);
                }
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            Calendar.getInstance();
            // A new adapter is bound to the now-filled shared list so the rows appear.
            _recentlistHelper = new RecentArraylist(getActivity(), _Allrecentlist, editordone, _SwipeLIstview);
            _SwipeLIstview.setAdapter(_recentlistHelper);

            if (recentormissed == 0) {
                //recents
                if (_Allrecentlist.size() == 0) {
                    _Text_nomissed.setText("No Recents");
                    _Text_nomissed.setVisibility(View.VISIBLE);
                    _Allclear.setVisibility(View.GONE);
                    _IMG_refresh.setVisibility(View.GONE);
                    _Edit.setVisibility(View.GONE);
                } else {
                    _Text_nomissed.setVisibility(View.GONE);
                    _Edit.setVisibility(View.VISIBLE);
                    // Refresh is shown only in normal mode; in edit mode the Clear action takes
                    // its place.
                    if (_Edit.getText().toString().equalsIgnoreCase("Edit")) {
                        _IMG_refresh.setVisibility(View.VISIBLE);
                    }
                }


            } else {
                //Missed call
                if (_Allrecentlist.size() == 0) {
                    _Text_nomissed.setText("No Missed");
                    _Text_nomissed.setVisibility(View.VISIBLE);
                    _Allclear.setVisibility(View.GONE);
                    _Edit.setVisibility(View.GONE);
                    _IMG_refresh.setVisibility(View.GONE);
                } else {
                    _Text_nomissed.setVisibility(View.GONE);
                    _Edit.setVisibility(View.VISIBLE);
                    if (_Edit.getText().toString().equalsIgnoreCase("Edit")) {
                        _IMG_refresh.setVisibility(View.VISIBLE);
                    }
                }

            }

            if (_isrefresh) {
                // The toast is guarded in case the activity is gone by the time the task finishes.
                try {
                    Toast.makeText(getActivity(), "Recent refreshed", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.i("", "" + e);
                }
                _isrefresh = false;
            }
            // Undoes the hiding done by getHistory or getmissedlog.
            _SwipeLIstview.setVisibility(View.VISIBLE);
        }
    }

    private int dp2px(int dp) {
        // Converts dp to pixels using the screen density, truncating the result; for example, 90dp
        // at density 2.0 gives 180 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    public void showActionDialog() {
        // Blurs the window behind the confirmation; the dismiss listener below removes it.
        Blurry.with(getActivity())
                .radius(25)
                .sampling(2)
                .onto(((ViewGroup) getActivity().getWindow().getDecorView()
                        .getRootView()));
        final NormalDialog dialog = new NormalDialog(getActivity());
        dialog.title("Clear call log")

                .content("Are you sure want to clear call log?")
                .btnText("Yes", "No")

                .showAnim(_mBasIn)
                .dismissAnim(_mBasOut)
                .show();
        // "Yes" is the left button. It either requests WRITE_CALL_LOG and closes, or clears the
        // log and reloads.
        dialog.setOnBtnLeftClickL(new OnBtnLeftClickL() {
            @Override
            public void onBtnLeftClick() {

                if (ActivityCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_CALL_LOG)
                        != PackageManager.PERMISSION_GRANTED) {
                    dialog.dismiss();

                    // After the permission is granted, the user has to open Clear again; nothing
                    // here retries the delete.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.WRITE_CALL_LOG},
                            1);

                } else {
                    // A null where clause deletes every call log row.
                    getActivity().getContentResolver().delete(CallLog.Calls.CONTENT_URI, null, null);

                    Toast.makeText(getActivity(), "Call log cleared", Toast.LENGTH_SHORT).show();
                    _Allrecentlist.clear();

                    // Reloads in normal mode (flag 1) on the current tab.
                    _recentlistHelper = new RecentArraylist(getActivity(), _Allrecentlist, 1, _SwipeLIstview);
                    _SwipeLIstview.setAdapter(_recentlistHelper);
                    if (_RadioAll.isChecked()) {
                        getHistory(1);
                    } else {

                        getmissedlog(1);
                    }
                    dialog.dismiss();
                }


            }
        });
        dialog.setOnBtnRightClickL(new OnBtnRightClickL() {
            @Override
            public void onBtnRightClick() {
                dialog.dismiss();
            }
        });
        // Every close path ends here, so the blur is removed whichever button was pressed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Blurry.delete(
                        ((ViewGroup) getActivity().getWindow().getDecorView()
                                .getRootView()));
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }

    /**
     * The argument is ignored. It always reloads all recents in normal mode and checks the All
     * tab; from the Missed tab, checking All does the load through onCheckedChanged. A
     * NullPointerException, such as before onCreateView has set the views, is swallowed.
     */
    public void refereshAll(int editordone) {
        try {
            _Allrecentlist.clear();
            _recentlistHelper = new RecentArraylist(getActivity(), _Allrecentlist, 1, _SwipeLIstview);
            _SwipeLIstview.setAdapter(_recentlistHelper);
            if (_RadioAll.isChecked()) {
                getHistory(1);
            }
            _RadioAll.setChecked(true);
        } catch (NullPointerException e) {

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any tab switch leaves edit mode first, so the reload below always uses normal mode.
        if (_Edit.getText().toString().equalsIgnoreCase("Done")) {
            _Edit.setText("Edit");
            _Allclear.setVisibility(View.GONE);
            _IMG_refresh.setVisibility(View.VISIBLE);

        }
        // R.id.all loads all recents; every other id loads missed calls, each with adapter flag 1.
        if (checkedId == R.id.all) {
            _Allrecentlist.clear();
            _recentlistHelper = new RecentArraylist(getActivity(), _Allrecentlist, 1, _SwipeLIstview);
            _SwipeLIstview.setAdapter(_recentlistHelper);
            getHistory(1);
        } else {
            _Allrecentlist.clear();
            _recentlistHelper = new RecentArraylist(getActivity(), _Allrecentlist, 1, _SwipeLIstview);
            _SwipeLIstview.setAdapter(_recentlistHelper);
            getmissedlog(1);
        }
    }

}
