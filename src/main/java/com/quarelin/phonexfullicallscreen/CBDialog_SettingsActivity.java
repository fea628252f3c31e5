/*
 * Callback settings screen with three switches that store booleans in the private "pref" file
 * under the pref_keys callback_dialog_in, callback_dialog_out and callback_dialog_missed keys. The
 * switches are first set from stored values, with in and out defaulting to true and missed to
 * false. Listeners are attached only after that, so loading writes nothing back. The incoming and
 * missed switches exclude each other: turning one on turns the other off, and the other's listener
 * then stores false. The screen also loads a banner and five native ads, and its background comes
 * from Themehelper.setting_back_color[0].
 */
package com.quarelin.phonexfullicallscreen;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import cm.dm.android.gms.ads.AdView;
import cm.dm.android.gms.ads.NativeExpressAdView;
import cm.dm.android.gms.ads.AdListener;
import cm.dm.android.gms.ads.AdRequest;
import cm.dm.android.gms.ads.MobileAds;

import com.kyleduo.switchbutton.SwitchButton;
import com.quarelin.phonexfullicallscreen.helpers.Themehelper;
import com.quarelin.phonexfullicallscreen.helpers.pref_keys;

public class CBDialog_SettingsActivity extends AppCompatActivity {

    SwitchButton _SwitchIn, _Switchout, _SwitchMissed;

    RelativeLayout _RElRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callback_settings);

        // toolbar2 becomes the action bar, and its home arrow is delivered to
        // onOptionsItemSelected as android.R.id.home.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        toolbar.setTitle("Callback Settings");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        LoadAdd();

        _RElRoot = (RelativeLayout)findViewById(R.id.activity_callback_settings);

        _SwitchIn = (SwitchButton)findViewById(R.id.switch_incoming);
        _Switchout = (SwitchButton)findViewById(R.id.switch_outgoing);
        _SwitchMissed = (SwitchButton)findViewById(R.id.switch_missed);

        // This must run before the listeners below are attached; otherwise these setChecked calls
        // would fire them, save the values again, and could switch missed off.
        setswitchvalue();

        _SwitchIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SavePreferences(pref_keys.callback_dialog_in, isChecked);

                // Turning incoming on forces missed off; if missed was on, its listener runs and
                // stores false for callback_dialog_missed. Turning incoming off leaves missed
                // alone.
                if(isChecked == true)
                    _SwitchMissed.setChecked(false);
            }
        });

        _Switchout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SavePreferences(pref_keys.callback_dialog_out, isChecked);
            }
        });

        _SwitchMissed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SavePreferences(pref_keys.callback_dialog_missed, isChecked);

                // This mirrors the incoming rule: turning missed on switches incoming off, and
                // incoming's listener then stores false.
                if(isChecked == true)
                _SwitchIn.setChecked(false);
            }
        });

        _RElRoot.setBackgroundColor(Color.parseColor(Themehelper.setting_back_color[0]));

    }

    private void LoadAdd() {

        MobileAds.initialize(getApplicationContext(), getString(R.string.APP_ID));

        // showing the ad on the activity,.
        final AdView adView10000 = (AdView)findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(getString(R.string.TEST_DEVICE_ID)).build();
        adView10000.loadAd(adRequest);
        adView10000.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded() {
                adView10000.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });

        //Native Ad
        NativeExpressAdView adView = (NativeExpressAdView)findViewById(R.id.adView_native1);
        NativeExpressAdView adView1 = (NativeExpressAdView)findViewById(R.id.adView_native2);
        NativeExpressAdView adView2 = (NativeExpressAdView)findViewById(R.id.adView_native3);
        NativeExpressAdView adView3 = (NativeExpressAdView)findViewById(R.id.adView_native4);
        NativeExpressAdView adView4 = (NativeExpressAdView)findViewById(R.id.adView_native5);

        // One request, naming only the test device from resources, is shared by all five native ad
        // views.
        AdRequest adRequest1 = new AdRequest.Builder()
                .addTestDevice(getString(R.string.TEST_DEVICE_ID)).build();
        adView.loadAd(adRequest1);
        adView1.loadAd(adRequest1);
        adView2.loadAd(adRequest1);
        adView3.loadAd(adRequest1);
        adView4.loadAd(adRequest1);

        // Only the first native view has a listener; its load reveals the lyout_add container,
        // while loads of the other four views change no visibility here.
        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded() {
                RelativeLayout _Rel = (RelativeLayout)findViewById(R.id.lyout_add);
                _Rel.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });


    }

    private void setswitchvalue() {
        _SwitchIn.setChecked(getpreferences(pref_keys.callback_dialog_in,true));
        _Switchout.setChecked(getpreferences(pref_keys.callback_dialog_out,true));
        _SwitchMissed.setChecked(getpreferences(pref_keys.callback_dialog_missed, false));
    }

    /**
     * commit() writes synchronously on the UI thread and returns success, which is ignored.
     */
    private void SavePreferences(String key, Boolean value) {
        SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Missing keys fall back to the given default, which is how setswitchvalue supplies true, true
     * and false.
     */
    private Boolean getpreferences(String key, Boolean defaultlocsetting) {
        SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
        return pref.getBoolean(key, defaultlocsetting);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow reuses onBackPressed, so it finishes with the same slide animation as the
        // back key.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
