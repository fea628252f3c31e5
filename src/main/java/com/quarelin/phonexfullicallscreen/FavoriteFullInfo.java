/*
 * Shows one favourite contact's details from the launching intent's extras (name, img, num, type,
 * id) and offers actions to call, text, mail, share, copy, edit, unstar and open com.whatsapp.
 * onCreate binds the views and fills them. It applies the Themehelper colours, then queries the
 * contacts provider for the contact's first email and for com.whatsapp profile numbers; either
 * lookup can disable its action row. Finally it asks TelephonyInfo whether to show one call button
 * or a pair, one per SIM. onClick handles every tap by view id: calls go through makecall, which
 * needs CALL_PHONE, and dual-SIM picks go through an action sheet built from _SIM_NAME. Leaving
 * through the back row, the unstar action or the back key runs onBackPressed, which shows the
 * preloaded interstitial if it is ready.
 */
package com.quarelin.phonexfullicallscreen;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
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
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.dm.android.gms.ads.AdListener;
import cm.dm.android.gms.ads.AdRequest;
import cm.dm.android.gms.ads.AdView;
import cm.dm.android.gms.ads.InterstitialAd;
import cm.dm.android.gms.ads.MobileAds;
import cm.dm.android.gms.ads.NativeExpressAdView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.quarelin.phonexfullicallscreen.helpers.Themehelper;
import com.quarelin.phonexfullicallscreen.helpers.Util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * onCreate registers this activity as the click listener on every tappable view, so the single
 * onClick routes all actions by view id.
 */
public class FavoriteFullInfo extends AppCompatActivity implements View.OnClickListener {
    /**
     * _Text_num holds the number with spaces and dashes stripped, and the call, SMS, edit lookup
     * and messaging actions read the number back from it rather than from the intent.
     */
    TextView _Text_name,_Text_type,_Text_num,_Text_direct_mail,_Text_direct_msg,_Text_direct_call,_Text_mail,_Text_wapp,_Text_email_type;
    TextView _Text_sndmsg,_Text_notes,_Text_sharecon,_Text_copy,_Text_allcon,_Text_block,_Text_edit;
    ImageView _IMG,_IMG_callc,_IMG_msgc,_IMG_back,_IMG_call_sim1;
    View _view_setting,_view_setting1,_view_setting2,_view_setting3,_view_setting4,_view_setting5,_view_setting6;
    RelativeLayout _Rel_root,_Rel_main,_Rel_main1,_Rel_helper,_Rel_direct_call,_Rel_direct_msg,_Rel_direct_mail,_Rel_mail,_Rel_wapp;
    RelativeLayout _Rel_fav_back;
    /**
     * The launching intent, kept as a field so onClick can still read the raw name, num and id
     * extras when sharing, copying and unstarring.
     */
    Intent i;
    private TextDrawable.IBuilder _mDrawableBuilder;
    /**
     * Action-sheet labels for the two SIM slots, indexed by slot number; filled from active
     * subscriptions in onCreate and given plain defaults in ActionSheetDialog_call when a slot is
     * still null.
     */
    String[] _SIM_NAME = new String[2];
    /**
     * Filled by getWhatsAppNumbers; only its size is read, to decide whether the messaging row
     * stays enabled.
     */
    List<String> _Wapp_number = new ArrayList<>();
    /**
     * Starts loading in LoadAdd and is shown from onBackPressed only if loading has finished by
     * then.
     */
    InterstitialAd interstitialAd1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_full_info);
        // Must follow setContentView, because LoadAdd looks up the banner, native ad and scroll
        // views in this layout.
        LoadAdd();
        _mDrawableBuilder = TextDrawable.builder().round();
        _Text_name = (TextView) findViewById(R.id.name);
        _Text_num = (TextView) findViewById(R.id.num);
        _Text_type = (TextView) findViewById(R.id.type);
        _IMG = (ImageView)findViewById(R.id.img);
        _Text_sndmsg = (TextView)findViewById(R.id.sndmsg);
        _Text_sharecon = (TextView)findViewById(R.id.sharecon);
        _Text_notes = (TextView)findViewById(R.id.notes);
        _Text_copy = (TextView)findViewById(R.id.copy);
        _Text_allcon = (TextView)findViewById(R.id.allcon);
        _Text_direct_call = (TextView)findViewById(R.id.txt_call);
        _Text_direct_msg= (TextView)findViewById(R.id.txt_msgc);
        _Text_mail= (TextView)findViewById(R.id.txt_mail);
        _Text_direct_mail= (TextView)findViewById(R.id.txt_email);
        _Text_wapp= (TextView)findViewById(R.id.txt_wapp);
        _Text_email_type= (TextView)findViewById(R.id.email_type);
        _Text_edit= (TextView)findViewById(R.id.edit);
        _Text_block= (TextView) findViewById(R.id.block);
        _Rel_main = (RelativeLayout) ViewFindUtils.find(getWindow().getDecorView(),R.id.lout_main);
        _Rel_main1 = (RelativeLayout) findViewById(R.id.main);
        _Rel_root = (RelativeLayout) findViewById(R.id.activity_favorite_full_info);
        _Rel_helper = (RelativeLayout) findViewById(R.id.lyout_helper);
        _Rel_direct_call = (RelativeLayout) findViewById(R.id.lyout_callc);
        _Rel_direct_msg = (RelativeLayout) findViewById(R.id.lyout_msg);
        _Rel_wapp = (RelativeLayout) findViewById(R.id.lyout_wapp);
        _Rel_mail = (RelativeLayout) findViewById(R.id.lyout_mail);
        _Rel_direct_mail = (RelativeLayout) findViewById(R.id.lyout_email);
        _Rel_fav_back= (RelativeLayout) findViewById(R.id.lyout_fav_back);
        _view_setting = findViewById(R.id.view_setting);
        _view_setting1 = findViewById(R.id.view_setting7);
        _view_setting2 = findViewById(R.id.view_setting2);
        _view_setting3 = findViewById(R.id.view_setting8);
        _view_setting4 = findViewById(R.id.view_setting4);
        _view_setting5 = findViewById(R.id.view_setting5);
        _view_setting6 = findViewById(R.id.view_setting6);
        _IMG_callc= (ImageView) findViewById(R.id.callc);
        _IMG_msgc= (ImageView) findViewById(R.id.msgc);
        _IMG_back = (ImageView) findViewById(R.id.back);
        _IMG_call_sim1 = (ImageView) findViewById(R.id.img_call_sim1);
        // The id extra is the contact _ID used by getEMAIL and by the unstar action; img is a
        // content URI string.
        i= getIntent();
        _Text_name.setText(i.getStringExtra("name"));
        // With an img extra the photo is loaded through MediaStore and cut round by roundbmp; if
        // loading fails the stack trace is printed and the view keeps whatever image the layout
        // gave it.
        if (i.getStringExtra("img")!= null)
        {
            try {
                Bitmap   bitmap = roundbmp(MediaStore.Images.Media.getBitmap(getContentResolver(),
                        Uri.parse(i.getStringExtra("img"))));
                _IMG.setImageBitmap(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else
        {
            String name= i.getStringExtra("name");
            // Without a photo, the first character of the name is drawn on a round TextDrawable in
            // the theme's first avatar colour, so a name starting with A gets an A disc.
            TextDrawable drawable = _mDrawableBuilder.build(String.valueOf(name.charAt(0)), Color.parseColor(Themehelper.textdrawable_color[0]));
            _IMG.setImageDrawable(drawable);
        }
        if(i.getStringExtra("num")!=null )
        {
            String number = i.getStringExtra("num");
            // Spaces and dashes are removed before display, so "12 34-56" shows as "123456"; this
            // stripped form is what later actions read from the view.
            number = number.replace(" ","");
            number = number.replace("-","");
            _Text_num.setText(number);
        }
        else
        {
            _Text_num.setText("No number");
        }
        if (i.getStringExtra("type") != null)
        {
            _Text_type.setText(i.getStringExtra("type").toString());
        }else
        {
            // When no type extra is given the label defaults to mobile.
            _Text_type.setText("mobile");
        }
        _IMG_callc.setOnClickListener(this);
        _IMG_msgc.setOnClickListener(this);
        _Text_sndmsg.setOnClickListener(this);
        _Text_sharecon.setOnClickListener(this);
        _Rel_main1.setOnClickListener(this);
        _Text_edit.setOnClickListener(this);
        _Text_copy.setOnClickListener(this);
        _Rel_mail.setOnClickListener(this);
        _Rel_wapp.setOnClickListener(this);
        _Rel_direct_msg.setOnClickListener(this);
        _Rel_direct_call.setOnClickListener(this);
        _Rel_direct_mail.setOnClickListener(this);
        _Rel_fav_back.setOnClickListener(this);
        _IMG_call_sim1.setOnClickListener(this);
        _Text_block.setOnClickListener(this);
        // These arrays only feed setdialertheme, which gives every element of each array the same
        // colour, so the order inside them carries no meaning.
        View[] views = {_view_setting,_view_setting1,_view_setting2,_view_setting3,_view_setting4,_view_setting5,_view_setting6};
        TextView[] textViews = {_Text_allcon,_Text_num,_Text_sndmsg,_Text_sharecon,_Text_copy,_Text_block,_Text_wapp,_Text_mail,_Text_direct_msg,_Text_direct_call,_Text_direct_mail,_Text_edit};
        // Theming runs before the email, messaging and SIM steps, so the greyed text colours and
        // the call icons those steps set replace the theme values instead of being overwritten by
        // them.
        setdialertheme(views,textViews);
        // The email lookup keys on the contact id extra, while the messaging lookup below matches
        // on the displayed name.
        getEMAIL(i.getStringExtra("id"));
        getWhatsAppNumbers(_Text_name.getText().toString());
        // Any exception while probing the SIMs falls through to the catch below, which applies the
        // same single-SIM layout as the else branch.
        try
        {
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(this);
            String imsiSIM1 = telephonyInfo.getImsiSIM1();
            String imsiSIM2 = telephonyInfo.getImsiSIM2();
            boolean isSIM1Ready = telephonyInfo.isSIM1Ready();
            boolean isSIM2Ready = telephonyInfo.isSIM2Ready();
            boolean isDualSIM = telephonyInfo.isDualSIM();
            Log.i("isDualSIM", " IME1 : " + imsiSIM1 +
                    "\n" + " IME2 : " + imsiSIM2 +
                    "\n" + " IS DUAL SIM : " + isDualSIM +
                    "\n" + " IS SIM1 READY : " + isSIM1Ready +
                    "\n" + " IS SIM2 READY : " + isSIM2Ready + "\n");
            // The second call button appears only when the device reports dual SIM and SIM 2 is
            // ready; callc then shows the SIM 2 icon and img_call_sim1 the SIM 1 icon, both tinted
            // through getdrawables.
            if (isDualSIM && isSIM2Ready)
            {
                _IMG_call_sim1.setVisibility(View.VISIBLE);
                Bitmap   bitmap = getdrawables(0,R.drawable.ic_call_sim1);
                _IMG_call_sim1.setImageBitmap(bitmap);
                bitmap = getdrawables(0,R.drawable.ic_call_sim2);
                _IMG_callc.setImageBitmap(bitmap);
                try {
                    // Carrier names label the action sheet: the subscription at list position 0
                    // becomes "SIM 1 <carrier>" and position 1 "SIM 2 <carrier>". Any exception
                    // here resets both to plain "SIM 1" and "SIM 2".
                    SubscriptionManager subManager = (SubscriptionManager) getSystemService(TELEPHONY_SUBSCRIPTION_SERVICE);
                    List<SubscriptionInfo> activeSubscriptionInfoList = subManager.getActiveSubscriptionInfoList();
                    if (activeSubscriptionInfoList != null && activeSubscriptionInfoList.size() > 0) {
                        for (int index = 0; index < activeSubscriptionInfoList.size(); index++) {
                            SubscriptionInfo subscriptionInfo = activeSubscriptionInfoList.get(index);
                            Log.i("carrierName", "" + subscriptionInfo.getCarrierName().toString());
                            Log.i("mobileNo", "" + subscriptionInfo.getNumber());
                            _SIM_NAME[index] = "SIM "+(index+1)+" " + subscriptionInfo.getCarrierName().toString();
                        }
                    }
                }
                catch (Exception e)
                {
                    _SIM_NAME[0] = "SIM 1";
                    _SIM_NAME[1] = "SIM 2";
                }
            }
            else
            {
                // Single-SIM layout: the SIM 1 button is hidden and callc gets the plain tinted
                // call icon, so a tap on callc uses slot 0.
                _IMG_call_sim1.setVisibility(View.GONE);
                Bitmap   bitmap = getdrawables(0,R.drawable.callc);
                _IMG_callc.setImageBitmap(bitmap);
            }
        }catch (Exception e)
        {
            _IMG_call_sim1.setVisibility(View.GONE);
            Bitmap   bitmap = getdrawables(0,R.drawable.callc);
            _IMG_callc.setImageBitmap(bitmap);
        }
    }
    /**
     * Initialises the ads SDK, then starts loading a banner, five native ads and one interstitial.
     * The banner and the native scroll stay hidden until their listeners report a load.
     */
    private void LoadAdd() {
        MobileAds.initialize(getApplicationContext(),getString(R.string.APP_ID));
        final AdView adView = (AdView)this.findViewById(R.id.adView1);
        adView.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(getString(R.string.TEST_DEVICE_ID)).build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        NativeExpressAdView nativeExpressAdView1 = (NativeExpressAdView)findViewById(R.id.adView_native1);
        NativeExpressAdView nativeExpressAdView2 = (NativeExpressAdView)findViewById(R.id.adView_native2);
        NativeExpressAdView nativeExpressAdView3 = (NativeExpressAdView)findViewById(R.id.adView_native3);
        NativeExpressAdView nativeExpressAdView4 = (NativeExpressAdView)findViewById(R.id.adView_native4);
        NativeExpressAdView nativeExpressAdView5 = (NativeExpressAdView)findViewById(R.id.adView_native5);
        // All five native views share one request, but only the first view's load reveals the
        // horizontal scroll holding them, so the others can load without becoming visible.
        AdRequest adRequest_native = new AdRequest.Builder().addTestDevice(getString(R.string.TEST_DEVICE_ID)).build();
        nativeExpressAdView1.loadAd(adRequest_native);
        nativeExpressAdView2.loadAd(adRequest_native);
        nativeExpressAdView3.loadAd(adRequest_native);
        nativeExpressAdView4.loadAd(adRequest_native);
        nativeExpressAdView5.loadAd(adRequest_native);
        nativeExpressAdView1.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                HorizontalScrollView nc_adds= (HorizontalScrollView)findViewById(R.id.scroll_native);
                nc_adds.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        // Loaded here so it may be ready by the time onBackPressed checks isLoaded; this is the
        // only place it is loaded.
        interstitialAd1 = new InterstitialAd(this);
        // set the ad unit ID
        interstitialAd1.setAdUnitId(getString(R.string.INT_ID));
        AdRequest adRequest1 = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(getString(R.string.TEST_DEVICE_ID)).build();
        interstitialAd1.loadAd(adRequest1);
    }

    /**
     * Uses index 0 of each Themehelper colour array. Name, type and email type get the text
     * colour, the root and main layouts get the background colour, every view in views gets the
     * separator colour and every view in textViews gets the info text colour.
     */
    private void setdialertheme(View[] views,TextView[] textViews)
    {
        _Text_name.setTextColor(Color.parseColor(Themehelper.text_color[0]));
        _Text_type.setTextColor(Color.parseColor(Themehelper.text_color[0]));
        _Text_email_type.setTextColor(Color.parseColor(Themehelper.text_color[0]));
        _Rel_main1.setBackgroundColor(Color.parseColor(Themehelper.back_color[0]));
        _Rel_root.setBackgroundColor(Color.parseColor(Themehelper.back_color[0]));
        _Rel_helper.setBackgroundColor(Color.TRANSPARENT);
        for (int i = 0;i<views.length;i++)
        {
            views[i].setBackgroundColor(Color.parseColor(Themehelper.saparator[0]));
        }
        // Each icon resource pairs by position with the ImageView in the next array, so both
        // arrays must keep the same length and order; back, callc and msgc are re-tinted this way.
        int[] _int_icon_view = new int[]
                {
                        R.drawable.backfinish,
                        R.drawable.callc,
                        R.drawable.msgc,
                };
        ImageView[] _img_icon_view = new ImageView[]
                {
                        _IMG_back,
                        _IMG_callc,
                        _IMG_msgc,
                };
        for (int i = 0;i<_int_icon_view.length;i++)
        {
            Bitmap   bitmap = getdrawables(0,_int_icon_view[i]);
            _img_icon_view[i].setImageBitmap(bitmap);
        }
        for (int i = 0;i<textViews.length;i++)
        {
            textViews[i].setTextColor(Color.parseColor(Themehelper.info_text_color[0]));
        }
    }
    /**
     * Finds raw contacts whose account type is com.whatsapp and whose primary display name equals
     * name exactly, then reads each one's profile data rows. A contact whose display name differs
     * in any character finds nothing.
     */
    public void getWhatsAppNumbers(String name) {
        _Wapp_number.clear();
        ContentResolver cr = getContentResolver();
        Cursor rawContactCursor = cr.query(
                ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts._ID},
                ContactsContract.RawContacts.ACCOUNT_TYPE + "= ? AND " + ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY + " = ?",
                new String[]{"com.whatsapp", name}, null);
        // One data query runs per matching raw contact, and its cursor is closed before the next
        // raw contact is read.
        while (rawContactCursor.moveToNext()) {
            String rawContactId = rawContactCursor.getString(rawContactCursor.getColumnIndex(ContactsContract.RawContacts._ID));
            // WhatsApp profile rows carry "Message <number>" in DATA3
            Cursor dataCursor = cr.query(ContactsContract.Data.CONTENT_URI,
                    new String[]{ContactsContract.Data.DATA3},
                    "mimetype = ? AND raw_contact_id = ? ",
                    new String[]{"vnd.android.cursor.item/vnd.com.whatsapp.profile", rawContactId},
                    null);
            while (dataCursor.moveToNext()) {
                final String whatsAppMobileNumber = dataCursor.getString(0);
                if (!TextUtils.isEmpty(whatsAppMobileNumber)) {
                    // Only values of the form "Message <number>" are kept, with the prefix
                    // removed, so "Message 12345" adds "12345"; other non-empty values are only
                    // logged.
                    if (whatsAppMobileNumber.startsWith("Message ")) {
                        _Wapp_number.add(whatsAppMobileNumber.replace("Message ", ""));
                    }
                    Log.e("whatsapp", String.format("%s - %s", name,whatsAppMobileNumber));
                }
            }
            dataCursor.close();
        }
        rawContactCursor.close();
        // With no number collected the row is disabled and greyed with the disabled icon and the
        // settings colour. Nothing in this class enables it again.
        if (_Wapp_number.size() == 0)
        {
            _Rel_wapp.setEnabled(false);
            ImageView _IMG_wapp = (ImageView)findViewById(R.id.img_wapp);
            _IMG_wapp.setImageResource(R.drawable.ic_des_wapp);
            _Text_wapp.setTextColor(Color.parseColor(Themehelper.setting_back_color[0]));
        }
    }

    /**
     * Reads only the first email row of the given contact id. It shows that address in the
     * direct-mail row and enables the mail row; the email type is read and logged but not
     * displayed.
     */
    private void getEMAIL(String id)
    {
        Cursor emails = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[] { id }, null);
        Log.e("EMAIL...", emails.getCount() + "");
        if(emails.getCount() > 0) {
            emails.moveToFirst();
            String emailIdOfContact = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
            String emailType = emails.getInt(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE)) + "";
            Log.e("emailIdOfContact...",emailIdOfContact);
            Log.e("emailType...", emailType);
            _Text_direct_mail.setText(emailIdOfContact);
            _Rel_direct_mail.setVisibility(View.VISIBLE);
            _Rel_mail.setEnabled(true);
        }
        else
        {
            // With no email rows the direct-mail row is hidden, and the mail row is disabled and
            // greyed the same way as the messaging row.
            _Rel_direct_mail.setVisibility(View.GONE);
            _Rel_mail.setEnabled(false);
            ImageView _IMG_mail = (ImageView)findViewById(R.id.img_mail);
            _IMG_mail.setImageResource(R.drawable.ic_desable_mail);
            _Text_mail.setTextColor(Color.parseColor(Themehelper.setting_back_color[0]));
        }
        emails.close();
    }

    /**
     * Loads the drawable and returns it as a bitmap recoloured to
     * Themehelper.info_icon_color[index]; every caller in this class passes index 0.
     */
    private Bitmap getdrawables(int index,int drawableId)
    {
        Drawable drawable = getResources().getDrawable(drawableId);
        getpreferences("infotext_color");
        return Util.changeImageColor(Util.convertDrawableToBitmap(drawable), Color.parseColor(Themehelper.info_icon_color[index]));
    }

    /**
     * Reads a string from the app's private "pref" preferences, returning "0" when the key is
     * absent.
     */
    private String getpreferences(String key)
    {
        SharedPreferences ref = getSharedPreferences("pref",Context.MODE_PRIVATE);
        return ref.getString(key,"0");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button finishes directly, so unlike onBackPressed it shows no
        // interstitial and plays no slide animation.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    private String getcontactID(String number)
    {

        String contactId = null;
        // Looks up the number through PhoneLookup. When several contacts match, the loop
        // overwrites contactId on each row and the last row's id is returned.
        Cursor cursor =  getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)), new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID}, null, null, null);
        if (cursor!=null)
        {
            while (cursor.moveToNext())
            {
                contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
            }
            cursor.close();
        }else{
            contactId = null;
        }
        // A null cursor or a number with no match becomes "0", the value the edit action treats as
        // no contact.
        if (contactId == null)
        {
            contactId = "0";
        }
        return contactId;
    }
    @Override
    public void onClick(View v) {

        // The meaning of callc follows the layout chosen in onCreate. With the SIM 1 button
        // visible it calls slot 1 after checking SIM 2; otherwise it calls slot 0 after checking
        // SIM 1.
        if (v.getId() == R.id.callc)
        {
            if (_IMG_call_sim1.getVisibility() == View.VISIBLE) {

                if(TelephonyInfo.getInstance(getApplicationContext()).isSIM2Ready())
                {
                    makecall(1,_Text_num.getText().toString());
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Mobile network not available", Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                if(TelephonyInfo.getInstance(getApplicationContext()).isSIM1Ready())
                {
                    makecall(0,_Text_num.getText().toString());
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Mobile network not available", Toast.LENGTH_SHORT).show();
                }
            }
        }
        else if (v.getId() == R.id.img_call_sim1)
        {
            // Checks CALL_PHONE before the readiness check, using request code 1; when the
            // permission is missing this tap only requests it and places no call.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
            } else
            {
                if(TelephonyInfo.getInstance(getApplicationContext()).isSIM1Ready())
                {
                    makecall(0,_Text_num.getText().toString());
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Mobile network not available", Toast.LENGTH_SHORT).show();
                }
            }
        }
        else if (v.getId() == R.id.edit)
        {
            try
            {
                Intent intent = new Intent(Intent.ACTION_EDIT);
                // "No number" or a failed lookup gives the id "0", which has no contact to edit, so
                // it gets the same toast as a missing editor below.
                String contactId = getcontactID(_Text_num.getText().toString());
                if (contactId.equals("0"))
                {
                    Toast.makeText(getApplicationContext(), "Contact cant edit", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The id is parsed as a long to build the contact URI for ACTION_EDIT; a
                // non-numeric id throws, and the catch turns that into the same toast.
                Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
                intent.setData(uri);
                startActivity(intent);
            }
            catch (Exception e)
            {
                Toast.makeText(getApplicationContext(), "Contact cant edit", Toast.LENGTH_SHORT).show();
            }
        }
        else if (v.getId() == R.id.sndmsg)
        {
            // Opens an SMS view addressed to the shown, stripped number through an sms: URI.
            Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", _Text_num.getText().toString(), null));
            startActivity(smsIntent);
        }
        else if (v.getId() == R.id.sharecon)
        {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
            // Shares the raw name and num extras as plain text through a chooser, so the shared
            // number keeps its original spaces and dashes.
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,i.getStringExtra("name") + "\n" + i.getStringExtra("num"));
            startActivity(Intent.createChooser(sharingIntent, "iCallScreen pro"));
        }
        else if (v.getId() == R.id.lyout_fav_back)
        {
            // Going through onBackPressed instead of finish gives the interstitial a chance and
            // plays the slide-right exit.
            onBackPressed();
        }
        else if (v.getId() == R.id.msgc)
        {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", _Text_num.getText().toString(), null));
            startActivity(smsIntent);
        }
        else if (v.getId() == R.id.copy)
        {
            // This reads the raw extra rather than the shown text, so dashes are kept. With no
            // number there is nothing to copy.
            String number = i.getStringExtra("num");
            if (number == null) {
                return;
            }
            number = number.replace(" ","");
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("copy", number);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), "Number copied", Toast.LENGTH_SHORT).show();
        }
        else if (v.getId() == R.id.block)
        {
            // Removes the contact from favourites
            ContentValues values = new ContentValues();
            // Clearing STARRED removes the contact from favourites. Nothing is deleted or blocked.
            String where = ContactsContract.Contacts._ID + "= ?";
            String[] contactId = new String[]{i.getStringExtra("id")};
            values.put(ContactsContract.Contacts.STARRED, 0);
            Uri updateUri = ContactsContract.Contacts.CONTENT_URI;
            getContentResolver().update(updateUri, values, where, contactId);
            // The screen closes right after the update, also through onBackPressed, so the
            // unstarred contact is no longer shown here.
            onBackPressed();
        }
        else if (v.getId() == R.id.lyout_callc)
        {
            // On dual SIM the row opens a sheet for choosing the slot; otherwise it calls slot 0
            // once SIM 1 reports ready.
            if (_IMG_call_sim1.getVisibility() == View.VISIBLE)
            {
                ActionSheetDialog_call(_Text_num.getText().toString());
            }
            else
            {
                if(TelephonyInfo.getInstance(getApplicationContext()).isSIM1Ready())
                {
                    makecall(0,_Text_num.getText().toString());
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Mobile network not available", Toast.LENGTH_SHORT).show();
                }
            }
        }
        else if (v.getId() == R.id.lyout_msg)
        {
            try
            {
                Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", _Text_num.getText().toString(), null));
                startActivity(smsIntent);
            }
            catch (Exception ex)
            {
                Toast.makeText(this, "Unable to send sms try again later!",Toast.LENGTH_SHORT).show();
            }
        }
        else if (v.getId() == R.id.lyout_wapp)
        {
            // Passes the shown number, not the entries collected in _Wapp_number.
            callwapp(_Text_num.getText().toString());
        }
        else if (v.getId() == R.id.lyout_mail)
        {
            // Both mail rows send the same SENDTO intent: the mailto: data limits the chooser to
            // email handlers, and EXTRA_EMAIL carries the shown address as the recipient.
            Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
            mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {_Text_direct_mail.getText().toString()});
            mailIntent.setData(Uri.parse("mailto:"));
            startActivity(Intent.createChooser(mailIntent, "Select Your Email App:"));
        }
        else if (v.getId() == R.id.lyout_email)
        {
            Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
            mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {_Text_direct_mail.getText().toString()});
            mailIntent.setData(Uri.parse("mailto:"));
            startActivity(Intent.createChooser(mailIntent, "Select Your Email App:"));
        }
    }
    private void ActionSheetDialog_call(final String num) {
        // Slots the subscription loop did not fill get the plain SIM names.
        if (_SIM_NAME[0] == null || _SIM_NAME[1] == null)
        {
            _SIM_NAME[0] = "SIM 1";
            _SIM_NAME[1] = "SIM 2";
        }
        // The sheet lists _SIM_NAME and is anchored on lout_main. The tapped item's position is
        // used as the slot, so the first item calls slot 0 and the second slot 1.
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(this, _SIM_NAME,_Rel_main);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                makecall(position,num);
                dialog.dismiss();
            }
        });
    }
    private void makecall(int sim,String number)
    {
        // Builds an ACTION_CALL intent with a URI-encoded tel: number and puts the slot index in
        // the com.android.phone.extra.slot extra.
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.putExtra("com.android.phone.extra.slot", sim);
        callIntent.setData(Uri.parse("tel:" + Uri.encode(number)));
        // Without CALL_PHONE it only requests the permission with code 1 and starts no call; the
        // intent built above is then discarded.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
        } else
        {
            startActivity(callIntent);
        }
    }

    private void callwapp(String num)
    {
        // When the com.whatsapp package is installed, an smsto: SENDTO intent pinned to that
        // package is started with sms_body and chat extras. Otherwise a toast is shown and the
        // store page for the package is opened through a market: URI.
        if (whatsappInstalledOrNot("com.whatsapp")) {
            Uri uri = Uri.parse("smsto:" + num);
            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
            i.setPackage("com.whatsapp");
            i.putExtra("sms_body", "The text goes here");
            i.putExtra("chat", true);
            startActivity(i);
        }
        else
        {
            Uri uri = Uri.parse("market://details?id=" + "com.whatsapp");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            startActivity(goToMarket);
        }
    }
    /**
     * Installation is judged by whether getPackageInfo succeeds; a NameNotFoundException means the
     * package is absent.
     */
    private boolean whatsappInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    @Override
    public void onBackPressed() {
        // The interstitial is shown only if it has already loaded, and finish always follows.
        // overridePendingTransition is called right after finish so the slide-right animation
        // applies to this exit.
        if (interstitialAd1.isLoaded()) {
            interstitialAd1.show();
        }
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }
    // Crops the bitmap to a circle on a slightly larger transparent canvas
    private Bitmap roundbmp(Bitmap bmp) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        // The radius is half the shorter side. A 100×80 photo gives radius 40 on a 114×93 canvas,
        // with the circle centred at (54, 44) and the image drawn at offset (4, 4) to line up with
        // it.
        int radius = Math.min(h / 2, w / 2);
        Bitmap output = Bitmap.createBitmap(w + 14, h + 13, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        p.setAntiAlias(true);
        Canvas c = new Canvas(output);
        c.drawARGB(0, 0, 0, 0);
        p.setStyle(Paint.Style.FILL);
        c.drawCircle((w/2)+4, (h/2)+4, radius, p);
        // SRC_IN keeps bitmap pixels only where the filled circle made the canvas opaque, so
        // everything outside the circle stays transparent; the fill colour itself never shows.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(bmp, 4, 4, p);
        p.setXfermode(null);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.TRANSPARENT);
        p.setStrokeWidth(1);
        c.drawCircle((w/2)+4, (h/2)+4, radius, p);
        return output;
    }
}
