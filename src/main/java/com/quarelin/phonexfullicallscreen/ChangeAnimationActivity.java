/*
 * Lets the user pick one animation style from a list of rows and marks the chosen row with a tick
 * image. onCreate sets up the toolbar with an up button, loads a banner ad and an interstitial ad,
 * then calls setcontent. setcontent looks up the rows and ticks, shows the tick that matches the
 * stored choice, and attaches a click listener to each row. Each click shows its own tick, hides
 * the rest and writes the animation name under pref_keys.Animation in the private "pref"
 * SharedPreferences file. getpreferences reads from the same file and returns "0" when nothing is
 * stored.
 */
package com.quarelin.phonexfullicallscreen;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cm.dm.android.gms.ads.AdView;
import cm.dm.android.gms.ads.AdRequest;
import cm.dm.android.gms.ads.InterstitialAd;
import cm.dm.android.gms.ads.MobileAds;

import com.quarelin.phonexfullicallscreen.helpers.pref_keys;

public class ChangeAnimationActivity extends AppCompatActivity {
    Toolbar toolbar;
    InterstitialAd mInterstitialAd;

    /**
     * One clickable row per animation option; setcontent attaches each row's listener.
     */
    RelativeLayout _Rel_none,_Rel_zoom,_Rel_slide,_Rel_blink, _Rel_bounce, _Rel_fade, _Rel_rotate;

    /**
     * Tick images paired with the rows above. Every path in setcontent and in the listeners leaves
     * at most one of them visible.
     */
    ImageView _Img_none_tick,_Img_slide_tick,_Img_zoom_tick,_Img_blink_tick,_Img_rotate_tick,_Img_bounce_tick, _Img_fade_tick;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_animation);

        toolbar = (Toolbar)findViewById(R.id.tool_bar);
        toolbar.setTitle("Change Animation");
        setSupportActionBar(toolbar);
        // The up button appears in the toolbar, and pressing it reaches onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The ad library is initialized with the APP_ID string resource before either ad is
        // loaded.
        MobileAds.initialize(getApplicationContext(), getString(R.string.APP_ID));
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // addTestDevice flags requests from the device whose id is in TEST_DEVICE_ID as test
        // requests.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.TEST_DEVICE_ID)).build();
        mAdView.loadAd(adRequest);
        // The interstitial gets its own request, and its ad unit id has to be set before loadAd is
        // called.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.INT_ID));
        adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.TEST_DEVICE_ID))
                .build();
        mInterstitialAd.loadAd(adRequest);
        // setcontent must run after setContentView, because every findViewById inside it needs the
        // inflated layout.
        setcontent();
    }

    private void setcontent(){

        // The layout ids are not in option order; for example, lout_animation8 is the Slide row.
        _Rel_none = (RelativeLayout)findViewById(R.id.lout_animation1);
        _Rel_zoom = (RelativeLayout)findViewById(R.id.lout_animation2);
        _Rel_blink = (RelativeLayout)findViewById(R.id.lout_animation3);
        _Rel_rotate = (RelativeLayout)findViewById(R.id.lout_animation4);
        _Rel_bounce = (RelativeLayout)findViewById(R.id.lout_animation5);
        _Rel_fade = (RelativeLayout)findViewById(R.id.lout_animation6);
        _Rel_slide = (RelativeLayout)findViewById(R.id.lout_animation8);

        _Img_none_tick = (ImageView)findViewById(R.id.none_tick);
        _Img_zoom_tick = (ImageView)findViewById(R.id.zoom_tick);
        _Img_blink_tick = (ImageView)findViewById(R.id.blink_tick);
        _Img_rotate_tick = (ImageView)findViewById(R.id.rotate_tick);
        _Img_bounce_tick = (ImageView)findViewById(R.id.bounce_tick);
        _Img_fade_tick = (ImageView)findViewById(R.id.fade_tick);
        _Img_slide_tick = (ImageView)findViewById(R.id.slide_tick);


        // All ticks start hidden, so if the stored value matches none of the branches below, no
        // row shows a tick.
        _Img_none_tick.setVisibility(View.GONE);
        _Img_zoom_tick.setVisibility(View.GONE);
        _Img_blink_tick.setVisibility(View.GONE);
        _Img_rotate_tick.setVisibility(View.GONE);
        _Img_bounce_tick.setVisibility(View.GONE);
        _Img_fade_tick.setVisibility(View.GONE);
        _Img_slide_tick.setVisibility(View.GONE);

        // getpreferences returns "0" when the key was never written, so a first launch lands in
        // the None branch. The comparisons ignore case, so "zoom" and "ZOOM" both select Zoom. The
        // stored value is read again for each else-if test.
        if(getpreferences(pref_keys.Animation).equalsIgnoreCase("0") || getpreferences(pref_keys.Animation).equalsIgnoreCase("None")){
            _Img_none_tick.setVisibility(View.VISIBLE);
            _Img_zoom_tick.setVisibility(View.GONE);
            _Img_blink_tick.setVisibility(View.GONE);
            _Img_rotate_tick.setVisibility(View.GONE);
            _Img_bounce_tick.setVisibility(View.GONE);
            _Img_fade_tick.setVisibility(View.GONE);
            _Img_slide_tick.setVisibility(View.GONE);

        }else if(getpreferences(pref_keys.Animation).equalsIgnoreCase("Zoom")){
            _Img_none_tick.setVisibility(View.GONE);
            _Img_zoom_tick.setVisibility(View.VISIBLE);
            _Img_blink_tick.setVisibility(View.GONE);
            _Img_rotate_tick.setVisibility(View.GONE);
            _Img_bounce_tick.setVisibility(View.GONE);
            _Img_fade_tick.setVisibility(View.GONE);
            _Img_slide_tick.setVisibility(View.GONE);

        }else if(getpreferences(pref_keys.Animation).equalsIgnoreCase("Blink")){
            _Img_none_tick.setVisibility(View.GONE);
            _Img_zoom_tick.setVisibility(View.GONE);
            _Img_blink_tick.setVisibility(View.VISIBLE);
            _Img_rotate_tick.setVisibility(View.GONE);
            _Img_bounce_tick.setVisibility(View.GONE);
            _Img_fade_tick.setVisibility(View.GONE);
            _Img_slide_tick.setVisibility(View.GONE);

        }else if(getpreferences(pref_keys.Animation).equalsIgnoreCase("Rotate")){
            _Img_none_tick.setVisibility(View.GONE);
            _Img_zoom_tick.setVisibility(View.GONE);
            _Img_blink_tick.setVisibility(View.GONE);
            _Img_rotate_tick.setVisibility(View.VISIBLE);
            _Img_bounce_tick.setVisibility(View.GONE);
            _Img_fade_tick.setVisibility(View.GONE);

        }else if(getpreferences(pref_keys.Animation).equalsIgnoreCase("Bounce")){
            _Img_none_tick.setVisibility(View.GONE);
            _Img_zoom_tick.setVisibility(View.GONE);
            _Img_blink_tick.setVisibility(View.GONE);
            _Img_rotate_tick.setVisibility(View.GONE);
            _Img_bounce_tick.setVisibility(View.VISIBLE);
            _Img_fade_tick.setVisibility(View.GONE);
            _Img_slide_tick.setVisibility(View.GONE);

        }else if(getpreferences(pref_keys.Animation).equalsIgnoreCase("Fade")){
            _Img_none_tick.setVisibility(View.GONE);
            _Img_zoom_tick.setVisibility(View.GONE);
            _Img_blink_tick.setVisibility(View.GONE);
            _Img_rotate_tick.setVisibility(View.GONE);
            _Img_bounce_tick.setVisibility(View.GONE);
            _Img_fade_tick.setVisibility(View.VISIBLE);
            _Img_slide_tick.setVisibility(View.GONE);

        }else if(getpreferences(pref_keys.Animation).equalsIgnoreCase("Sequential")){
            _Img_none_tick.setVisibility(View.GONE);
            _Img_zoom_tick.setVisibility(View.GONE);
            _Img_blink_tick.setVisibility(View.GONE);
            _Img_rotate_tick.setVisibility(View.GONE);
            _Img_bounce_tick.setVisibility(View.GONE);
            _Img_fade_tick.setVisibility(View.GONE);
            _Img_slide_tick.setVisibility(View.GONE);
        }else if(getpreferences(pref_keys.Animation).equalsIgnoreCase("Slide")){
            _Img_none_tick.setVisibility(View.GONE);
            _Img_zoom_tick.setVisibility(View.GONE);
            _Img_blink_tick.setVisibility(View.GONE);
            _Img_rotate_tick.setVisibility(View.GONE);
            _Img_bounce_tick.setVisibility(View.GONE);
            _Img_fade_tick.setVisibility(View.GONE);
            _Img_slide_tick.setVisibility(View.VISIBLE);
        }

        // Each listener updates the ticks immediately and then saves the choice. The strings
        // written here are the same names the startup branches above compare against, so renaming
        // one side alone stops the tick from being restored on the next launch.
        _Rel_none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                _Img_none_tick.setVisibility(View.VISIBLE);
                _Img_zoom_tick.setVisibility(View.GONE);
                _Img_blink_tick.setVisibility(View.GONE);
                _Img_rotate_tick.setVisibility(View.GONE);
                _Img_bounce_tick.setVisibility(View.GONE);
                _Img_fade_tick.setVisibility(View.GONE);
                _Img_slide_tick.setVisibility(View.GONE);

                // This writes "None" rather than "0", and the startup check accepts either value.
                SavePreferences(pref_keys.Animation, "None");
            }
        });
        _Rel_zoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _Img_none_tick.setVisibility(View.GONE);
                _Img_zoom_tick.setVisibility(View.VISIBLE);
                _Img_blink_tick.setVisibility(View.GONE);
                _Img_rotate_tick.setVisibility(View.GONE);
                _Img_bounce_tick.setVisibility(View.GONE);
                _Img_fade_tick.setVisibility(View.GONE);
                _Img_slide_tick.setVisibility(View.GONE);

                SavePreferences(pref_keys.Animation, "Zoom");
            }
        });
        _Rel_blink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _Img_none_tick.setVisibility(View.GONE);
                _Img_zoom_tick.setVisibility(View.GONE);
                _Img_blink_tick.setVisibility(View.VISIBLE);
                _Img_rotate_tick.setVisibility(View.GONE);
                _Img_bounce_tick.setVisibility(View.GONE);
                _Img_fade_tick.setVisibility(View.GONE);
                _Img_slide_tick.setVisibility(View.GONE);

                SavePreferences(pref_keys.Animation, "Blink");
            }
        });
        _Rel_rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _Img_none_tick.setVisibility(View.GONE);
                _Img_zoom_tick.setVisibility(View.GONE);
                _Img_blink_tick.setVisibility(View.GONE);
                _Img_rotate_tick.setVisibility(View.VISIBLE);
                _Img_bounce_tick.setVisibility(View.GONE);
                _Img_fade_tick.setVisibility(View.GONE);
                _Img_slide_tick.setVisibility(View.GONE);

                SavePreferences(pref_keys.Animation, "Rotate");
            }
        });
        _Rel_bounce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _Img_none_tick.setVisibility(View.GONE);
                _Img_zoom_tick.setVisibility(View.GONE);
                _Img_blink_tick.setVisibility(View.GONE);
                _Img_rotate_tick.setVisibility(View.GONE);
                _Img_bounce_tick.setVisibility(View.VISIBLE);
                _Img_fade_tick.setVisibility(View.GONE);
                _Img_slide_tick.setVisibility(View.GONE);

                SavePreferences(pref_keys.Animation, "Bounce");
            }
        });
        _Rel_fade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _Img_none_tick.setVisibility(View.GONE);
                _Img_zoom_tick.setVisibility(View.GONE);
                _Img_blink_tick.setVisibility(View.GONE);
                _Img_rotate_tick.setVisibility(View.GONE);
                _Img_bounce_tick.setVisibility(View.GONE);
                _Img_fade_tick.setVisibility(View.VISIBLE);
                _Img_slide_tick.setVisibility(View.GONE);

                SavePreferences(pref_keys.Animation, "Fade");
            }
        });


        _Rel_slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _Img_none_tick.setVisibility(View.GONE);
                _Img_zoom_tick.setVisibility(View.GONE);
                _Img_blink_tick.setVisibility(View.GONE);
                _Img_rotate_tick.setVisibility(View.GONE);
                _Img_bounce_tick.setVisibility(View.GONE);
                _Img_fade_tick.setVisibility(View.GONE);
                _Img_slide_tick.setVisibility(View.VISIBLE);

                SavePreferences(pref_keys.Animation, "Slide");
            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home case has no break, so control falls into default. The method then returns the
        // superclass result even after onBackPressed has run.
        switch (menuItem.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
            }

            default:
                break;
        }

        return super.onOptionsItemSelected(menuItem);
    }
    /**
     * Saves one string with commit, which writes synchronously on the calling thread, so the
     * choice is on disk before the activity is left. Both helpers must use the same file name
     * "pref" and MODE_PRIVATE; changing only one of them would lose the stored choices.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns "0" for a missing key, and setcontent treats that value the same as "None".
     */
    private String getpreferences(String ID) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        return sharedPreferences.getString(ID, "0");
    }

    /**
     * overridePendingTransition is called right after super.onBackPressed, so slide_in_left and
     * slide_out_right replace the default transition for leaving this screen.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
        finish();
    }
    /**
     * Only delegates to the superclass. Nothing needs saving here, because each choice is already
     * committed when its row is clicked.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
}
