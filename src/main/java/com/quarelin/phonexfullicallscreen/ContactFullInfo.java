/*
 * Shows one contact's details and offers actions on them: call, message, share, copy, chat through
 * com.whatsapp, email, share location, favourite, edit, delete, and block or unblock through a
 * local table. onCreate reads the contact's numbers, photo, phone type, favourite flag and block
 * status from the contacts provider and the app database, keyed by the lookup key in the launching
 * intent. It then normalises the numbers into _Val, which the call, message, share, copy, block
 * and favourite actions read. When a number action has more than one candidate,
 * ActionSheetDialog_multinumber shows a chooser and dispatches on an _ACTION_ code; with one
 * candidate, onClick acts directly. Each action sheet blurs the window root when it opens and
 * removes the blur in its dismiss listener.
 */
package com.quarelin.phonexfullicallscreen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneNumberUtils;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.dm.android.gms.ads.AdView;
import cm.dm.android.gms.ads.NativeExpressAdView;
import cm.dm.android.gms.ads.AdRequest;
import cm.dm.android.gms.ads.InterstitialAd;
import cm.dm.android.gms.ads.MobileAds;

import com.amulyakhare.textdrawable.TextDrawable;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.quarelin.phonexfullicallscreen.database.DataBase;
import com.quarelin.phonexfullicallscreen.helpers.Themehelper;
import com.quarelin.phonexfullicallscreen.helpers.Util;
import com.quarelin.phonexfullicallscreen.helpers.pref_keys;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener: every view registered in onCreate routes to onClick,
 * which branches on the view id.
 */
public class ContactFullInfo extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout _Rel_main, _Rel_msg, _Rel_call, _Rel_main1, _Rel_email, _Rel_direct_mail, _Rel_fav, _Rel_block, _Rel_back, _Rel_rootView, _Rel_direct_call, _Rel_share_loc, _Rel_wapp_detail, _Rel_helper, _Rel_wapp;
    /**
     * _con_id holds the contact lookup key taken from the "lookup" intent extra, not a numeric row
     * id. _block_no and _block_id are filled by checkblocklist or by the block dialog, and
     * _block_id later becomes the row id in the unblock delete.
     */
    String _con_id, _type_phone, _img_string, _block_no, _block_id;

    /**
     * Action codes passed to ActionSheetDialog_multinumber; its switch uses them to pick what a
     * tap on a listed number does.
     */
    final int _ACTION_CALL = 0x00;
    final int _ACTION_MESSAGE = 0x01;
    final int _ACTION_SHARE = 0x02;
    final int _ACTION_COPY = 0x03;
    final int _ACTION_WAPP = 0x04;
    final int _ACTION_SHARE_LOC = 0x05;
    final int _ACTION_BLOCK = 0x06;

    TextView _Text_name, _Text_num, _Text_type,
            _Text_addtofav, _Text_sndmsg, _Text_sharecon, _Text_delete, _Text_edit,
            _Text_allcon, _Text_copy, _Text_email, _Text_notes, _Text_callc, _Text_msgc, _Text_wapp, _Text_mail, _Text_loc, _Text_block, _Text_wapp_number;
    /**
     * _IMG_callc and _IMG_call_sim1 together form the call buttons; their icons and meaning change
     * with the dual-SIM check at the end of onCreate.
     */
    ImageView _IMG, _IMG_isfav, _IMG_back, _IMG_callc, _IMG_msgc, _IMG_callc1, _IMG_msgc1, _IMG_wapp,_IMG_call_sim1;

    View _view_setting, _view_setting1, _view_setting2, _view_setting3, _view_setting4, _view_setting5, _view_setting6,_view_setting7,_view_setting9;
    Intent contactIntent;
    /**
     * _Phno holds the raw numbers from the provider, distinct as exact strings; _Val holds them
     * after dashes and spaces are removed, distinct again after that normalisation.
     */
    ArrayList<String> _Phno = new ArrayList<String>();
    List<String> _Val = new ArrayList<String>();
    /**
     * Filled by ActionSheetDialog_multinumber so the item click handler can read the labels it
     * showed.
     */
    String[] _StringItems;
    /**
     * Loaded in LoadAdd and shown, if ready, when the screen is left through the back row or the
     * back key.
     */
    InterstitialAd interstitialAd1;
    private TextDrawable.IBuilder _mDrawableBuilder;
    /**
     * Numbers collected by getWhatsAppNumbers with the "Message " prefix removed; the chat actions
     * and the chooser read them.
     */
    List<String> _Wapp_number = new ArrayList<String>();
    /**
     * The callbacks do nothing; registering this listener only keeps GPS updates running while a
     * location is shared, and onDestroy unregisters it.
     */
    private final LocationListener _Location_listener = new LocationListener() {

        public void onLocationChanged(Location location) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * SIM names shown as the items of the call chooser dialog
     */
    String[] _SIM_NAME = new String[2];



    /**
     * Builds the whole screen in one pass; the ad setup must come after setContentView because
     * LoadAdd looks up its ad views by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_full_info);
        LoadAdd();

        // Round text drawables serve as the placeholder avatar when the contact has no photo.
        _mDrawableBuilder = TextDrawable.builder().round();

        _Text_name = (TextView) findViewById(R.id.name);
        _Text_num = (TextView) findViewById(R.id.num);
        _Text_type = (TextView) findViewById(R.id.type);
        _IMG = (ImageView) findViewById(R.id.img);

        _IMG_back = (ImageView) findViewById(R.id.back);
        _IMG_callc1 = (ImageView) findViewById(R.id.img_callc);
        _IMG_msgc1 = (ImageView) findViewById(R.id.img_msg);
        _IMG_wapp = (ImageView) findViewById(R.id.img_wapp);
        _IMG_call_sim1 = (ImageView) findViewById(R.id.img_call_sim1);

        _Text_addtofav = (TextView) findViewById(R.id.addtofav);
        _Text_sndmsg = (TextView) findViewById(R.id.sndmsg);
        _Text_sharecon = (TextView) findViewById(R.id.sharecon);
        _Text_allcon = (TextView) findViewById(R.id.allcon);
        _Text_notes = (TextView) findViewById(R.id.notes);
        _Text_callc = (TextView) findViewById(R.id.txt_call);
        _Text_msgc = (TextView) findViewById(R.id.txt_msgc);
        _Text_wapp = (TextView) findViewById(R.id.txt_wapp);
        _Text_mail = (TextView) findViewById(R.id.txt_mail);
        _Text_loc = (TextView) findViewById(R.id.shareloc);
        _Text_block = (TextView) findViewById(R.id.block);
        _Text_delete = (TextView) findViewById(R.id.delete);
        _Text_edit = (TextView) findViewById(R.id.edit);

        // _Rel_main is the parent that every action sheet in this class receives when it is built.
        _Rel_main = (RelativeLayout) ViewFindUtils.find(this.getWindow().getDecorView(), R.id.lout_main);
        _Rel_main1 = (RelativeLayout) findViewById(R.id.main);
        _Rel_fav = (RelativeLayout) findViewById(R.id.lout_fav);
        _Rel_call = (RelativeLayout) findViewById(R.id.lyout_call);
        _Rel_rootView = (RelativeLayout) findViewById(R.id.activity_contact_full_info);
        _Rel_helper = (RelativeLayout) findViewById(R.id.lyout_helper);
        _Rel_direct_call = (RelativeLayout) findViewById(R.id.lyout_callc);
        _Rel_msg = (RelativeLayout) findViewById(R.id.lyout_msg);
        _Rel_wapp = (RelativeLayout) findViewById(R.id.lyout_wapp);
        _Rel_email = (RelativeLayout) findViewById(R.id.lyout_email);
        _Rel_direct_mail = (RelativeLayout) findViewById(R.id.lyout_mail);
        _Rel_share_loc = (RelativeLayout) findViewById(R.id.lout_share_loc);
        _Rel_wapp_detail = (RelativeLayout) findViewById(R.id.lyout_wapp_detail);
        _Rel_block = (RelativeLayout) findViewById(R.id.lyout_block);
        _Rel_back = (RelativeLayout) findViewById(R.id.lyout_back);
        _IMG_isfav = (ImageView) findViewById(R.id.isfav);
        _Text_copy = (TextView) findViewById(R.id.copy);
        _Text_email = (TextView) findViewById(R.id.txt_email);
        _Text_wapp_number = (TextView) findViewById(R.id.txt_wapp_number);
        _IMG_callc = (ImageView) findViewById(R.id.callc);
        _IMG_msgc = (ImageView) findViewById(R.id.msgc);
        _view_setting = findViewById(R.id.view_setting);
        _view_setting1 = findViewById(R.id.view_setting2);
        _view_setting2 = findViewById(R.id.view_setting8);
        _view_setting3 = findViewById(R.id.view_setting4);
        _view_setting4 = findViewById(R.id.view_setting5);
        _view_setting5 = findViewById(R.id.view_setting10);
        _view_setting6 = findViewById(R.id.view_setting6);
        _view_setting7 = findViewById(R.id.view_setting7);
        _view_setting9 = findViewById(R.id.view_setting9);

        // The intent must carry "name" and "lookup" extras; the name fills the title, and the
        // lookup key drives every provider query below.
        contactIntent = getIntent();
        _Text_name.setText(contactIntent.getStringExtra("name"));

        _con_id = contactIntent.getStringExtra("lookup");
        _Phno = getPhoneNumbers(_con_id);
        // Yields the localised label of the first phone row's type, or null when the contact has
        // no phone rows.
        _type_phone = getContactPhone(contactIntent.getStringExtra("lookup"));


        if (String.valueOf(getPhotoUri(_con_id)) == "") {
            _img_string = null;
        } else {
            // getPhotoUri returns null when there is no photo, and String.valueOf turns that into
            // the four-letter text "null", which the photo check further down tests for.
            _img_string = String.valueOf(getPhotoUri(_con_id));
        }

        // The favourite flag is taken from the first raw number only; with no numbers it stays
        // false.
        Boolean _isfav = false;

        if (_Phno != null) {
            if (_Phno.size() > 0) {
                _isfav = fromFavourites(getApplicationContext(), _Phno.get(0));
            }
        }

        if (_Phno.size() != 0 && _Phno!=null) {

            // Normalises each number and keeps the first copy. For example, "555-0100" and "555
            // 0100" both become "5550100", so _Val gets one entry and the later
            // single/multiple-number branches see one number.
            for (int i = 0; i < _Phno.size(); i++) {
                String str = _Phno.get(i);

                str = str.replace("-", "");
                str = str.trim().replace(" ", "");

                Boolean isExist = _Val.contains(str);
                if(!isExist) {
                    _Val.add(str);
                }
            }

            // Joining with <br> and rendering as HTML puts each number on its own line in the
            // number view.
            _Text_num.setText(Html.fromHtml(TextUtils.join("<br>", _Val.toArray())));
        }else{
            // With one number, the call and message branches of onClick later read this text view
            // as the number itself.
            _Text_num.setText("No number");
        }

        // A starred contact shows the star icon and hides the add-to-favourites row.
        if (_isfav) {
            _IMG_isfav.setVisibility(View.VISIBLE);
            _Rel_fav.setVisibility(View.GONE);
        }

        // On a match, checkblocklist also stores the blocked number and its row id, which the
        // unblock branch of onClick needs.
        if(checkblocklist(_Val)) {
            _Text_block.setText("Unblock this Caller");
        }

        // A photo URI is decoded into a bitmap and cut round by roundbmp; decoding failures are
        // printed and leave the image view unchanged.
        if (!_img_string.equalsIgnoreCase("null")) {
            try {
                Bitmap resizedBitmap;
                Bitmap imageSrc = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.parse(_img_string));

                resizedBitmap = roundbmp(imageSrc);

                _IMG.setImageBitmap(resizedBitmap);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {

            // no photo: show the first letter of the name
            String name = contactIntent.getStringExtra("name");
            // The first character of the intent's name goes on a round tile in the first theme
            // text-drawable colour.
            TextDrawable drawable = _mDrawableBuilder.build(String.valueOf(name.charAt(0)), Color.parseColor(Themehelper.textdrawable_color[0]));
            _IMG.setImageDrawable(drawable);

        }

        if (_type_phone != null) {
            // The provider label is shown lower-cased, for example a mobile type label becomes
            // "mobile"; with no phone rows the default text "mobile" is used instead.
            _Text_type.setText(_type_phone.toString().toLowerCase());
        } else {
            _Text_type.setText("mobile");
        }

        _Rel_call.setOnClickListener(this);
        _IMG_msgc.setOnClickListener(this);
        _Text_addtofav.setOnClickListener(this);
        _Text_sndmsg.setOnClickListener(this);
        _Text_sharecon.setOnClickListener(this);
        _Rel_main1.setOnClickListener(this);
        _Text_delete.setOnClickListener(this);
        _Text_edit.setOnClickListener(this);
        _Text_copy.setOnClickListener(this);
        _Rel_direct_call.setOnClickListener(this);
        _Rel_msg.setOnClickListener(this);
        _Rel_wapp.setOnClickListener(this);
        _Rel_direct_mail.setOnClickListener(this);
        _Rel_share_loc.setOnClickListener(this);
        _Rel_email.setOnClickListener(this);
        _Rel_wapp_detail.setOnClickListener(this);
        _Rel_block.setOnClickListener(this);
        _Rel_back.setOnClickListener(this);
        _IMG_call_sim1.setOnClickListener(this);
        _IMG_callc.setOnClickListener(this);
        // Applies theme colours to the separator views and the listed text views; the order inside
        // each array does not matter because each array gets one colour.
        setdialertheme(new View[]{_view_setting, _view_setting1, _view_setting2, _view_setting3, _view_setting4, _view_setting5, _view_setting6,_view_setting7,_view_setting9},
                new TextView[]{_Text_allcon, _Text_edit, _Text_num, _Text_sndmsg, _Text_sharecon, _Text_copy, _Text_addtofav, _Text_wapp,_Text_msgc, _Text_callc, _Text_mail, _Text_loc,_Text_email,_Text_block});

        getEMAIL(_con_id);
        // WhatsApp rows are matched by the displayed name, so this runs after the name text is set
        // above.
        getWhatsAppNumbers(_Text_name.getText().toString());


        try {
            // TelephonyInfo decides how the call buttons look: two icons on a dual-SIM device
            // whose second SIM is ready, one icon otherwise.
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(ContactFullInfo.this);

            String imsiSIM1 = telephonyInfo.getImsiSIM1();
            String imsiSIM2 = telephonyInfo.getImsiSIM2();

            boolean isSIM1Ready = telephonyInfo.isSIM1Ready();
            boolean isSIM2Ready = telephonyInfo.isSIM2Ready();



            boolean isDualSIM = telephonyInfo.isDualSIM();


            Log.i("isDualSIM", " IME1 : " + imsiSIM1 +
                    "\n" +
                    " IME2 : " + imsiSIM2 +
                    "\n" +
                    " IS DUAL SIM : " + isDualSIM +
                    "\n" +
                    " IS SIM1 READY : " + isSIM1Ready +
                    "\n" +
                    " IS SIM2 READY : " + isSIM2Ready +
                    "\n");


            // In dual mode _IMG_call_sim1 shows the SIM 1 icon and _IMG_callc the SIM 2 icon, so
            // in onClick a tap on callc calls through slot 1 and a tap on img_call_sim1 through
            // slot 0.
            if(isDualSIM && isSIM2Ready) {
                _IMG_call_sim1.setVisibility(View.VISIBLE);
                Bitmap sim1 = getdrawables(0, R.drawable.ic_call_sim1);
                _IMG_call_sim1.setImageBitmap(sim1);

                Bitmap call = getdrawables(0, R.drawable.ic_call_sim2);
                _IMG_callc.setImageBitmap(call);

            }else{
                _IMG_call_sim1.setVisibility(View.GONE);
                Bitmap call = getdrawables(0, R.drawable.callc);
                _IMG_callc.setImageBitmap(call);
            }

        }catch (Exception e){
            _IMG_call_sim1.setVisibility(View.GONE);
            Bitmap call = getdrawables(0, R.drawable.callc);
            _IMG_callc.setImageBitmap(call);
        }

    }

    // Load ad and show
    private void LoadAdd() {
        // Initialize the Mobile Ads SDK with an AdMob App ID.
        MobileAds.initialize(ContactFullInfo.this.getApplicationContext(), getString(R.string.APP_ID));

        // The banner stays hidden until it loads; onAdLoaded then makes it visible.
        final AdView adView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice(getString(R.string.TEST_DEVICE_ID)).build();
        adView.loadAd(adRequest);
        adView.setAdListener(new cm.dm.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });

        //Native ad integration
        final NativeExpressAdView adView1 = (NativeExpressAdView) findViewById(R.id.adView_native1);
        // All five native views share one request; only the first view's load reveals the
        // horizontal scroller that holds them.
        final NativeExpressAdView adView2 = (NativeExpressAdView) findViewById(R.id.adView_native2);
        final NativeExpressAdView adView3 = (NativeExpressAdView) findViewById(R.id.adView_native3);
        final NativeExpressAdView adView4 = (NativeExpressAdView) findViewById(R.id.adView_native4);
        final NativeExpressAdView adView5 = (NativeExpressAdView) findViewById(R.id.adView_native5);

        AdRequest navtiveadRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.TEST_DEVICE_ID)).build();
        adView1.loadAd(navtiveadRequest);
        adView2.loadAd(navtiveadRequest);
        adView3.loadAd(navtiveadRequest);
        adView4.loadAd(navtiveadRequest);
        adView5.loadAd(navtiveadRequest);

        adView1.setAdListener(new cm.dm.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                HorizontalScrollView hv = (HorizontalScrollView) findViewById(R.id.scroll_native);
                hv.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });


        //Interstitial Ad Integration
        interstitialAd1 = new InterstitialAd(ContactFullInfo.this);
        // The interstitial only starts loading here; it is shown later from onBackPressed or the
        // back row, and only if it has finished loading.
        interstitialAd1.setAdUnitId(getString(R.string.INT_ID));
        // Create ad request.
        AdRequest adRequest1 = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice(getString(R.string.TEST_DEVICE_ID)).build();
        // Begin loading your interstitial.
        interstitialAd1.loadAd(adRequest1);
    }

    /**
     * Compares every row of tblblock against every normalised number with
     * PhoneNumberUtils.compare, which matches numbers loosely rather than as exact text. On the
     * first match it records that number and the row id, closes the cursor and database, and
     * returns true; otherwise it returns false after closing both.
     */
    private Boolean checkblocklist(List<String> _Val) {
        DataBase db = new DataBase(getApplicationContext());
        db.open();

        Cursor cursor = db.fetchAll("tblblock");

        if(cursor != null && cursor.getCount() > 0){
            while (cursor.moveToNext()){
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String no = cursor.getString(cursor.getColumnIndex("number"));
                for(int i = 0; i <  _Val.size(); i++){
                    if(PhoneNumberUtils.compare(no, _Val.get(i))){
                        // Stored trimmed so it equals the form in which ActionSheetDialog_block
                        // inserts numbers.
                        this._block_no = _Val.get(i).trim();
                        this._block_id = id;
                        cursor.close();
                        db.close();
                        return true;
                    }
                }
            }
        }
        if(cursor != null){
            cursor.close();
        }
        db.close();

        return false;

    }

    /**
     * Finds WhatsApp raw contacts with exactly this primary display name and collects their
     * profile numbers.
     */
    public void getWhatsAppNumbers(String displayName) {
        // Cleared first so repeated calls do not pile up numbers from earlier lookups.
        _Wapp_number.clear();
        // Step one finds raw contacts of account type com.whatsapp whose primary display name
        // equals the given name exactly, so a contact renamed in one account but not the other is
        // not matched.
        Cursor contactrawcursor = getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts._ID},
                ContactsContract.RawContacts.ACCOUNT_TYPE + "= ? AND " + ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY + " = ?",
                new String[]{"com.whatsapp", displayName},
                null);
        while (contactrawcursor.moveToNext()) {
            String id = contactrawcursor.getString(contactrawcursor.getColumnIndex(ContactsContract.RawContacts._ID));
            // Step two reads DATA3 of each raw contact's profile data row; that column carries a
            // label such as "Message 12345".
            Cursor contactcursor = getContentResolver().query(
                    ContactsContract.Data.CONTENT_URI,
                    new String[]{ContactsContract.Data.DATA3},
                    ContactsContract.Data.MIMETYPE + " = ? " + "AND " + ContactsContract.Data.RAW_CONTACT_ID + " = ? ",
                    new String[]{"vnd.android.cursor.item/vnd.com.whatsapp.profile", id}, null);
            while (contactcursor.moveToNext()) {
                String profileLabel = contactcursor.getString(0);
                if (!TextUtils.isEmpty(profileLabel)) {
                    // Only labels that begin with "Message " give a number, for example "Message
                    // 12345" adds "12345"; the detail row is still shown for any non-empty label.
                    if (profileLabel.startsWith("Message ")) {
                        _Wapp_number.add(profileLabel.replace("Message ", ""));
                    }
                    // The detail text is rebuilt on each row, so it ends up listing all collected
                    // numbers, one per line.
                    _Text_wapp_number.setText(Html.fromHtml(TextUtils.join("<br>", _Wapp_number.toArray())));
                    _Rel_wapp_detail.setVisibility(View.VISIBLE);
                    Log.e("whatsapp", String.format("%s - %s", displayName, profileLabel));
                }
            }
            contactcursor.close();
        }
        contactrawcursor.close();
        // With no numbers the chat shortcut is disabled and greyed with the theme's setting
        // colour, so its click never reaches onClick.
        if (_Wapp_number.size() == 0) {
            _Rel_wapp.setEnabled(false);
            ImageView imgwapp = (ImageView) findViewById(R.id.img_wapp);
            imgwapp.setImageResource(R.drawable.ic_des_wapp);
            _Text_wapp.setTextColor(Color.parseColor(Themehelper.setting_back_color[0]));
        }

    }

    /**
     * Shows only the first email row for the lookup key; "data1" is the address column and "data2"
     * the type. With no rows, the email row is hidden and the mail shortcut disabled and greyed.
     */
    private void getEMAIL(String lookup) {
        Cursor emailCur = getContentResolver().query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                null, ContactsContract.CommonDataKinds.Email.LOOKUP_KEY + " = ?", new String[]{lookup}, null);
        Log.e("EMAIL...", "" + emailCur.getCount());
        if (emailCur.getCount() > 0) {

            emailCur.moveToFirst();
            Log.e("emailIdOfContact...", emailCur.getString(emailCur.getColumnIndex("data1")));
            Log.e("emailType...", "" + emailCur.getInt(emailCur.getColumnIndex("data2")));
            _Text_email.setText(emailCur.getString(emailCur.getColumnIndex("data1")));
            _Rel_email.setVisibility(View.VISIBLE);
            _Rel_direct_mail.setEnabled(true);
        }else{
            _Rel_email.setVisibility(View.GONE);
            _Rel_direct_mail.setEnabled(false);
            ImageView imgmail = (ImageView) findViewById(R.id.img_mail);
            imgmail.setImageResource(R.drawable.ic_desable_mail);
            _Text_mail.setTextColor(Color.parseColor(Themehelper.setting_back_color[0]));
        }

        emailCur.close();
    }

    private void setdialertheme(View[] view, TextView[] text) {

        // The theme preference is parsed here, and the colours below all come from index 0 of the
        // Themehelper arrays.
        Integer.parseInt(getpreferences(pref_keys.dialer_theme));

        _Text_name.setTextColor(Color.parseColor(Themehelper.text_color[0]));
        _Text_type.setTextColor(Color.parseColor(Themehelper.text_color[0]));

        TextView email_type = (TextView)findViewById(R.id.email_type);
        email_type.setTextColor(Color.parseColor(Themehelper.text_color[0]));

        _Rel_main1.setBackgroundColor(Color.parseColor(Themehelper.back_color[0]));
        _Rel_helper.setBackgroundColor(Color.TRANSPARENT);

        _Rel_rootView.setBackgroundColor(Color.parseColor(Themehelper.back_color[0]));

        _Text_delete.setTextColor(Color.parseColor(Themehelper.delete_text_color[0]));

        // Every separator view receives the same separator colour.
        for (int i = 0; i < view.length; i++) {
            view[i].setBackgroundColor(Color.parseColor(Themehelper.saparator[0]));
        }
        // The two arrays are parallel: each drawable is tinted by getdrawables and set on the
        // image view at the same position.
        int[] drawable = {R.drawable.backfinish,R.drawable.callc};
        ImageView[] img = {_IMG_back,_IMG_callc};

        for (int i = 0; i < drawable.length; i++) {
            Bitmap IconBitmap;
            IconBitmap = getdrawables(0, drawable[i]);
            img[i].setImageBitmap(IconBitmap);
        }

        // Every listed text view receives the info text colour, overriding any colour set earlier,
        // which is why the delete text is coloured separately above.
        for (int i = 0; i < text.length; i++) {
            text[i].setTextColor(Color.parseColor(Themehelper.info_text_color[0]));
        }

    }


    /**
     * Tints the drawable with the info icon colour at the given index. Every caller passes 0.
     */
    private Bitmap getdrawables(int index, int drawableId) {
        Drawable drawable = getResources().getDrawable(drawableId);
        getpreferences(pref_keys.infotext_color);

        return Util.changeImageColor(Util.convertDrawableToBitmap(drawable), Color.parseColor(Themehelper.info_icon_color[index]));
    }

    /**
     * All preferences live in the private file "pref"; a missing key reads as "0".
     */
    private String getpreferences(String key) {
        SharedPreferences pref = getSharedPreferences("pref", Context.MODE_PRIVATE);
        return pref.getString(key, "0");

    }

    /**
     * commit writes synchronously, so the value is on disk when the method returns.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences pref = getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * List adapter over a list of numbers: each row shows one number, and tapping its message icon
     * opens an SMS view for that number. The action code and colour passed in are stored on the
     * adapter.
     */
    public class Adapter_phno extends BaseAdapter {
        private Context context;
        private List<String> phno = new ArrayList<>();
        String color;
        int action;

        public Adapter_phno(Context c, List<String> phno, int action, String color) {
            this.context = c;
            this.phno = phno;
            this.action = action;
            this.color = color;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list shows no rows.
            return (phno != null) ? phno.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = new View(context);
            // A new row is inflated on every call and the recycled view is ignored, so the holder
            // set as tag is fresh each time.
            row = inflater.inflate(R.layout.phnolist_item, null);
            final ViewHolderItem viewHolder = new ViewHolderItem();
            viewHolder.imgicon = (ImageView) row.findViewById(R.id.img_msg);
            viewHolder.img_call = (ImageView) row.findViewById(R.id.img_call);
            viewHolder.txt_no = (TextView) row.findViewById(R.id.txt_ph);

            row.setTag(viewHolder);

            viewHolder.txt_no.setText(phno.get(position));

            // The SMS target is read back from the row's own text view, so it is the number shown
            // in that row; any failure to start the activity shows a toast.
            viewHolder.imgicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", viewHolder.txt_no.getText().toString(), null));
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Unable to send sms try again later!", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            return row;
        }

        class ViewHolderItem {
            ImageView imgicon, img_call;
            TextView txt_no;
        }
    }

    /**
     * Returns the contact's phone numbers in provider order sorted by display name, keeping only
     * the first copy of each exact string. Numbers that differ only in spacing or dashes both stay
     * here; onCreate merges them.
     */
    private ArrayList<String> getPhoneNumbers(String lookupKey) {
        ArrayList<String> list = new ArrayList<String>();

        Cursor phones = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY + "=?",
                new String[]{lookupKey}, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");

        while (phones.moveToNext()) {
            Boolean isExist = list.contains(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
            if (!isExist) {
                list.add(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
            }
        }
        phones.close();

        return list;

    }

    /**
     * Scans every phone row of the contact; the last row's values win. It prefers the full photo
     * URI and falls back to the thumbnail, returning null when neither exists or the lookup key is
     * null.
     */
    public String getPhotoUri(String lookupKey) {
        String result, photo_uri = null, photo_thumb_uri = null;
        if (lookupKey != null) {
            ContentResolver cr = this.getContentResolver();
            String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.PHOTO_URI, ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI};

            Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY + "=?", new String[]{lookupKey}, null);

            while (cur.moveToNext()) {
                photo_uri = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
                photo_thumb_uri = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));
            }
            if (photo_uri == null)
                result = photo_thumb_uri;
            else
                result = photo_uri;

            cur.close();
            return result;
        } else {

            return photo_uri;
        }
    }

    /**
     * Uses only the first phone row: its numeric TYPE is mapped to the platform's string resource
     * for that type, for example the mobile type gives its localised label. With no rows it
     * returns null.
     */
    public String getContactPhone(String lookupKey) {
        String phnoType = null;

        Cursor phoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY + "=?",
                new String[]{lookupKey}, null);

        if (phoneCursor.moveToFirst()) {
            int phone_type = phoneCursor.getInt(phoneCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE));
            phnoType = getResources().getString(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(phone_type));
            phoneCursor.close();
        } else {
            phoneCursor.close();
        }
        return phnoType;

    }

    /**
     * Looks the number up through the PhoneLookup filter URI and returns true as soon as a
     * matching row is starred (STARRED equal to 1). Any exception is logged and the result stays
     * false.
     */
    public static boolean fromFavourites(Context context, String phoneNumber) {
        boolean starred = false;
        try {
            String[] projection = new String[]{ContactsContract.PhoneLookup.STARRED};

            Uri contacturi = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));

            Cursor cursor = context.getContentResolver().query(contacturi, projection, ContactsContract.PhoneLookup.NUMBER + "=?", new String[]{phoneNumber}, null);

            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    if (cursor.getInt(cursor.getColumnIndex(ContactsContract.PhoneLookup.STARRED)) == 1) {
                        starred = true;
                        System.out.println("OUTPUT: " + cursor.getInt(0));
                        return starred;
                    }
                    cursor.moveToNext();
                }
            }

        } catch (SQLiteException e) {
            Log.i("", "" + e);
        } catch (Exception e) {
            Log.i("", "" + e);
        }


        return starred;
    }

    /**
     * The item id is read but not acted on; handling goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();


        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("ShowToast")
    @Override
    public void onClick(View view) {

        // Call icon: several numbers open the chooser with flag 0, so the SIM chooser appears only
        // when the SIM 1 icon is visible. With one number, the slot follows the icon layout set in
        // onCreate.
        if (view.getId() == R.id.callc) {
            if (_Val.size() > 1) {
                ActionSheetDialog_multinumber("Select number for call", _ACTION_CALL, 0);
            } else {
                // Without CALL_PHONE the tap only asks for the permission; the user must tap again
                // once it is granted.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {

                    if(_IMG_call_sim1.getVisibility() == View.VISIBLE) {
                        TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getApplicationContext());
                        boolean isSIM2Ready = telephonyInfo.isSIM2Ready();
                        if (isSIM2Ready) {

                            // Slot 1 is the second SIM; the number comes from the number view,
                            // which holds the single number at this point.
                            makecall(1,_Text_num.getText().toString());

                        } else {
                            Toast.makeText(getApplicationContext(), "Mobile network not available", Toast.LENGTH_SHORT).show();
                        }
                    }else{

                        TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getApplicationContext());
                        boolean isSIM1Ready = telephonyInfo.isSIM1Ready();
                        if (isSIM1Ready) {

                            makecall(0,_Text_num.getText().toString());

                        } else {
                            Toast.makeText(getApplicationContext(), "Mobile network not available", Toast.LENGTH_SHORT).show();
                        }
                    }


                }
            }
        } else if (view.getId() == R.id.lyout_call) {
            // Call row: several numbers open the chooser with flag 1, so the chosen number always
            // goes through checksim; no numbers gives a toast.
            if (_Val.size() > 1) {
                ActionSheetDialog_multinumber("Select number for call", _ACTION_CALL, 1);
            } else if (_Val.size() == 0) {
                Toast.makeText(getApplicationContext(), "Number not found", Toast.LENGTH_SHORT).show();
            } else {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getApplicationContext());
                    try {

                        boolean isSIM2Ready = telephonyInfo.isSIM2Ready();
                        // On a dual-SIM device with SIM 2 ready, SIM names are built from the
                        // active subscriptions and the SIM chooser is shown; otherwise slot 0 is
                        // used if SIM 1 is ready.
                        if (telephonyInfo.isDualSIM() && isSIM2Ready) {

                            try {
                                SubscriptionManager localSubscriptionManager = (SubscriptionManager) getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                                List<SubscriptionInfo> simInfoList = localSubscriptionManager.getActiveSubscriptionInfoList();

                                if (simInfoList != null && simInfoList.size() > 0) {
                                    for (int i = 0; i < simInfoList.size(); i++) {
                                        SubscriptionInfo objSimInfo = simInfoList.get(i);
                                        Log.i("carrierName", "" + objSimInfo.getCarrierName().toString());
                                        Log.i("mobileNo", "" + objSimInfo.getNumber());

                                        // Labels take the form "SIM 1 <carrier>". _SIM_NAME has
                                        // two entries, so the catch below also covers any failure
                                        // while building them and falls back to plain names.
                                        _SIM_NAME[i] = "SIM " + (i + 1) + " " + objSimInfo.getCarrierName().toString();
                                    }
                                }

                                ActionSheetDialog_call(_Val.get(0));
                            } catch (Exception e) {
                                _SIM_NAME[0] = "SIM 1";
                                _SIM_NAME[1] = "SIM 2";
                                ActionSheetDialog_call(_Val.get(0));
                            }


                        } else {
                            // Single-SIM path: calls straight through slot 0 when SIM 1 is ready,
                            // else tells the user the network is unavailable.
                            boolean isSIM1Ready = telephonyInfo.isSIM1Ready();
                            if (isSIM1Ready) {

                                makecall(0, _Val.get(0));

                            } else {
                                Toast.makeText(getApplicationContext(), "Mobile network not available", Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (Exception e) {
                        // If reading the dual-SIM state throws, the code still tries a plain slot
                        // 0 call when SIM 1 reports ready.
                        Log.e("errrr", "" + e);

                        boolean isSIM1Ready = telephonyInfo.isSIM1Ready();
                        if (isSIM1Ready) {

                            makecall(0, _Val.get(0));

                        } else {
                            Toast.makeText(getApplicationContext(), "Mobile network not available", Toast.LENGTH_SHORT).show();
                        }
                    }


                }
            }
        }else if (view.getId() == R.id.img_call_sim1) {
            // SIM 1 icon, visible only in dual mode: several numbers go through the chooser with
            // flag 1; one number calls slot 0 with the number view's text.
            if (_Val.size() > 1) {
                ActionSheetDialog_multinumber("Select number for call", _ACTION_CALL, 1);
            } else {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {

                    TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getApplicationContext());
                    boolean isSIM1Ready = telephonyInfo.isSIM1Ready();
                    if (isSIM1Ready) {

                        makecall(0, _Text_num.getText().toString());

                    } else {
                        Toast.makeText(getApplicationContext(), "Mobile network not available", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (view.getId() == R.id.addtofav) {
            // The favourite sheet always offers the first normalised number; with none, the null
            // makes it show "Number not found".
            ActionSheetDialogNoTitle(_Val.size() > 0 ? _Val.get(0) : null);
        } else if (view.getId() == R.id.sndmsg) {
            // Send message: with one number, the SMS view is opened for the number view's text.
            if (_Val.size() > 1) {
                ActionSheetDialog_multinumber("Select number for message", _ACTION_MESSAGE, 0);
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", _Text_num.getText().toString(), null));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "Unable to send sms try again later!", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (view.getId() == R.id.sharecon) {
            if (_Val.size() > 1) {
                ActionSheetDialog_multinumber("Select number for share", _ACTION_SHARE, 0);
            } else {
                // Shares the contact name and its single number as plain text through the system
                // chooser.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = _Text_num.getText().toString();
                String shareSub = "Subject Here";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, contactIntent.getStringExtra("name") + "\n" + shareBody);
                startActivity(Intent.createChooser(sharingIntent, "iCallScreen pro"));
            }

        } else if (view.getId() == R.id.main) {

        } else if (view.getId() == R.id.delete) {
            ActionSheetDialogNoTitleDelete();
        } else if (view.getId() == R.id.edit) {
            try {
                Intent i;
                i = new Intent(Intent.ACTION_EDIT);
                // The edit URI needs a numeric contact id, which getcontactID finds from the first
                // number; when no contact matches, it returns "0". A missing number or any failure
                // to start the editor shows a toast instead.
                Uri u = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(getcontactID(_Val.get(0))));
                i.setData(u);
                startActivity(i);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Contact cant edit", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.msgc) {
            if (_Val.size() > 1) {
                ActionSheetDialog_multinumber("Select number for message", _ACTION_MESSAGE, 0);

            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", _Text_num.getText().toString(), null));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "Unable to send sms try again later!", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (view.getId() == R.id.copy) {
            // Copy: several numbers open the chooser; a single number is copied with its spaces
            // removed.
            if (_Val.size() > 1) {
                ActionSheetDialog_multinumber("Select number for copy", _ACTION_COPY, 0);
            } else {
                if (_Val.size() == 0 || _Val == null) {
                    Toast.makeText(getApplicationContext(), "Number not found", Toast.LENGTH_SHORT).show();
                } else {
                    String _clip_ph = _Val.get(0).replace(" ", "");
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("copy", _clip_ph);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getApplicationContext(), "Number copied", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (view.getId() == R.id.lyout_callc) {
            // Call-shortcut row: the same flow as the call row, except the single-SIM and error
            // paths build the ACTION_CALL intent directly without a slot extra.
            if (_Val.size() > 1) {
                ActionSheetDialog_multinumber("Select number for call", _ACTION_CALL, 1);
            } else if (_Val.size() == 0) {
                Toast.makeText(getApplicationContext(), "Number not found", Toast.LENGTH_SHORT).show();
            } else {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getApplicationContext());
                    try {

                        boolean isSIM2Ready = telephonyInfo.isSIM2Ready();

                        if (telephonyInfo.isDualSIM() && isSIM2Ready) {

                            try {
                                SubscriptionManager localSubscriptionManager = (SubscriptionManager) getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                                List<SubscriptionInfo> simInfoList = localSubscriptionManager.getActiveSubscriptionInfoList();

                                if (simInfoList != null && simInfoList.size() > 0) {
                                    for (int i = 0; i < simInfoList.size(); i++) {
                                        SubscriptionInfo objSimInfo = simInfoList.get(i);
                                        Log.i("carrierName", "" + objSimInfo.getCarrierName().toString());
                                        Log.i("mobileNo", "" + objSimInfo.getNumber());

                                        _SIM_NAME[i] = "SIM " + (i + 1) + " " + objSimInfo.getCarrierName().toString();
                                    }
                                }


                                ActionSheetDialog_call(_Val.get(0));
                            } catch (NoSuchMethodError e) {
                                // NoSuchMethodError is an Error rather than an Exception, so it
                                // needs its own catch; it arises when the subscription API is
                                // missing on the device, and plain SIM names are used then.
                                _SIM_NAME[0] = "SIM 1";
                                _SIM_NAME[1] = "SIM 2";

                                ActionSheetDialog_call(_Val.get(0));

                            } catch (Exception e) {
                                _SIM_NAME[0] = "SIM 1";
                                _SIM_NAME[1] = "SIM 2";

                                ActionSheetDialog_call(_Val.get(0));
                            }


                        } else {
                            boolean isSIM1Ready = telephonyInfo.isSIM1Ready();
                            if (isSIM1Ready) {


                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + Uri.encode(_Val.get(0))));
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), "Mobile network not available", Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (Exception e) {
                        Log.e("errrr", "" + e);

                        boolean isSIM1Ready = telephonyInfo.isSIM1Ready();
                        if (isSIM1Ready) {


                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + Uri.encode(_Val.get(0))));
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "Mobile network not available", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
        } else if (view.getId() == R.id.lyout_msg) {
            if (_Val.size() > 1) {
                ActionSheetDialog_multinumber("Select number for message", _ACTION_MESSAGE, 0);
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", _Text_num.getText().toString(), null));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "Unable to send sms try again later!", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (view.getId() == R.id.lyout_wapp) {
            // The chat shortcut and the detail row behave the same: several numbers open the
            // chooser with the WhatsApp list, otherwise the detail text, which then holds at most
            // one number, is passed on.
            if (_Wapp_number.size() > 1) {
                ActionSheetDialog_multinumber("Select whatsapp number", _ACTION_WAPP, 0);
            } else {
                callwapp(_Text_wapp_number.getText().toString());
            }
        } else if (view.getId() == R.id.lyout_mail) {
            // Both email views open a mail composer addressed to the shown address through an app
            // chooser; the mailto data with no address limits the chooser to email apps.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{_Text_email.getText().toString()});
            intent.setData(Uri.parse("mailto:"));
            startActivity(Intent.createChooser(intent, "Select Your Email App:"));
        } else if (view.getId() == R.id.lyout_email) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{_Text_email.getText().toString()});
            intent.setData(Uri.parse("mailto:"));
            startActivity(Intent.createChooser(intent, "Select Your Email App:"));
        } else if (view.getId() == R.id.lout_share_loc) {
            // Without fine-location permission, the tap only requests it.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            } else {

                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                Boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                Boolean networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                // Both the GPS and the network provider must be enabled; for example, GPS on with
                // network off still opens the settings prompt.
                if (!gpsEnabled || !networkEnabled) {
                    this.showSettingsAlert();
                } else {


                    // Registers for GPS updates to get a position fix. The share itself uses the
                    // last passive location known at the time of the tap. Every tap registers the
                    // same listener, which onDestroy removes.
                    lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 10, _Location_listener);

                    Location loc = lm.getLastKnownLocation("passive");
                    // Until some provider has a fix there is no last location to share.
                    if (loc == null) {
                        Toast.makeText(getApplicationContext(), "Location not found try again later!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    double longitude = loc.getLongitude();
                    double latitude = loc.getLatitude();
                    // The shared text is a maps search link built from latitude then longitude.
                    String myLocation = "http://maps.google.com/?q=" + latitude + "," + longitude;

                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Here is my location");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, myLocation);
                    startActivity(Intent.createChooser(sharingIntent, "Share via"));

                }
            }
        } else if (view.getId() == R.id.lyout_wapp_detail) {
            if (_Wapp_number.size() > 1) {
                ActionSheetDialog_multinumber("Select whatsapp number", _ACTION_WAPP, 0);
            } else {
                callwapp(_Text_wapp_number.getText().toString());
            }
        } else if (view.getId() == R.id.lyout_block) {

            // The block label itself records the state: "Block this Caller" means not blocked, and
            // any other text takes the unblock branch.
            if (_Text_block.getText().toString().equalsIgnoreCase("Block this Caller")) {

                if (_Val.size() > 1) {
                    ActionSheetDialog_multinumber("Select number for block", _ACTION_BLOCK, 0);
                } else {

                    if (_Val.size() != 0) {
                        String ph = _Val.get(0).trim();
                        ActionSheetDialog_block(ph);
                    }
                }
            }
            else{
                    // Unblocking deletes the tblblock row whose id was recorded by checkblocklist
                    // or by the block dialog, and on success restores the block label.
                    DataBase db = new DataBase(getApplicationContext());
                    db.open();

                    Boolean isDeleted = db.delete_block("tblblock", "id = " + _block_id, null);

                    db.close();
                    if(isDeleted){
                        Toast.makeText(getApplicationContext(), "Removed from blocklist", Toast.LENGTH_SHORT).show();
                        _Text_block.setText("Block this Caller");
                    }else{
                        Toast.makeText(getApplicationContext(), "Remove failed!", Toast.LENGTH_SHORT).show();
                    }
            }
        } else if (view.getId() == R.id.lyout_back) {

            // The interstitial shows only if loading has finished; the activity finishes either
            // way with the slide-out animation.
            if (interstitialAd1.isLoaded()) {
                interstitialAd1.show();
            }

            ContactFullInfo.this.finish();
            ContactFullInfo.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * Places the call with the slot index as an extra, 0 for the first SIM and 1 for the second;
     * without CALL_PHONE it requests the permission instead and places no call.
     */
    private void makecall(int slot, String number) {
        Intent intentCall = new Intent(Intent.ACTION_CALL);
        intentCall.putExtra("com.android.phone.extra.slot", slot);
        intentCall.setData(Uri.parse("tel:"+ Uri.encode(number)));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        }else{
            startActivity(intentCall);
        }
    }


    /**
     * Unregisters the location listener that the share-location tap may have registered, so GPS
     * updates stop with the activity.
     */
    @Override
    protected void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(_Location_listener);
        super.onDestroy();
    }

    /**
     * Offers a jump to the system location settings; "No" just closes the dialog.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle("GPS Not Enabled");

        // Setting Dialog Message
        alertDialog
                .setMessage("Do you wants to turn On GPS");

        // On pressing Yes button
        alertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                        ContactFullInfo.this.startActivity(intent);
                    }
                });


        // on pressing No button
        alertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Shows the two SIM labels as an action sheet; the tapped position is passed to makecall as
     * the slot, so the order of _SIM_NAME must match the slot order.
     */
    private void ActionSheetDialog_call(final String num) {

        // Fills in plain labels when no subscription names were built, so the sheet never gets a
        // null item.
        if (_SIM_NAME[0] == null || _SIM_NAME[1] == null) {
            _SIM_NAME[0] = "SIM 1";
            _SIM_NAME[1] = "SIM 2";
        }
        // The window root is blurred with radius 25 at sampling 2 while the sheet is open; the
        // dismiss listener removes the blur.
        jp.wasabeef.blurry.Blurry.with(this).radius(25).sampling(2).onto((ViewGroup) this.getWindow().getDecorView().getRootView());
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(this, _SIM_NAME, _Rel_main);
        dialog.isTitleShow(false)
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here all the events connected with ActionSheetDialog will be triggered ;)
                makecall(position,num);
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                jp.wasabeef.blurry.Blurry.delete((ViewGroup) ContactFullInfo.this.getWindow().getDecorView().getRootView());
            }
        });
    }

    /**
     * Asks for confirmation with a single red "Block Contact" item under an explanatory title. The
     * _Val check passes whenever the list exists, even if it is empty.
     */
    private void ActionSheetDialog_block(final String ph) {
        if (_Val != null) {
            final String[] stringItems = {"Block Contact"};
            jp.wasabeef.blurry.Blurry.with(this).radius(25).sampling(2).onto((ViewGroup) this.getWindow().getDecorView().getRootView());
            final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(this, stringItems, _Rel_main);

            dialog.itemTextColor(Color.parseColor("#ff0000"));
            dialog.title("You will not receive phone calls from people on the block list.");
            dialog.titleHeight(60.0F);
            dialog.isTitleShow(true)
                    .show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Here all the events connected with ActionSheetDialog will be triggered ;)
                    if (!stringItems[position].equalsIgnoreCase("You will not receive phone calls from people on the block list.")) {

                        // The single item never equals the title text, so any tap inserts a row
                        // with the lookup key and the number into tblblock.
                        ContentValues cv=new ContentValues();
                        cv.put("contact_id",_con_id);
                        cv.put("number",ph);
                        DataBase db=new DataBase(getApplicationContext());
                        db.open();

                        db.insert("tblblock", cv);

                        _block_no = ph;
                        // The row id is read back by number so that an unblock in the same session
                        // can delete the row; if no row is found, _block_id keeps its earlier
                        // value.
                        Cursor c = db.select("tblblock", new String[] { "id"},
                                "number=?",
                                new String[] { ph });
                        if(c.getCount() != 0 && c != null){
                            c.moveToFirst();
                            _block_id = c.getString(c.getColumnIndex("id"));
                        }

                        db.close();
                        Toast.makeText(getApplicationContext(), "Number blocked", Toast.LENGTH_SHORT).show();
                        // The label switches to the unblocked-state text, which sends the next tap
                        // on the block row to the delete branch.
                        _Text_block.setText("Unblock this Caller");
                        dialog.dismiss();
                    }
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    jp.wasabeef.blurry.Blurry.delete((ViewGroup) ContactFullInfo.this.getWindow().getDecorView().getRootView());
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "Number not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With com.whatsapp installed, opens a chat with the number through an SMS-style SENDTO intent
     * aimed at that package; otherwise it shows a toast and opens the store page for the package.
     */
    private void callwapp(String phno) {
        if (whatsappInstalledOrNot("com.whatsapp")) {
            Uri uri = Uri.parse("smsto:" + phno);
            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
            i.setPackage("com.whatsapp");
            i.putExtra("sms_body", "The text goes here");
            i.putExtra("chat", true);
            startActivity(i);
        } else {
            Uri uri = Uri.parse("market://details?id=com.whatsapp");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            startActivity(goToMarket);
        }
    }

    /**
     * A package counts as installed when the package manager knows its name; NameNotFoundException
     * means it is not installed.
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
     * Resolves a number to a contact id through the PhoneLookup filter URI; with several matches
     * the last row's id wins, and with none the result is "0".
     */
    private String getcontactID(String number) {
        ContentResolver cr = this.getContentResolver();
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = cr.query(uri, new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID}, null, null, null);
        String contactId = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
            }
            cursor.close();
        } else {
            contactId = null;
        }

        if (contactId == null) {
            contactId = "0";
        }

        return contactId;
    }

    /**
     * Shows a titled action sheet listing _Wapp_number for _ACTION_WAPP and _Val for every other
     * code, and runs the action for the tapped number. The flag matters only for calls: 0 uses the
     * SIM chooser only when the SIM 1 icon is visible, 1 always goes through checksim.
     */
    private void ActionSheetDialog_multinumber(final String title, final int ACTION,final int flag) {
        if (_Val != null) {

            // The item array is kept in a field so the click handler can read it. Positions match
            // the listed numbers one-to-one: the WhatsApp numbers for _ACTION_WAPP, else _Val.
            final List<String> _Items = ACTION == _ACTION_WAPP ? _Wapp_number : _Val;
            _StringItems = new String[_Items.size()];
            _StringItems = _Items.toArray(_StringItems);

            // Same blur pairing as the other sheets: applied here, removed in the dismiss
            // listener.
            jp.wasabeef.blurry.Blurry.with(this).radius(25).sampling(2).onto((ViewGroup) this.getWindow().getDecorView().getRootView());
            final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(this, _StringItems, _Rel_main);
            dialog.title(title);
            dialog.isTitleShow(true)
                    .show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Here all the events connected with ActionSheetDialog will be triggered ;)
                    if (!_StringItems[position].equalsIgnoreCase(title)) {
                        // The position indexes the same list the labels came from, so the label
                        // and the number always refer to the same entry.
                        final String _nph = _Items.get(position);

                        switch (ACTION) {
                            case _ACTION_CALL : {
                                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(ContactFullInfo.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                                } else {

                                    // With flag 0 and a single-SIM layout, the call goes straight
                                    // to slot 0 when SIM 1 is ready.
                                    if (flag == 0) {
                                        if (_IMG_call_sim1.getVisibility() == View.VISIBLE) {
                                            checksim(_nph);
                                        } else {
                                            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getApplicationContext());
                                            boolean isSIM1Ready = telephonyInfo.isSIM1Ready();
                                            if (isSIM1Ready) {

                                                makecall(0, _nph);

                                            } else {
                                                Toast.makeText(getApplicationContext(), "Mobile network not available", Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    } else {

                                        checksim(_nph);

                                    }
                                }
                                break;
                            }

                            // Opens the SMS view for the chosen number; any failure to start it
                            // shows a toast.
                            case _ACTION_MESSAGE : {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", _nph, null));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), "Unable to send sms try again later!", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            }

                            case _ACTION_SHARE : {
                                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                String shareBody = _nph;
                                String shareSub = "Subject Here";
                                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                                // The share text is the intent's contact name, a newline, then the
                                // chosen number.
                                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, contactIntent.getStringExtra("name") + "\n" + shareBody);
                                startActivity(Intent.createChooser(sharingIntent, "iCallScreen pro"));
                                break;
                            }

                            case _ACTION_COPY : {
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                // Copies the chosen number as stored in the list, spaces already
                                // removed by onCreate.
                                ClipData clip = ClipData.newPlainText("copy", _nph);
                                clipboard.setPrimaryClip(clip);
                                Toast.makeText(getApplicationContext(), "Number copied", Toast.LENGTH_SHORT).show();
                                break;
                            }

                            case _ACTION_WAPP : {
                                callwapp(_nph);
                                break;
                            }

                            case _ACTION_BLOCK : {
                                // Blocking opens a second confirmation sheet; the chooser itself
                                // is dismissed right after.
                                ActionSheetDialog_block(_nph);
                                break;
                            }
                        }
                        dialog.dismiss();
                    }
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    jp.wasabeef.blurry.Blurry.delete((ViewGroup) ContactFullInfo.this.getWindow().getDecorView().getRootView());
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "Number not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On a dual-SIM device with SIM 2 ready, it builds SIM labels and shows the SIM chooser;
     * otherwise it calls the number with a plain ACTION_CALL and no slot extra.
     */
    private void checksim(String nph) {
        try {

            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getApplicationContext());
            boolean isSIM2Ready = telephonyInfo.isSIM2Ready();
            if (telephonyInfo.isDualSIM() && isSIM2Ready) {

                try {
                    SubscriptionManager localSubscriptionManager = (SubscriptionManager) getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                    List<SubscriptionInfo> simInfoList = localSubscriptionManager.getActiveSubscriptionInfoList();

                    if (simInfoList != null && simInfoList.size() > 0) {
                        for (int i = 0; i < simInfoList.size(); i++) {
                            SubscriptionInfo objSimInfo = simInfoList.get(i);
                            Log.i("carrierName", "" + objSimInfo.getCarrierName().toString());
                            Log.i("mobileNo", "" + objSimInfo.getNumber());

                            // Same labelling as in onClick; if building the labels throws, the
                            // catch below falls back to plain names and still shows the chooser.
                            _SIM_NAME[i] = "SIM " + (i + 1) + " " + objSimInfo.getCarrierName().toString();
                        }
                    }


                    ActionSheetDialog_call(nph);
                } catch (Exception e) {
                    _SIM_NAME[0] = "SIM 1";
                    _SIM_NAME[1] = "SIM 2";

                    ActionSheetDialog_call(nph);
                }


            } else {

                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + Uri.encode(nph)));
                // Without CALL_PHONE the method returns silently; callers in this class check the
                // permission before reaching it.
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            }

        } catch (Exception e) {
            // If reading SIM state throws, a plain call is still attempted under the same
            // permission rule.
            Log.e("errrr", "" + e);

            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + Uri.encode(nph)));
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(intent);
        }
    }

    /**
     * Shows the interstitial if it is ready, then finishes with the slide animation, the same as
     * the back row.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd1.isLoaded()) {
            interstitialAd1.show();
        }
        ContactFullInfo.this.finish();
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Offers one item, the phone type label and the number separated by spaces. Tapping it sets
     * STARRED to 1 on the contact matching the lookup key, then leaves through onBackPressed.
     */
    private void ActionSheetDialogNoTitle(final String ph) {
        if (ph != null) {
            final String[] stringItems = {_type_phone + "   " + ph};
            jp.wasabeef.blurry.Blurry.with(this).radius(25).sampling(2).onto((ViewGroup) this.getWindow().getDecorView().getRootView());
            final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(this, stringItems, _Rel_main);

            dialog.title("Add to Favourites");
            dialog.isTitleShow(true)
                    .show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Here all the events connected with ActionSheetDialog will be triggered ;)
                    if (!stringItems[position].equalsIgnoreCase("Add to Favourites")) {

                        ContentValues values = new ContentValues();
                        String[] whereArgs = { _con_id };

                        values.put(ContactsContract.Contacts.STARRED, 1);

                        // The update matches on the lookup key, so the star applies to the whole
                        // contact, not to one number.
                        getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, ContactsContract.Contacts.LOOKUP_KEY + "= ?", whereArgs);

                        dialog.dismiss();
                        onBackPressed();
                    }
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    jp.wasabeef.blurry.Blurry.delete((ViewGroup) ContactFullInfo.this.getWindow().getDecorView().getRootView());
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "Number not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a single red "Delete Contact" item; after a tap the activity finishes whether or not
     * the item matched.
     */
    private void ActionSheetDialogNoTitleDelete() {
        final String[] stringItems = {"Delete Contact"};
        jp.wasabeef.blurry.Blurry.with(this).radius(25).sampling(2).onto((ViewGroup) this.getWindow().getDecorView().getRootView());
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(this, stringItems, _Rel_main);

        dialog.itemTextColor(Color.parseColor("#ff0000"));
        dialog.isTitleShow(false)
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here all the events connected with ActionSheetDialog will be triggered ;)
                if (stringItems[position].equalsIgnoreCase("Delete Contact")) {

                    // Deletion goes by lookup key, the same key used to load the screen.
                    deleteContactById(_con_id);

                }
                dialog.dismiss();
                finish();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                jp.wasabeef.blurry.Blurry.delete((ViewGroup) ContactFullInfo.this.getWindow().getDecorView().getRootView());
            }
        });
    }

    /**
     * Builds a lookup URI from the key and deletes through it; exceptions are caught and printed.
     */
    private void deleteContactById(String lookupKey) {
        ContentResolver cr = getContentResolver();

        Uri contactUri = null;

        try {
            contactUri = Uri.withAppendedPath(
                    ContactsContract.Contacts.CONTENT_LOOKUP_URI,
                    lookupKey);

            cr.delete(contactUri, null, null);
        } catch (Exception e) {
            System.out.println(e.getStackTrace());
        }
    }

    /**
     * Cuts the bitmap to a circle on a larger transparent canvas. The circle is drawn first, then
     * the image with SRC_IN, so image pixels stay only where the circle is opaque.
     */
    private Bitmap roundbmp(Bitmap inbmp) {

        int width = inbmp.getWidth();
        int height = inbmp.getHeight();
        // The radius is half the shorter side, so a non-square image is cropped to its inscribed
        // circle.
        int radius = Math.min(height / 2, width / 2);

        // The canvas is 14 pixels wider and 13 taller than the input; for example, a 100 by 80
        // image gives a 114 by 93 canvas with a radius of 40 and a circle centre at (54, 44).
        Bitmap output = Bitmap.createBitmap(width + 14, height + 13, Bitmap.Config.ARGB_8888);

        Paint p = new Paint();
        p.setAntiAlias(true);


        Canvas c = new Canvas(output);
        c.drawARGB(0, 0, 0, 0);

        p.setStyle(Paint.Style.FILL);
        // The circle and the image are both offset by 4 pixels, which keeps them aligned.
        c.drawCircle((width / 2)+4, (height / 2)+4, radius, p);
        // SRC_IN keeps the source only where the destination, the circle drawn just before, is
        // opaque.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(inbmp, 4, 4, p);
        p.setXfermode(null);

        p.setStyle(Paint.Style.STROKE);
        // The stroke is fully transparent, so it leaves no visible border.
        p.setColor(Color.TRANSPARENT);
        p.setStrokeWidth(1);
        c.drawCircle((width / 2)+4, (height / 2)+4, radius, p);


        return output;
    }

}
