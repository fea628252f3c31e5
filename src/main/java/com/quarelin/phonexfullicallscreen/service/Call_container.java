/*
 * Shows a full-screen overlay window with caller details and quick actions for the phone number
 * passed in the start intent. onStartCommand inflates the layout, loads ad views, fills in the
 * name, photo, last-call type and recording star, wires every button, and adds the view to the
 * WindowManager. Each action that leaves the overlay sends the close_callbackcontainer broadcast
 * and then stops the service. The broadcast's receiver and onDestroy share _wm and _myView to take
 * the window down. Calls go through makecall_dual, which offers a SIM picker on dual-SIM devices
 * and otherwise dials straight away. Several values are kept in the SharedPreferences file "pref":
 * the recording settings are read from it, and the close path writes fixed values back to it.
 */
package com.quarelin.phonexfullicallscreen.service;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.telephony.PhoneNumberUtils;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.dm.android.gms.ads.NativeExpressAdView;
import cm.dm.android.gms.ads.AdRequest;
import cm.dm.android.gms.ads.MobileAds;

import com.amulyakhare.textdrawable.TextDrawable;
import com.quarelin.phonexfullicallscreen.Callfullinfo;
import com.quarelin.phonexfullicallscreen.R;
import com.quarelin.phonexfullicallscreen.RecordingCallList;
import com.quarelin.phonexfullicallscreen.TelephonyInfo;
import com.quarelin.phonexfullicallscreen.database.DataBase;
import com.quarelin.phonexfullicallscreen.helpers.Themehelper;
import com.quarelin.phonexfullicallscreen.helpers.Util;
import com.quarelin.phonexfullicallscreen.helpers.pref_keys;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * A started, unbound service whose fields hold the overlay views and the call details that the
 * click handlers read after onStartCommand returns.
 */
public class Call_container extends Service {

    HomeWatcher _watch;
    String _name;
    /**
     * Number shown on the overlay, taken from the "number" extra; the call, SMS, chat and
     * recording actions all use it.
     */
    String _Outnumber;
    /**
     * _num, _id, _name and _tp are filled by checkstate from the newest call-log row and passed on
     * to Callfullinfo.
     */
    String _num;
    String _id;
    String _tp;
    String _selected_id;
    Intent intent;
    /**
     * Set only in retrieveContactPhoto, where each fallback path builds a square letter tile from
     * it.
     */
    private TextDrawable.IBuilder _mDrawableBuilder;
    TextView _Text_name;
    TextView _Text_no;
    TextView _Text_wapp;
    TextView _Text_msg;
    TextView _Text_cb;
    TextView _Text_recordings;

    WindowManager _wm;
    RelativeLayout _Rel_main;
    RelativeLayout _Rel_sim1;
    RelativeLayout _Rel_sim2;
    ImageView _img_close;
    ImageView _img_cb;
    ImageView _img_wapp;
    ImageView _img_msg;
    ImageView _img_recordings;
    ImageView _img_dp;
    ImageView _img_star;
    ImageView _img_sim1;
    ImageView _img_sim2;
    CardView _card_simoption;
    Button _btn_cancel;
    /**
     * Built once in onStartCommand and reused by the show receiver, so a view that was hidden
     * comes back with the same window type and flags.
     */
    WindowManager.LayoutParams _params;
    /**
     * Root of the inflated overlay; findViewById runs against it, and the hide, show and close
     * receivers and onDestroy add or remove it.
     */
    View _myView;

    /**
     * Filled by getWhatsAppNumbers; only its size is read, to decide whether the chat option stays
     * enabled.
     */
    List<String> _Wapp_number = new ArrayList<String>();


    /**
     * Returning null means clients cannot bind; the service runs only through startService.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * commit writes synchronously, so the value is on disk before the caller goes on, which
     * matters in the close receiver just before stopSelf.
     */
    private void SavePreferences(String key, String value){
        SharedPreferences sharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Runs on each start. It builds and shows the overlay, and the three receivers are registered
     * here and unregistered in onDestroy.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        this.intent = intent;

        // register receivers
        registerReceiver(close_callbackcontainer, new IntentFilter("close_callbackcontainer"));
        registerReceiver(hide_callbackcontainer, new IntentFilter("hide_callbackcontainer"));
        registerReceiver(show_callbackcontainer, new IntentFilter("show_callbackcontainer"));

        // A full-screen system-alert window. FLAG_NOT_FOCUSABLE is left out, so the view can take
        // focus and receive the back key. KEEP_SCREEN_ON holds the display on while the overlay is
        // attached, and TRANSLUCENT allows transparent parts of the layout.
        _params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);

        // Forces portrait while the overlay is shown, whatever the device orientation.
        _params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        _wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        LayoutInflater li = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the window's size and type come from _params when
        // addView runs, not from a container.
        _myView = li.inflate(R.layout.call_container, null);
        // Focus is needed for the OnKeyListener below to receive KEYCODE_BACK.
        _myView.setFocusable(true);
        _myView.setFocusableInTouchMode(true);

        // load native ads
        MobileAds.initialize(getApplicationContext(), getString(R.string.APP_ID));
        // The five native ad slots from the layout are all loaded with one shared request object.
        NativeExpressAdView mAdView_native1 = (NativeExpressAdView) _myView.findViewById(R.id.adView_native1);
        NativeExpressAdView mAdView_native2 = (NativeExpressAdView) _myView.findViewById(R.id.adView_native2);
        NativeExpressAdView mAdView_native3 = (NativeExpressAdView) _myView.findViewById(R.id.adView_native3);
        NativeExpressAdView mAdView_native4 = (NativeExpressAdView) _myView.findViewById(R.id.adView_native4);
        NativeExpressAdView mAdView_native5 = (NativeExpressAdView) _myView.findViewById(R.id.adView_native5);
        // The request is built once and passed to every loadAd call below.
        AdRequest adRequest_native = new AdRequest.Builder()
                .addTestDevice(getString(R.string.TEST_DEVICE_ID)).build();
        mAdView_native1.loadAd(adRequest_native);
        mAdView_native2.loadAd(adRequest_native);
        mAdView_native3.loadAd(adRequest_native);
        mAdView_native4.loadAd(adRequest_native);
        mAdView_native5.loadAd(adRequest_native);

        // find view

        _img_recordings = (ImageView) _myView.findViewById(R.id.img_recording);
        _img_cb = (ImageView) _myView.findViewById(R.id.img_call);
        _img_close = (ImageView) _myView.findViewById(R.id.img_close);
        _img_msg = (ImageView) _myView.findViewById(R.id.img_msg);
        _img_dp = (ImageView) _myView.findViewById(R.id.img_dp);
        _img_wapp = (ImageView) _myView.findViewById(R.id.img_wapp);
        _img_star = (ImageView)_myView.findViewById(R.id.img_star);

        _Text_recordings = (TextView) _myView.findViewById(R.id.txt_recordings);
        _Text_name = (TextView) _myView.findViewById(R.id.txt_name);
        _Text_no = (TextView) _myView.findViewById(R.id.txt_no);
        _Text_wapp = (TextView) _myView.findViewById(R.id.txt_wapp);
        _Text_msg = (TextView) _myView.findViewById(R.id.txt_msg);
        _Text_cb = (TextView) _myView.findViewById(R.id.txt_cb);

        _Rel_main = (RelativeLayout) _myView.findViewById(R.id.lyout_main);

        // get mobile number

        try {
            // If reading the extra throws, the number falls back to the text "Unknown", which is
            // then shown and used by every action.
            _Outnumber = intent.getStringExtra("number");
        }
        catch (Exception e) {
            _Outnumber = "Unknown";
        }

        // set number
        _Text_no.setText(_Outnumber);

        // check state of the call
        checkstate(_Outnumber);

        // get contact name

        try {
            // getContactName returns null when READ_CONTACTS is missing, the query gives no
            // cursor, or no contact matches; each case shows "Unknown".
            String cntname = getContactName(getApplicationContext(), _Outnumber);

            if (cntname == null) {
                _Text_name.setText("Unknown");
            } else {
                _Text_name.setText(cntname);
            }
        }
        catch (NullPointerException e) {
            _Text_name.setText("Unknown");
        }

        // configure options
        if(_Text_name.getText().toString().equalsIgnoreCase("Unknown")){
            // "Unknown" means no contact matched, so the chat option becomes a save-contact
            // option. The click handler below tells the two modes apart by the "Save" label.
            _img_wapp.setImageResource(R.drawable.ic_addcontact);
            _Text_wapp.setText("Save");

        }else{
            // Looks up chat numbers under the contact's display name; if none are found, the
            // option is greyed out and disabled.
            getWhatsAppNumbers(_Text_name.getText().toString());
        }

        // get contact photo
        retrieveContactPhoto();


        Log.i("callrecord_all",""+ getpreferences(pref_keys.callrecord_all, true));

        // The star shows when the callrecord_all preference is true (the default when unset), or,
        // with it off, when checkselectedlist finds this number in the selected-contacts table.
        if(getpreferences(pref_keys.callrecord_all, true)){
            Log.i("callrecord_all","all");

            _img_star.setVisibility(View.VISIBLE);
        }else{
            if(checkselectedlist(_Outnumber)){
                Log.i("callrecord_all","selected");
                _img_star.setVisibility(View.VISIBLE);
            }else{
                Log.i("callrecord_all","else");
                _img_star.setVisibility(View.GONE);
            }
        }

        // The outline icon means the latest recording has not yet been starred; a successful click
        // swaps it for the full star.
        _img_star.setImageResource(R.drawable.ic_star_outline_alert);

        _img_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Starring moves the newest file from the hidden recordings folder into a sibling
            // folder with the "_star" suffix. If the folder is missing or empty, it shows "File
            // Not Found!".
            File sdCard = new File(Environment.getExternalStorageDirectory(), "." + getString(R.string.app_name));
            if(sdCard.exists()) {
                File[] files = sdCard.listFiles();
                if (files != null && files.length > 0) {
                    // Sorts newest first by swapping the arguments to Long.compare. For files
                    // modified at 100 and 200, compare(100-file, 200-file) returns 1, so the 200
                    // file comes first and becomes files[0].
                    Arrays.sort(files, new Comparator<File>() {
                        public int compare(File f1, File f2) {
                            return Long.compare(f2.lastModified(), f1.lastModified());
                        }
                    });

                    // files[0] is the most recently modified file, taken as the recording of the
                    // call just ended.
                    File destinationPath = new File(files[0].getAbsolutePath());

                    // The starred folder sits next to the recordings folder: "." + app name +
                    // "_star" under external storage.
                    File sdCard_strd = new File(Environment.getExternalStorageDirectory(), "." + getApplicationContext().getString(R.string.app_name) + "_star");

                    if(!sdCard_strd.exists()){
                        sdCard_strd.mkdirs();
                    }


                    // The file keeps its name in the starred folder, so the two folders can be
                    // matched by file name.
                    File movetoPath = new File(sdCard_strd, files[0].getName());

                    try {


                        // moveFile throws IOException if the move fails, for example when the
                        // target already exists; then the star stays an outline and a toast is
                        // shown.
                        FileUtils.moveFile(destinationPath, movetoPath);
                        _img_star.setImageResource(R.drawable.ic_star_full);

                        // Disabling clicks after a successful move stops a second tap from moving
                        // the next-newest file.
                        _img_star.setClickable(false);

                    } catch (IOException e) {
                        e.printStackTrace();

                        Toast.makeText(getApplicationContext(),"Fail To Add!", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    Toast.makeText(Call_container.this, "File Not Found!", Toast.LENGTH_SHORT).show();

                }
            }else{
                Toast.makeText(Call_container.this, "File Not Found!", Toast.LENGTH_SHORT).show();

            }
            }
        });


        _img_recordings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every exit path sends the close broadcast and then calls stopService. The
                // receiver removes the view and resets the stored call prefs; onDestroy
                // unregisters the receivers.
                Intent callbackIntent = new Intent("close_callbackcontainer");
                sendBroadcast(callbackIntent);

                Intent stopIntent = new Intent(getApplicationContext(), Call_container.class);
                stopService(stopIntent);

                // Started after the overlay is closed. The number goes in as a string; a null
                // _Outnumber becomes the text "null" through the "" + concatenation.
                Intent intent = new Intent(Call_container.this, RecordingCallList.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("number", "" + _Outnumber);
                startActivity(intent);

            }
        });

        _img_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent callbackIntent = new Intent("close_callbackcontainer");
                sendBroadcast(callbackIntent);

                Intent stopIntent = new Intent(getApplicationContext(), Call_container.class);
                stopService(stopIntent);

                // An sms: URI with ACTION_VIEW opens the default messaging app with _Outnumber as
                // recipient. NEW_TASK is required because a service has no activity task of its
                // own.
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setData(Uri.fromParts("sms", _Outnumber,
                        null));
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(sendIntent);

            }
        });



        _img_wapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent callbackIntent = new Intent("close_callbackcontainer");
                sendBroadcast(callbackIntent);

                Intent stopIntent = new Intent(getApplicationContext(), Call_container.class);
                stopService(stopIntent);

                // The label set in onStartCommand picks the mode. Any text other than "Save" opens
                // a chat for _Outnumber; "Save" opens the contact editor.
                if(!_Text_wapp.getText().toString().equalsIgnoreCase("Save")) {
                    if (whatsappInstalledOrNot("com.whatsapp")) {
                        // Uses an smsto: URI with setPackage so only the com.whatsapp package can
                        // take the intent.
                        Uri uri = Uri.parse("smsto:" + _Outnumber);
                        Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                        i.setPackage("com.whatsapp");
                        i.putExtra("sms_body", "The text goes here");
                        i.putExtra("chat", true);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } else {
                        Uri uri = Uri.parse("market://details?id=com.whatsapp");
                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                        Toast.makeText(getApplicationContext(), "WhatsApp not Installed",
                                Toast.LENGTH_SHORT).show();
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);

                    }
                }else{
                    Intent addEditContactIntent =  new Intent(Intent.ACTION_INSERT_OR_EDIT);
                    addEditContactIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Dashes are removed before the number is pre-filled, e.g. "555-0100" becomes
                    // "5550100".
                    addEditContactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, _Text_no.getText().toString().replace("-", "").trim());
                    addEditContactIntent.setType("vnd.android.cursor.item/person");
                    startActivity(addEditContactIntent);
                }

            }
        });


        _img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The close button does nothing besides closing; the broadcast and stopService
                // pair is the shared exit path.
                Intent callbackIntent = new Intent("close_callbackcontainer");
                sendBroadcast(callbackIntent);


                Intent stopIntent = new Intent(getApplicationContext(), Call_container.class);
                stopService(stopIntent);


            }
        });


        _img_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // CALL_PHONE is checked at click time. Without it the overlay closes with a toast
                // and no call or SIM picker is shown.
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(getApplicationContext(), "Call Permission Denied", Toast.LENGTH_SHORT).show();

                    Intent callbackIntent = new Intent("close_callbackcontainer");
                    sendBroadcast(callbackIntent);

                    Intent stopIntent = new Intent(getApplicationContext(), Call_container.class);
                    stopService(stopIntent);

                } else {
                    makecall_dual();

                }


            }
        });


        // Back closes the overlay. Returning false leaves the event unconsumed, so other handlers
        // still see it.
        _myView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {


                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    try {


                        Intent callbackIntent = new Intent("close_callbackcontainer");
                        sendBroadcast(callbackIntent);

                        Intent stopIntent = new Intent(getApplicationContext(), Call_container.class);
                        stopService(stopIntent);


                    } catch (Exception e) {

                    }
                }

                return false;

            }
        });


        // The home-press callback closes the overlay the same way as the buttons; long press is
        // ignored. startWatch here is matched by stopWatch in onDestroy.
        _watch = new HomeWatcher(this);
        _watch.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {

                Intent callbackIntent = new Intent("close_callbackcontainer");
                sendBroadcast(callbackIntent);


                Intent stopIntent = new Intent(getApplicationContext(), Call_container.class);
                stopService(stopIntent);

            }

            @Override
            public void onHomeLongPressed() {

            }
        });
        _watch.startWatch();





        // If addView throws, the exception is dropped and no overlay appears, but the receivers
        // and watcher stay registered until the service is stopped.
        try {
            _wm.addView(_myView, _params);
        } catch (Exception e) {

        }

        // NOT_STICKY: if the process is killed, the service is not recreated, so there is no
        // overlay without a real start intent.
        return Service.START_NOT_STICKY;
    }

    /**
     * Decides how to place the call. If the device is dual-SIM and SIM 2 is ready, it shows the
     * SIM picker card instead of the main panel. Otherwise it closes the overlay and dials at
     * once. Any exception, including one from TelephonyInfo, falls through to callSIM1.
     */
    private void makecall_dual() {

        _card_simoption = (CardView) _myView.findViewById(R.id.card_simoption);

        try {
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(this);

            boolean isSIM2Ready = telephonyInfo.isSIM2Ready();

            if(telephonyInfo.isDualSIM() && isSIM2Ready){

                // The picker card replaces the main panel inside the same overlay, so the window
                // stays attached until a SIM or Cancel is chosen.
                _card_simoption.setVisibility(View.VISIBLE);
                _Rel_main.setVisibility(View.GONE);

                _btn_cancel = (Button) _myView.findViewById(R.id.btn_cancel);

                _Rel_sim1 = (RelativeLayout) _myView.findViewById(R.id.lyout_sim1);
                _Rel_sim2 = (RelativeLayout) _myView.findViewById(R.id.lyout_sim2);

                // Both SIM icons are tinted the same light grey by getdrawables before they are
                // shown.
                Bitmap bmp = getdrawables(0, R.drawable.ic_call_sim1);
                ImageView img = (ImageView) _myView.findViewById(R.id.img_sim1);
                img.setImageBitmap(bmp);

                bmp = getdrawables(0, R.drawable.ic_call_sim2);
                img = (ImageView) _myView.findViewById(R.id.img_sim2);
                img.setImageBitmap(bmp);


                try {

                    // Carrier names are taken from the first two active subscriptions in list
                    // order. With fewer than two, the labels keep whatever text the layout gives
                    // them.
                    SubscriptionManager subscriptionManager = (SubscriptionManager) getSystemService(TELEPHONY_SUBSCRIPTION_SERVICE);

                    List<SubscriptionInfo> subInfoList = subscriptionManager.getActiveSubscriptionInfoList();

                    // Both carrier names are read only when two subscriptions are active.
                    if (subInfoList != null && subInfoList.size() > 1) {
                        TextView sim_txt = (TextView) _myView.findViewById(R.id.txt_sim1);
                        sim_txt.setText(subInfoList.get(0).getCarrierName().toString());

                        sim_txt = (TextView) _myView.findViewById(R.id.txt_sim2);
                        sim_txt.setText(subInfoList.get(1).getCarrierName().toString());
                    }
                }catch(NoSuchMethodError | Exception | NoClassDefFoundError ex){
                    // NoSuchMethodError and NoClassDefFoundError are caught as well as exceptions,
                    // so devices where this subscription API is unavailable get the plain "SIM
                    // 1"/"SIM 2" labels.
                    TextView sim_txt = (TextView) _myView.findViewById(R.id.txt_sim1);
                    sim_txt.setText( "SIM 1");

                    sim_txt = (TextView) _myView.findViewById(R.id.txt_sim2);
                    sim_txt.setText("SIM 2");
                }

                // Closes the overlay first and then dials on slot 0; slot 1 for the second row
                // below.
                _Rel_sim1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent callbackIntent = new Intent("close_callbackcontainer");
                        sendBroadcast(callbackIntent);

                        Intent stopIntent = new Intent(getApplicationContext(), Call_container.class);
                        stopService(stopIntent);

                        makecall(0);

                    }
                });


                _Rel_sim2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent callbackIntent = new Intent("close_callbackcontainer");
                        sendBroadcast(callbackIntent);

                        Intent stopIntent = new Intent(getApplicationContext(), Call_container.class);
                        stopService(stopIntent);

                        makecall(1);

                    }
                });

                _btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent callbackIntent = new Intent("close_callbackcontainer");
                        sendBroadcast(callbackIntent);

                        Intent stopIntent = new Intent(getApplicationContext(), Call_container.class);
                        stopService(stopIntent);

                        // Cancel also writes "false" under the showcontainer key, besides closing
                        // the overlay.
                        SavePreferences(pref_keys.showcontainer,"false");
                    }
                });

            }else{
                // Single-SIM path: the overlay is closed before dialing, and the call starts only
                // if CALL_PHONE is granted.
                sendBroadcast(new Intent("close_callbackcontainer"));
                Intent stopIntent = new Intent(getApplicationContext(), Call_container.class);
                stopService(stopIntent);

                Intent intent = new Intent(Intent.ACTION_CALL);
                // Uri.encode keeps characters such as '#' from being parsed as URI syntax, e.g.
                // "*123#" becomes "*123%23".
                intent.setData(Uri.parse("tel:" + Uri.encode(_Outnumber)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }

        } catch (Exception e) {
            // Fallback for any exception above; it dials without a slot extra.
            callSIM1();
        }
    }


    /**
     * Closes the overlay and dials _Outnumber with no permission check. If startActivity throws,
     * for example from a SecurityException, a toast is shown instead.
     */
    private void callSIM1()
    {

        try {
            sendBroadcast(new Intent("close_callbackcontainer"));
            Intent stopIntent = new Intent(getApplicationContext(), Call_container.class);
            stopService(stopIntent);

            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + Uri.encode(_Outnumber)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        catch (Exception e){
            Toast.makeText(this,"Unable to call try again later",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Dials _Outnumber with the slot index as an extra. Without CALL_PHONE nothing happens, and
     * the overlay has already been closed by the caller.
     */
    private void makecall(int sim){

        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.putExtra("com.android.phone.extra.slot", sim); //0 or 1 according to sim
        callIntent.setData(Uri.parse("tel:" + Uri.encode(_Outnumber)));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(callIntent);
        }

    }



    // change image color
    private Bitmap getdrawables(int i, int drawable_item) {

        Drawable drawable;
        // Reads the drawable resource and converts it to a bitmap. Util.changeImageColor then
        // tints it with the fixed colour #f1f1f1; neither the i argument nor the preference read
        // here changes the result.
        drawable = getResources().getDrawable(drawable_item);
        getpreferences("infotext_color");

        Bitmap originalBitmap = Util.convertDrawableToBitmap(drawable);

        return Util.changeImageColor(originalBitmap, Color.parseColor("#f1f1f1"));
    }


    /**
     * Reads a boolean from the "pref" file, returning defValue when the key is unset.
     */
    private Boolean getpreferences(String key, Boolean defValue){

        SharedPreferences myPreferences = getApplicationContext().getSharedPreferences("pref", MODE_PRIVATE);

        return myPreferences.getBoolean(key, defValue);
    }

    /**
     * Same "pref" file; an unset key yields the string "0".
     */
    public String getpreferences(String key){

        SharedPreferences myPreferences = getApplicationContext().getSharedPreferences("pref", MODE_PRIVATE);

        return myPreferences.getString(key,"0");

    }

    /**
     * Scans every row of tblcontact and returns true on the first row whose number
     * PhoneNumberUtils.compare treats as the same as compare_number. The cursor and database are
     * closed on both the early-return and the fall-through paths.
     */
    private Boolean checkselectedlist(String compare_number){


        DataBase mDb = new DataBase(getApplicationContext());
        mDb.open();
        Cursor mCursor = mDb.fetchAll("tblcontact");
        if(mCursor!=null && mCursor.getCount()>0) {
            while (mCursor.moveToNext()) {
                String db_number = mCursor.getString(mCursor.getColumnIndex("number"));
                // compare tolerates formatting differences, so a stored number and one with spaces
                // or a country prefix can still match.
                if (PhoneNumberUtils.compare(db_number, compare_number)) {
                    mCursor.close();
                    mDb.close();
                    return true;
                }
            }
        }
        if (mCursor!=null) {
            mCursor.close();
        }
        mDb.close();

        return false;
    }



    /**
     * Takes the overlay off the screen without stopping the service, so the show receiver can add
     * the same view back. A failure, such as the view not being attached, is only logged.
     */
    private final BroadcastReceiver hide_callbackcontainer = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                _wm.removeView(_myView);

            }catch (Exception e){
                Log.i("err",""+e);
            }

        }
    };


    /**
     * Re-adds the kept view with the original _params.
     */
    private final BroadcastReceiver show_callbackcontainer = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            _wm.addView(_myView, _params);

        }
    };


    /**
     * Shared exit path for every action: it resets three stored call preferences, detaches the
     * view and stops the service.
     */
    private final BroadcastReceiver close_callbackcontainer = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Fixed values are written under in_number, call_name and out_number so the next read
            // of these keys does not get this call's data.
            SavePreferences(pref_keys.in_number, "1234567890");
            SavePreferences(pref_keys.call_name,"Unknown");
            SavePreferences(pref_keys.out_number,"1234567890");

            try {

                _wm.removeView(_myView);
                stopSelf();

            }catch (Exception e){
                Log.i("err",""+e);
            }

        }
    };


    /**
     * Call-log type of the newest row as a string. "none" remains when the log is empty, so none
     * of the icon branches below match.
     */
    String _type="none";
    /**
     * Reads the most recent call-log entry into _type, _id, _num, _name and _tp. It then sets the
     * type icon and number colour, shows the "view" button and wires it to open Callfullinfo.
     * Without READ_CALL_LOG it returns before any of this, so the button keeps its layout
     * visibility.
     */
    private void checkstate(String phone_number){

        // Column positions used by getString below follow this array: 0 _ID, 1 NUMBER, 3 TYPE, 4
        // CACHED_NUMBER_TYPE.
        String[] projection = new String[] {CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.TYPE,CallLog.Calls.CACHED_NUMBER_TYPE};
        // The query is not filtered by phone_number; the row read is the newest entry in the whole
        // log.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // "0=0" is a selection that matches every row. Sorting by date DESC makes moveToFirst land
        // on the latest call.
        Cursor mCursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, "0=0", null, "date DESC");

        if(mCursor !=null && mCursor.getCount() !=0) {

            if (mCursor.moveToFirst()) {

                // TYPE holds the CallLog constants as text: "1" incoming, "2" outgoing, "3"
                // missed.
                _type = mCursor.getString(3);
                _id = mCursor.getString(0);
                _num = mCursor.getString(1);


                try {
                    _name = getContactName(getApplicationContext(), _num);
                }catch (NullPointerException e){
                    _name = _num;
                }

                try{
                    // CACHED_NUMBER_TYPE maps to a label such as "Mobile" through
                    // Phone.getTypeLabelResource. A null or non-numeric value makes parseInt
                    // throw, and the label becomes "Unknown".
                    final int typeInt = Integer.parseInt(mCursor.getString(4));
                    _tp = getResources().getString(Phone.getTypeLabelResource(typeInt));

                }catch (Exception e){
                    _tp= "Unknown";

                }

                try {
                    // No contact name (null or empty) falls back to the raw number, and the label
                    // to "Unknown".
                    if (_name == null) {
                        _name = _num;
                        _tp = "Unknown";
                    } else if (_name.equalsIgnoreCase("")) {
                        _name = _num;
                        _tp = "Unknown";
                    }
                }catch (Exception e){

                }

                // A name that reads "-1" is replaced with "Unknown", the number with "-", and the
                // label with "Unknown".
                if(_name.equalsIgnoreCase("-1")) {
                    _name = "Unknown";
                    _num="-";
                    _tp= "Unknown";
                }


            }

            Calendar.getInstance();
        }
        if (mCursor != null) {
            mCursor.close();
        }

        Log.i("type",""+_type);

        // Incoming and outgoing calls show the number in white with their list icon; missed calls
        // show it in #FD6651. Any other type keeps the layout's icon and colour.
        if (_type.equalsIgnoreCase("1")) {


            _Text_no.setTextColor(Color.parseColor("#ffffff"));

            ImageView calltype = (ImageView) _myView.findViewById(R.id.imageView2);
            calltype.setImageResource(R.drawable.ic_list_incoming);

        }  else  if (_type.equalsIgnoreCase("2")) {


            _Text_no.setTextColor(Color.parseColor("#ffffff"));

            ImageView calltype = (ImageView) _myView.findViewById(R.id.imageView2);
            calltype.setImageResource(R.drawable.ic_list_outgoing);

        }

        else  if (_type.equalsIgnoreCase("3")) {



            ImageView calltype = (ImageView) _myView.findViewById(R.id.imageView2);
            calltype.setImageResource(R.drawable.ic_missedcall);

            _Text_no.setTextColor(Color.parseColor("#FD6651"));

        }

        // The type icon is made visible whichever branch ran, including when _type is still
        // "none".
        ImageView calltype = (ImageView) _myView.findViewById(R.id.imageView2);
        calltype.setVisibility(View.VISIBLE);

        // The button closes the overlay and opens Callfullinfo with the fields filled from the
        // call log above, not from the intent's number.
        Button _btn_view = (Button) _myView.findViewById(R.id.btn_view);
        _btn_view.setVisibility(View.VISIBLE);
        _btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent callbackIntent = new Intent("close_callbackcontainer");
                sendBroadcast(callbackIntent);

                Intent stopIntent = new Intent(getApplicationContext(), Call_container.class);
                stopService(stopIntent);


                Intent intent = new Intent(Call_container.this, Callfullinfo.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id",_id);
                intent.putExtra("name",_name);
                intent.putExtra("num",_num);
                intent.putExtra("contact_type",_tp);
                startActivity(intent);



            }
        });

    }



    /**
     * Applies index 0 of the Themehelper colour arrays to the six labels and to the main panel
     * background.
     */
    private void setdialertheme(){



        _Text_name.setTextColor(Color.parseColor(Themehelper.text_color[0]));
        _Text_no.setTextColor(Color.parseColor(Themehelper.text_color[0]));
        _Text_msg.setTextColor(Color.parseColor(Themehelper.text_color[0]));
        _Text_cb.setTextColor(Color.parseColor(Themehelper.text_color[0]));
        _Text_recordings.setTextColor(Color.parseColor(Themehelper.text_color[0]));
        _Text_wapp.setTextColor(Color.parseColor(Themehelper.text_color[0]));

        _Rel_main.setBackgroundColor(Color.parseColor(Themehelper.back_color[0]));

    }


    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which maps to false.
     */
    private boolean whatsappInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Finds raw contacts of account type com.whatsapp whose display name equals getDisplay. For
     * each one it reads DATA3 of rows with the profile mimetype, then greys out and disables the
     * chat option if no number was collected.
     */
    public void getWhatsAppNumbers(String getDisplay) {
        _Wapp_number.clear();

        // Matching is by exact display name, so two contacts sharing a name both contribute
        // numbers.
        Cursor contactscursor = this.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts._ID},
                ContactsContract.RawContacts.ACCOUNT_TYPE + "= ? AND " + ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY + " = ?",
                new String[]{"com.whatsapp", getDisplay}, null);

        while (contactscursor.moveToNext()) {
            String id = contactscursor.getString(contactscursor.getColumnIndex(ContactsContract.RawContacts._ID));
            // The inner cursor is opened and closed once per raw contact.
            Cursor dataCursor = this.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                    new String[]{ContactsContract.Data.DATA3},
                    ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.Data.RAW_CONTACT_ID + " = ? ",
                    new String[]{"vnd.android.cursor.item/vnd.com.whatsapp.profile", id}, null);
            while (dataCursor.moveToNext()) {
                String s = dataCursor.getString(0);
                if (!TextUtils.isEmpty(s)) {
                    // Only values with the "Message " prefix are kept, with the prefix removed:
                    // "Message +1 555 0100" becomes "+1 555 0100". Other non-empty values are only
                    // logged.
                    if (s.startsWith("Message ")) {
                        _Wapp_number.add(s.replace("Message ", ""));
                    }
                    Log.e("whatsapp", String.format("%s - %s", getDisplay, s));
                }
            }
            dataCursor.close();
        }
        contactscursor.close();

        // An empty list disables the button, so its click handler, including the close and stop
        // steps, does not run.
        if (_Wapp_number.size() == 0) {
            _img_wapp.setEnabled(false);
            _img_wapp.setImageResource(R.drawable.ic_des_wapp);
            _Text_wapp.setTextColor(Color.parseColor("#e9e8ec"));
        }
    }

    /**
     * Finds the contact by number to get its LOOKUP_KEY, then reads photo URIs from that contact's
     * phone rows and decodes the photo into _img_dp. Each failure or missing-photo path draws a
     * grey square tile with the first letter of the shown name, e.g. "Alice" gives "A" and
     * "Unknown" gives "U".
     */
    private void retrieveContactPhoto() {

        try{
            // PhoneLookup matches the number the same way the dialer does; the first match
            // supplies the lookup key.
            Uri lookupUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(_Outnumber));
            // query time
            ContentResolver cr = getContentResolver();
            Cursor c = cr.query(lookupUri,
                    new String[] { PhoneLookup.DISPLAY_NAME, PhoneLookup.LOOKUP_KEY }, null, null, null);

            // An empty key means no contact matched, which leads to the letter tile in the else
            // branch below.
            String lookupKey = "";
            if (c.moveToFirst()) {
                c.moveToFirst();
                lookupKey = c.getString(c.getColumnIndex(PhoneLookup.LOOKUP_KEY));
            }
            c.close();
            if (lookupKey != "") {
                ContentResolver resolver = this.getContentResolver();
                Cursor cursor = resolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        new String[] {
                                ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                                ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI },
                        ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY + "=?",
                        new String[] { lookupKey }, null);
                String hiResUri = null;
                String loResUri = null;
                // When the contact has several phone rows, the URIs of the last row read are kept.
                while (cursor.moveToNext()) {
                    hiResUri = cursor
                            .getString(cursor
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
                    loResUri = cursor
                            .getString(cursor
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));
                }
                // The full-size photo is preferred; the thumbnail is used only when PHOTO_URI is
                // null.
                String finalUri = (hiResUri != null) ? hiResUri : loResUri;
                cursor.close();
                // A URI equal to the text "null" is treated as no photo and gets the letter tile.
                if (!finalUri.equalsIgnoreCase("null")) {
                    Bitmap b;
                    try {
                        b = MediaStore.Images.Media.getBitmap(this
                                .getContentResolver(), Uri.parse(finalUri));
                        _img_dp.setImageBitmap(b);


                    }
                    catch (FileNotFoundException e) {
                        e.printStackTrace();


                        _mDrawableBuilder = TextDrawable.builder().rect();
                        TextDrawable drawable = _mDrawableBuilder.build(String.valueOf(_Text_name.getText().toString().charAt(0)),Color.parseColor("#8c909b"));
                        _img_dp.setImageDrawable(drawable);
                    }
                    catch (IOException e) {
                        e.printStackTrace();

                        _mDrawableBuilder = TextDrawable.builder().rect();
                        TextDrawable drawable = _mDrawableBuilder.build(String.valueOf(_Text_name.getText().toString().charAt(0)),Color.parseColor("#8c909b"));
                        _img_dp.setImageDrawable(drawable);
                    }
                }
                else {


                    _mDrawableBuilder = TextDrawable.builder().rect();
                    TextDrawable drawable = _mDrawableBuilder.build(String.valueOf(_Text_name.getText().toString().charAt(0)),Color.parseColor("#8c909b"));
                    _img_dp.setImageDrawable(drawable);
                }
            }
            else {
                _mDrawableBuilder = TextDrawable.builder().rect();
                TextDrawable drawable = _mDrawableBuilder.build(String.valueOf(_Text_name.getText().toString().charAt(0)),Color.parseColor("#8c909b"));
                _img_dp.setImageDrawable(drawable);
            }
        }
        catch (Exception ex) {

            // Any other exception in the lookup, such as a query returning no cursor, ends here:
            // letter tile plus a log line.
            _mDrawableBuilder = TextDrawable.builder().rect();
            TextDrawable drawable = _mDrawableBuilder.build(String.valueOf(_Text_name.getText().toString().charAt(0)),Color.parseColor("#8c909b"));
            _img_dp.setImageDrawable(drawable);
            Log.i("", "" + ex);
        }
    }
    /**
     * Returns a copy of bitmap clipped to a circle, with 4 px of left and top padding. Example for
     * 100x80: radius = min(40, 50) = 40, output is 114x93, and the circle is centred at (54, 44).
     */
    private Bitmap roundbmp(Bitmap bitmap) {

        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        // The radius is half the shorter side, so the circle fits inside the image.
        int radius = Math.min(imageHeight / 2, imageWidth / 2);

        int extraWidth = 14;
        int extraHeight = 13;

        // The output is larger than the source by 14 by 13 pixels so the 4 px offset leaves room
        // around the circle.
        Bitmap output = Bitmap.createBitmap(imageWidth + extraWidth, imageHeight + extraHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(output);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawCircle(imageWidth / 2 + 4, imageHeight / 2 + 4, radius, paint);
        // SRC_IN keeps bitmap pixels only where the circle was drawn, which produces the round
        // clip.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, 4, 4, paint);
        paint.setXfermode(null);

        // The outline pass uses a transparent colour with the default transfer mode, so it leaves
        // the pixels as they are.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.TRANSPARENT);
        paint.setStrokeWidth(1);


        canvas.drawCircle(imageWidth / 2 + 4, imageHeight / 2 + 4, radius, paint);
        return output;
    }



    /**
     * Scales bitmap so its shorter side equals radius, then clips its top-left radius×radius area
     * to a circle. Example: 200x100 with radius 50 gives factor 2, a 100x50 scaled bitmap and a
     * 50x50 output.
     */
    public static Bitmap getCroppedBitmap(Bitmap bitmap, int radius) {
        Bitmap sbmp;

        // Scaling is skipped only when both sides already equal radius; otherwise the shorter side
        // is brought to radius and the aspect ratio is kept.
        if (bitmap.getWidth() != radius || bitmap.getHeight() != radius) {
            float smallest = Math.min(bitmap.getWidth(), bitmap.getHeight());
            float factor = smallest / radius;
            sbmp = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() / factor), (int)(bitmap.getHeight() / factor), false);
        } else {
            sbmp = bitmap;
        }

        Bitmap output = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, radius, radius);

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.parseColor("#BAB399"));
        // radius is used as the diameter here. For radius 50 the circle is centred at 25.7 with
        // radius 25.1; integer division happens before the float offsets are added.
        canvas.drawCircle(radius / 2+0.7f, radius / 2+0.7f, radius / 2+0.1f, paint);
        // The colour above only marks the mask; SRC_IN replaces it with the bitmap pixels inside
        // the circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sbmp, rect, rect, paint);
        return output;
    }

    /**
     * Returns the _id of the last row the phone lookup gives for phoneno, or "0" when nothing
     * matched or the query gave no cursor.
     */
    private String getcontactID(String phoneno){

        String contactId = null;

        Uri lookupUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneno));
        // query time
        Cursor c = getContentResolver().query(lookupUri,new String[] { PhoneLookup.DISPLAY_NAME, PhoneLookup._ID }, null, null, null);

        if(c!=null) {
            while (c.moveToNext()) {
                contactId = c.getString(c.getColumnIndexOrThrow("_id"));
            }
            c.close();
        }
        // "0" stands in for a missing id so callers receive a string, not null.
        if(contactId==null)
            contactId="0";

        return contactId;

    }

    /**
     * Static, so it can run with any Context. It returns the display name of the first
     * phone-lookup match, or null.
     */
    public static String getContactName(Context context, String phoneNumber) {

        String contactName = null;

        // Without READ_CONTACTS no query is made and null is returned, which callers show as
        // "Unknown".
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));

            ContentResolver cr = context.getContentResolver();
            Cursor cursor = cr.query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            // A null cursor returns early with the still-null name.
            if (cursor == null) {
                return contactName;
            }
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }

        return contactName;
    }

    @Override
    public void onDestroy() {


        // All three receivers are unregistered. The overlay is taken off here if the close
        // broadcast, sent just before stopService, has not done it yet.
        unregisterReceiver(close_callbackcontainer);
        unregisterReceiver(hide_callbackcontainer);
        unregisterReceiver(show_callbackcontainer);
        // Stops the home watcher started in onStartCommand.
        _watch.stopWatch();
        // The attached check keeps removeView from running on a view the close or hide receiver
        // has already detached.
        if (_myView.isAttachedToWindow()) {
            _wm.removeView(_myView);
        }

        super.onDestroy();
    }




}
