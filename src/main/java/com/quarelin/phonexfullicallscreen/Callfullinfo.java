/*
 * Shows the details of one call log entry and offers actions on its number, driven by the intent
 * extras "id", "name", "num" and "contact_type". onCreate binds the views and loads ads, and when
 * READ_CALL_LOG is granted it reads the newest matching call log row to fill the number-type label
 * and the avatar, shows the number, and attaches the click listeners. It then checks the SIMs to
 * decide between one call button and two. The number shown in txt_number is what calls, messages,
 * recordings and history use. Whether img_call_sim1 is visible serves as the dual-SIM flag, and
 * SIM_NAME, filled here, labels the SIM choice sheet.
 */
package com.quarelin.phonexfullicallscreen;

import android.Manifest;
import android.content.ContentUris;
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
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.dm.android.gms.ads.AdView;
import cm.dm.android.gms.ads.NativeExpressAdView;
import cm.dm.android.gms.ads.AdRequest;
import cm.dm.android.gms.ads.MobileAds;

import com.amulyakhare.textdrawable.TextDrawable;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.quarelin.phonexfullicallscreen.helpers.RecentCallEntry;
import com.quarelin.phonexfullicallscreen.helpers.Themehelper;
import com.quarelin.phonexfullicallscreen.helpers.Util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A single click listener serves every tappable view, and onClick tells them apart by view id.
 */
public class Callfullinfo extends AppCompatActivity implements View.OnClickListener {
    ImageView img_call, img_msg, aler_cover, img_call_sim1;
    TextView txt_type, txt_name, txt_number, sndmsg, sharecon, copy, create, addto;
    TextView txt_call, txt_msg, txt_history, txt_recording, txt_save, txt_viewrecording;
    RelativeLayout lyout_save, lyout_root;
    View view_setting, view_setting1, view_setting2, view_setting3, view_setting4, view_callhistory, view_setting6, view_setting7;
    View view_saparator1, view_saparator2, view_saparator3, view_saparator4, view_saparator5;
    RelativeLayout lyout_call, lyout_msg, lyout_recording, lyout_viewrecording, lyout_add, lyout_history, lyout_sendmsg, lyout_addto, lyout_copy, lyout_create, lyout_share;
    /**
     * The launching intent, kept so that onClick can reread the raw "name" and "num" extras later.
     */
    Intent i;
    /**
     * Labels for the two items of the SIM choice sheet, set in onCreate from the active
     * subscriptions or to plain defaults; ActionSheetDialog_call resets both to defaults if either
     * is still null.
     */
    String[] SIM_NAME = new String[2];
    /**
     * The raw "id" extra, placed as given inside the IN(...) selection; a value such as "12,15"
     * matches both rows, and only the newest of them is kept.
     */
    String callId;
    /**
     * The getString indexes in onCreate depend on this order, so reordering or inserting a column
     * shifts every field that is read.
     */
    String                                         CALL_LOG_PROJECTION[] = new String[]{
            android.provider.CallLog.Calls._ID, // 0
            android.provider.CallLog.Calls.NUMBER, // 1
            android.provider.CallLog.Calls.DATE,//2
            android.provider.CallLog.Calls.DURATION, //3
            android.provider.CallLog.Calls.TYPE,// 4
            android.provider.CallLog.Calls.CACHED_NAME,//5
            android.provider.CallLog.Calls.CACHED_NUMBER_TYPE,//6
            android.provider.CallLog.Calls.CACHED_NUMBER_LABEL,//7
            android.provider.CallLog.Calls.CACHED_PHOTO_ID//8
    };
    /**
     * Holds at most one entry, the newest row that matched; it stays empty when the query returns
     * no rows.
     */
    ArrayList<RecentCallEntry>                     Alllist    = new ArrayList<RecentCallEntry>();
    LinearLayout                                   lout_main;
    /**
     * Builds round letter avatars. It is created in onCreate before any avatar is drawn.
     */
    private TextDrawable.IBuilder mDrawableBuilder;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callfullinfo);
        // LoadAdd looks up its own ad views, so it can run before the other views are bound.
        LoadAdd();
        mDrawableBuilder = TextDrawable.builder().round();
        // lout_main is passed to both action sheet dialogs as the view they attach to.
        lout_main = (LinearLayout) ViewFindUtils.find(getWindow().getDecorView(), R.id.linear_gride);
        Toolbar toolbar = (Toolbar) findViewById(R.id.ToolbarActivity);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Call Info");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lyout_share = (RelativeLayout) findViewById(R.id.lout_sharecon);
        lyout_root = (RelativeLayout) findViewById(R.id.activity_callfullinfo);
        lyout_call = (RelativeLayout) findViewById(R.id.lyout_callc);
        lyout_msg = (RelativeLayout) findViewById(R.id.lyout_msg);
        lyout_recording = (RelativeLayout) findViewById(R.id.lyout_recording);
        lyout_viewrecording = (RelativeLayout) findViewById(R.id.lyout_viewrecordings);
        lyout_copy = (RelativeLayout) findViewById(R.id.lout_copy);
        lyout_create = (RelativeLayout) findViewById(R.id.lout_create);
        lyout_addto = (RelativeLayout) findViewById(R.id.lout_addto);
        lyout_sendmsg = (RelativeLayout) findViewById(R.id.lyout_sendmsg);
        lyout_save = (RelativeLayout) findViewById(R.id.lyout_save);
        lyout_add = (RelativeLayout) findViewById(R.id.lyout_add);
        lyout_history = (RelativeLayout) findViewById(R.id.lyout_history);
        txt_name = (TextView) findViewById(R.id.name);
        txt_number = (TextView) findViewById(R.id.num);
        txt_type = (TextView) findViewById(R.id.txt_type);
        sndmsg = (TextView) findViewById(R.id.sndmsg);
        sharecon = (TextView) findViewById(R.id.sharecon);
        copy = (TextView) findViewById(R.id.copy);
        create = (TextView) findViewById(R.id.craete);
        addto = (TextView) findViewById(R.id.addto);
        txt_call = (TextView) findViewById(R.id.txt_call);
        txt_msg = (TextView) findViewById(R.id.txt_msgc);
        txt_recording = (TextView) findViewById(R.id.txt_recordings);
        txt_save = (TextView) findViewById(R.id.txt_add);
        txt_viewrecording = (TextView) findViewById(R.id.txt_viewrecordings);
        txt_history = (TextView) findViewById(R.id.txt_history);
        img_call = (ImageView) findViewById(R.id.callc);
        img_msg = (ImageView) findViewById(R.id.msgc);
        aler_cover = (ImageView) findViewById(R.id.Alert_cover);
        img_call_sim1 = (ImageView) findViewById(R.id.img_call_sim1);
        view_setting = (View) findViewById(R.id.view_number);
        view_setting1 = (View) findViewById(R.id.view_sendsms);
        view_setting2 = (View) findViewById(R.id.view_copy);
        view_setting3 = (View) findViewById(R.id.view_share);
        view_setting4 = (View) findViewById(R.id.view_create);
        view_setting6 = (View) findViewById(R.id.view_addto);
        view_setting7 = (View) findViewById(R.id.view_recordings);
        view_saparator1 = (View) findViewById(R.id.view_saparator1);
        view_saparator2 = (View) findViewById(R.id.view_saparator2);
        view_saparator3 = (View) findViewById(R.id.view_saparator3);
        view_saparator4 = (View) findViewById(R.id.view_saparator4);
        view_saparator5 = (View) findViewById(R.id.view_saparator5);
        view_callhistory = (View) findViewById(R.id.view_callhistory);

        i = getIntent();
        // Without the permission, the whole block that fills the screen is skipped on this pass,
        // including the click listeners; the SIM check below still runs.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALL_LOG}, 1);
        } else {
            // The "id" extra must be present, because split on null would throw here.
            callId = i.getStringExtra("id");
            String[] ids = callId.split("-");
            Uri allCall = CallLog.Calls.CONTENT_URI;
            // Sorting by DATE descending puts the newest matching call first, and that is the only
            // row copied.
            Cursor managedCursor = getContentResolver().query(allCall, CALL_LOG_PROJECTION, CallLog.Calls._ID + " in(" + callId + ")", null, android.provider.CallLog.Calls.DATE + " DESC");

            if (managedCursor != null && managedCursor.getCount() != 0 && managedCursor.moveToFirst()) {
                // The column indexes 0 to 8 follow the order of CALL_LOG_PROJECTION; the constructor
                // takes CACHED_NUMBER_TYPE (6) before CACHED_NAME (5).
                Alllist.add(new RecentCallEntry(managedCursor.getString(0), managedCursor.getString(1), managedCursor.getString(2), managedCursor.getString(3), managedCursor.getString(4), managedCursor.getString(6), managedCursor.getString(5), managedCursor.getString(7), managedCursor.getString(8)));
            }
            // The cursor is closed once its single row has been copied into Alllist.
            if (managedCursor != null) {
                managedCursor.close();
            }
            // "Mobile" is kept whenever the lookup fails: an empty list, a null or non-numeric
            // type, or an unknown resource all end in the empty catch. For example, type 2
            // (Phone.TYPE_MOBILE) resolves to the platform's mobile label.
            String mobility = "Mobile";
            try {
                int type = Integer.parseInt(Alllist.get(0).getCACHED_NUMBER_TYPE());
                mobility = getResources().getString(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(type));
            } catch (Exception e) {
            }
            txt_type.setText(mobility);
            txt_name.setText(i.getStringExtra("name"));
            // "contact_type" must be non-null. A case-insensitive "unknown" swaps the share row
            // for the create-contact and add-to-contact rows.
            if (i.getStringExtra("contact_type").equalsIgnoreCase("unknown")) {
                lyout_share.setVisibility(View.GONE);
                lyout_create.setVisibility(View.VISIBLE);
                lyout_addto.setVisibility(View.VISIBLE);
            }
            String photoUri = null;
            // A cached photo id of 0, or no row or id, means the call log has no photo for this
            // number. In that case the avatar is built from the first letter of the name instead.
            int photoId = Alllist.isEmpty() || Alllist.get(0).getCACHED_PHOTO_ID() == null ? 0 : Integer.parseInt(Alllist.get(0).getCACHED_PHOTO_ID());
            if (photoId != 0) {
                // The cached photo id is appended to the contacts Data URI, and getBitmap then
                // opens that row's photo through the content resolver.
                photoUri = ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, photoId).toString();
            }
            if (photoUri != null) {
                Bitmap photo;
                // If the photo can't be opened, the error is printed and aler_cover keeps whatever
                // image the layout gave it.
                try {
                    photo = MediaStore.Images.Media.getBitmap(
                            this.getContentResolver(), Uri.parse(photoUri));
                    // roundbmp crops the photo to a circle on a slightly larger transparent
                    // bitmap.
                    Bitmap rounded = roundbmp(photo);
                    aler_cover.setImageBitmap(rounded);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // The "name" extra must be non-null and non-empty for charAt(0). For example,
                // "Anna" gives a round "A" avatar in the fixed color.
                String intiall = i.getStringExtra("name");
                TextDrawable drawable = mDrawableBuilder.build(String.valueOf(intiall.charAt(0)), Color.parseColor("#8c909b"));
                aler_cover.setImageDrawable(drawable);
            }
            // Hyphens and spaces are stripped, so "12 34-56" is shown as "123456". That cleaned
            // text is the number used later for calls, SMS, recordings and history.
            if (i.getStringExtra("num") != null) {
                String num = i.getStringExtra("num").replace("-", "").replace(" ", "");
                txt_number.setText(num);
            } else {
                // With no number there is nothing to look up recordings for, so both recording
                // rows are hidden.
                txt_number.setText("No number");
                lyout_recording.setVisibility(View.GONE);
                lyout_viewrecording.setVisibility(View.GONE);
            }
            // Listeners are attached only on this granted path, so on the ungranted pass the
            // buttons do nothing.
            img_call.setOnClickListener(this);
            img_call_sim1.setOnClickListener(this);
            img_msg.setOnClickListener(this);
            lyout_sendmsg.setOnClickListener(this);
            lyout_share.setOnClickListener(this);
            lyout_copy.setOnClickListener(this);
            lyout_msg.setOnClickListener(this);
            lyout_call.setOnClickListener(this);
            lyout_viewrecording.setOnClickListener(this);
            lyout_save.setOnClickListener(this);
            lyout_history.setOnClickListener(this);
            lyout_recording.setOnClickListener(this);
            lyout_addto.setOnClickListener(this);
            lyout_create.setOnClickListener(this);
        }

        // Any exception in the SIM check falls back to the single-SIM layout in the outer catch.
        try{

            // These values are only logged and used for the dual-SIM decision below.
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(this);
            String imsiSIM1 = telephonyInfo.getImsiSIM1();
            String imsiSIM2 = telephonyInfo.getImsiSIM2();
            boolean                    isSIM1Ready = telephonyInfo.isSIM1Ready();
            boolean                    isSIM2Ready = telephonyInfo.isSIM2Ready();
            boolean                    isDualSIM = telephonyInfo.isDualSIM();

            Log.i("isDualSIM"," IME1 : " + imsiSIM1 +
                    "\n IME2 : " + imsiSIM2 +
                    "\n IS DUAL SIM : " + isDualSIM +
                    "\n IS SIM1 READY : " + isSIM1Ready +
                    "\n IS SIM2 READY : " + isSIM2Ready + "\n");
            // Two buttons are shown only when the device is dual-SIM and SIM 2 is ready.
            // img_call_sim1 carries the SIM 1 icon and dials slot 0, while img_call switches to
            // the SIM 2 icon and dials slot 1 (see onClick).
            if (isDualSIM&&isSIM2Ready) {
                img_call_sim1.setVisibility(View.VISIBLE);
                    // Index 0 tints the icon with the first entry of Themehelper.info_icon_color.
                    Bitmap bitmap = getdrawables(0, R.drawable.ic_call_sim1);
                    img_call_sim1.setImageBitmap(bitmap);


                    Bitmap bitmap2 = getdrawables(0, R.drawable.ic_call_sim2);
                    img_call.setImageBitmap(bitmap2);

                // The catch covers both platform calls missing at run time (NoSuchMethodError) and
                // ordinary exceptions, and sets plain "SIM 1"/"SIM 2" labels in either case.
                try {
                    SubscriptionManager subscriptionManager = (SubscriptionManager) getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                    List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();

                    if (subscriptionInfoList != null && subscriptionInfoList.size() > 0) {
                        // This loop index shadows the intent field i, but only inside the loop.
                        for (int i = 0; i < subscriptionInfoList.size(); i++) {
                            SubscriptionInfo subscriptionInfo = subscriptionInfoList.get(i);
                            Log.i("carrierName", "" + subscriptionInfo.getCarrierName().toString());
                            Log.i("mobileNo", "" + subscriptionInfo.getNumber());
                            // Builds labels such as "SIM 1 " followed by the carrier name. With
                            // one subscription, SIM_NAME[1] stays null until
                            // ActionSheetDialog_call resets both. A third subscription would index
                            // past the array, and the catch would then reset both labels.
                            SIM_NAME[i] = "SIM " + (i + 1) + " " + subscriptionInfo.getCarrierName().toString();
                        }
                    }
                }catch (NoSuchMethodError | Exception e){
                    SIM_NAME[0] = "SIM 1" ;
                    SIM_NAME[1] ="SIM 2" ;
                }
            }
            else {
                // Single-SIM layout: the second button is hidden and img_call shows the plain call
                // icon, which the onClick checks read as "dial slot 0".
                img_call_sim1.setVisibility(View.GONE);

                Bitmap bitmap = getdrawables(0, R.drawable.callc);
                img_call.setImageBitmap(bitmap);
            }
        }catch (Exception e){
            img_call_sim1.setVisibility(View.GONE);

            Bitmap bitmap = getdrawables(0, R.drawable.callc);
            img_call.setImageBitmap(bitmap);
        }

    }
    /**
     * Initializes ads, loads one banner and five native ad views, and reveals containers only when
     * ads arrive.
     */
    private void LoadAdd() {
        MobileAds.initialize(getApplicationContext(), getString(R.string.APP_ID));
        final AdView adView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID").addTestDevice(getString(R.string.TEST_DEVICE_ID))
                .build();
        adView.loadAd(adRequest);

        // The banner is made visible only once an ad has actually loaded.
        adView.setAdListener(new cm.dm.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        NativeExpressAdView adView2 = (NativeExpressAdView) findViewById(R.id.adView_native1);
        NativeExpressAdView adView3 = (NativeExpressAdView) findViewById(R.id.adView_native2);
        NativeExpressAdView adView4 = (NativeExpressAdView) findViewById(R.id.adView_native3);
        NativeExpressAdView adView5 = (NativeExpressAdView) findViewById(R.id.adView_native4);
        NativeExpressAdView adView6 = (NativeExpressAdView) findViewById(R.id.adView_native5);

        // The five native views share one request object. Only adView2 has a listener, so only its
        // load reveals the lyout_add container.
        AdRequest adRequest2 = new AdRequest.Builder()
                .addTestDevice(getString(R.string.TEST_DEVICE_ID))
                .build();
        adView2.loadAd(adRequest2);
        adView3.loadAd(adRequest2);
        adView4.loadAd(adRequest2);
        adView5.loadAd(adRequest2);
        adView6.loadAd(adRequest2);

        adView2.setAdListener(new cm.dm.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                RelativeLayout lt = (RelativeLayout) findViewById(R.id.lyout_add);
                lt.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
    }
    /**
     * Converts the drawable to a bitmap and recolors it with the theme icon color at index n of
     * Themehelper.info_icon_color, using the Util helpers.
     */
    private Bitmap getdrawables(int n, int img_id) {
        Drawable drawable = getResources().getDrawable(img_id);
        String  c = getpreferences("infotext_color");
        int iconColor = Color.parseColor(Themehelper.info_icon_color[n]);
        Bitmap sourceBm = Util.convertDrawableToBitmap(drawable);
        return Util.changeImageColor(sourceBm, iconColor);
    }

    /**
     * Reads a string from the private "pref" file and returns "0" when the key is absent.
     */
    private String getpreferences(String key) {
        SharedPreferences sharedpreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
        return sharedpreferences.getString(key, "0");
    }

    /**
     * The output is 14 px wider and 13 px taller than the source, and the circle and bitmap are
     * both offset by 4 px. For a 100x80 photo: radius min(40,50)=40, the output is 114x93, and the
     * circle is centered at (54,44).
     */
    private Bitmap roundbmp(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int radius = Math.min(height / 2, width / 2);
        Bitmap output = Bitmap.createBitmap(width + 14, height + 13,
                Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        p.setAntiAlias(true);
        Canvas c = new Canvas(output);
        // Clearing to fully transparent keeps everything outside the circle see-through.
        c.drawARGB(0, 0, 0, 0);
        p.setStyle(Paint.Style.FILL);
        c.drawCircle((width / 2) + 4, (height / 2) + 4, radius, p);
        // SRC_IN keeps bitmap pixels only where the circle was already painted, which cuts the
        // photo into a disc.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(bitmap, 4, 4, p);
        // The transfer mode is reset so the outline stroke draws normally instead of masking
        // again.
        p.setXfermode(null);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.TRANSPARENT);
        p.setStrokeWidth(1);
        c.drawCircle((width / 2) + 4, (height / 2) + 4, radius, p);
        return output;
    }

    /**
     * The toolbar up arrow closes this screen; the item is still passed to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        // When two SIM buttons are shown, this button carries the SIM 2 icon and dials slot 1;
        // otherwise it dials slot 0.
        if (v.getId() == R.id.callc) {
            if(img_call_sim1.getVisibility() == View.VISIBLE) makecall(1);
            else makecall(0);
        } else if (v.getId() == R.id.lyout_sendmsg) {
            // The sms: URI built from the cleaned number opens a messaging app addressed to it.
            Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", txt_number.getText().toString(), null));
            startActivity(smsIntent);
        } else if (v.getId() == R.id.lout_sharecon) {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
            // Shares the raw extras, so the number keeps any spaces and hyphens that txt_number
            // dropped.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, i.getStringExtra("name") + "\n" + i.getStringExtra("num"));
            startActivity(Intent.createChooser(sharingIntent, "iCallScreen pro"));
        } else if (v.getId() == R.id.lout_addto) {
            // INSERT_OR_EDIT with the person item type lets the user pick an existing contact to
            // add the number to.
            Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, i.getStringExtra("num"));
            intent.setType("vnd.android.cursor.item/person");
            startActivity(intent);
        } else if (v.getId() == R.id.lout_create) {
            Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, i.getStringExtra("num"));
            startActivity(intent);
        } else if (v.getId() == R.id.msgc) {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.fromParts("sms", txt_number.getText().toString(), null));
            startActivity(smsIntent);
        } else if (v.getId() == R.id.lout_copy && i.getStringExtra("num") != null) {
            String num = i.getStringExtra("num").replace(" ", "");
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("copy", num);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), "Number copied", Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.lyout_callc) {
            // Tapping the row asks which SIM to use on dual-SIM devices and dials slot 0
            // otherwise.
            if(img_call_sim1.getVisibility() == View.VISIBLE) ActionSheetDialog_call();
            else makecall(0);
        } else if (v.getId() == R.id.lyout_msg) {
            try {
                Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", txt_number.getText().toString(), null));
                startActivity(smsIntent);
            } catch (Exception e) {
                Toast.makeText(this, "Unable to send sms try again later!", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.lyout_recording) {
            // Both recording rows open the same recordings list for this number.
            Callblock();
        } else if (v.getId() == R.id.lyout_viewrecordings) {
            Callblock();
        } else if (v.getId() == R.id.lyout_save) {
            ActionSheetDialogNoTitle();
        } else if (v.getId() == R.id.img_call_sim1) {
            // The SIM 1 button always dials slot 0.
            makecall(0);
        } else if (v.getId() == R.id.lyout_history) {
            Intent intent = new Intent(this, CallHistory.class);
            // The history screen gets the cleaned number under the key "id".
            intent.putExtra("id", txt_number.getText().toString());
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }
    }
    /**
     * The slot index travels as an intent extra. The number is URI-encoded so characters such as
     * '+' and '#' survive inside the tel: URI. Without CALL_PHONE, this only requests the
     * permission and places no call, so the user must tap again.
     */
    private void makecall(int slot) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.putExtra("com.android.phone.extra.slot", slot);

        callIntent.setData(Uri.parse("tel:" + Uri.encode(txt_number.getText().toString())));

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            startActivity(callIntent);
        }
    }

    /**
     * Opens RecordingCallList in a new task, passing the cleaned number as the "number" extra.
     */
    private void Callblock() {
        Intent intent = new Intent(this, RecordingCallList.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("number", "" + txt_number.getText().toString());
        startActivity(intent);
    }

    /**
     * Looks the number up in PhoneLookup. The loop keeps the id of the last matching row, and "0"
     * is returned when there is no match or no cursor.
     */
    private String getcontactID(String phone) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        String id = null;
        String[] projection = new String[]{
                ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.PhoneLookup._ID};


        Cursor cursor =
                getContentResolver().query(
                        uri,
                        projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
            }
            cursor.close();
        }
        if (id == null) {
            id = "0";
        }
        return id;
    }

    /**
     * Offers create or add-to; each item is matched by its own text, and the number is taken from
     * txt_number with hyphens removed and trimmed.
     */
    private void ActionSheetDialogNoTitle() {
        final String[] stringItems = {"Create New Contact", "Add To Existing Contact"};
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(this, stringItems, lout_main);
        dialog.isTitleShow(false).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                final String item = stringItems[position];
                if (item.equalsIgnoreCase("Create New Contact")) {
                    // If starting the insert screen throws, for example when no app handles it,
                    // the catch retries with INSERT_OR_EDIT on the same URI.
                    try {
                        Intent intent = new Intent(Intent.ACTION_INSERT,ContactsContract.Contacts.CONTENT_URI);
                        intent.putExtra(ContactsContract.Intents.Insert.PHONE, txt_number.getText().toString().replace("-", "").trim());
                        startActivity(intent);
                    } catch (Exception e) {
                        Intent i = new Intent(Intent.ACTION_INSERT_OR_EDIT, ContactsContract.Contacts.CONTENT_URI);
                        i.putExtra(ContactsContract.Intents.Insert.PHONE, txt_number.getText().toString().replace("-", "").trim());
                        startActivity(i);
                    }
                } else if (item.equalsIgnoreCase("Add To Existing Contact")) {
                    Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, txt_number.getText().toString().replace("-", "").trim());
                    intent.setType("vnd.android.cursor.item/person");
                    startActivity(intent);


                }

                // The sheet is dismissed after either choice has started its activity.
                dialog.dismiss();
            }
        });
    }
    /**
     * The sheet position maps directly to the slot, so item 0 dials slot 0 and item 1 dials slot
     * 1.
     */
    private void ActionSheetDialog_call() {
        // Both labels are reset together so the sheet always has two items, even when only one
        // subscription was read.
        if(SIM_NAME[0]==null || SIM_NAME[1]==null){
            SIM_NAME[0]="SIM 1" ;
            SIM_NAME[1]="SIM 2" ;
        }
        // Blurs the whole window behind the sheet using the Blurry library with radius 25 and
        // sampling 2.
        jp.wasabeef.blurry.Blurry.with(this).radius(25).sampling(2).onto((ViewGroup) getWindow ().getDecorView().getRootView());
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(this, SIM_NAME, lout_main);
        dialog.isTitleShow(false).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                makecall(position);
                dialog.dismiss();
            }
        });
        // The dismiss listener removes the blur on every close, whether an item was picked (which
        // calls dismiss) or the sheet was cancelled.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                jp.wasabeef.blurry.Blurry.delete((ViewGroup) getWindow ().getDecorView().getRootView());
            }
        });
    }
}
