/*
 * Lets the user edit four stored text messages, kept in the private preferences file "pref" under
 * the keys "1" to "4". onCreate starts the banner and interstitial ads, sets up the toolbar, fills
 * each TextView from getpreferences and gives each row a click listener that opens showInputDialog
 * with that slot's current text and key. The dialog blurs the screen, saves the submitted text
 * through SavePreferences, then calls refresh so the labels show the stored values. Leaving by
 * back or the toolbar's up arrow goes through onBackPressed, which may show the interstitial
 * loaded in onCreate.
 */
package com.quarelin.phonexfullicallscreen;

import jp.wasabeef.blurry.Blurry;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.dm.android.gms.ads.AdView;
import cm.dm.android.gms.ads.AdRequest;
import cm.dm.android.gms.ads.InterstitialAd;
import cm.dm.android.gms.ads.MobileAds;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quarelin.phonexfullicallscreen.helpers.Themehelper;

public class Edite_msg_text extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * Rows and the TextViews below pair by number: row N shows and edits the message stored under
     * key "N".
     */
    RelativeLayout _Rel_setmsg1, _Rel_setmsg2, _Rel_setmsg3, _Rel_setmsg4;
    TextView _Text1, _Text2, _Text3, _Text4;
    /**
     * Loaded once in onCreate and shown only from onBackPressed, if loading has finished by then.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edite_msg_text);


        MobileAds.initialize(getApplicationContext(), getString(R.string.APP_ID));
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // Both ad requests register the test device id from resources, so that device gets test
        // ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.TEST_DEVICE_ID)).build();
        mAdView.loadAd(adRequest);


        // Created and loaded up front so it can already be ready when the user leaves the screen.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.INT_ID));

        AdRequest interstitialRequest = new AdRequest.Builder().addTestDevice(getString(R.string.TEST_DEVICE_ID)).build();
        mInterstitialAd.loadAd(interstitialRequest);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle("Message");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        _Rel_setmsg1 = (RelativeLayout) findViewById(R.id.lout_setmsg1);
        _Rel_setmsg2 = (RelativeLayout) findViewById(R.id.lout_setmsg2);
        _Rel_setmsg3 = (RelativeLayout) findViewById(R.id.lout_setmsg3);
        _Rel_setmsg4 = (RelativeLayout) findViewById(R.id.lout_setmsg4);
        _Text1 = (TextView) findViewById(R.id.txt1);
        _Text2 = (TextView) findViewById(R.id.txt2);
        _Text3 = (TextView) findViewById(R.id.txt3);
        _Text4 = (TextView) findViewById(R.id.txt4);
        // A slot that was never saved shows "0", the default returned by getpreferences.
        _Text1.setText(getpreferences("1"));
        _Text2.setText(getpreferences("2"));
        _Text3.setText(getpreferences("3"));
        _Text4.setText(getpreferences("4"));
        Log.e("msg", getpreferences("1"));

        // The stored text is read at click time, so the dialog always opens prefilled with the
        // latest saved value.
        _Rel_setmsg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog(getpreferences("1"), "1");
            }
        });
        _Rel_setmsg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog(getpreferences("2"), "2");

            }
        });
        _Rel_setmsg3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog(getpreferences("3"), "3");

            }
        });
        _Rel_setmsg4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog(getpreferences("4"), "4");

            }
        });
    }

    /**
     * Rereads all four keys, not just the edited one; the dialog callback calls it after each
     * save.
     */
    public void refresh() {
        _Text1.setText(getpreferences("1"));
        _Text2.setText(getpreferences("2"));
        _Text3.setText(getpreferences("3"));
        _Text4.setText(getpreferences("4"));

    }

    /**
     * msg is the slot's text before editing and msgid is its preference key.
     */
    public void showInputDialog(final String msg, final String msgid) {

        // blur the screen behind the dialog
        Blurry.with(this).radius(25).sampling(2).onto((ViewGroup) getWindow().getDecorView().getRootView());


        // The false passed to input disallows empty input and inputRange(2, 50) sets the accepted
        // length, so the submit button is disabled while the text is outside those limits.
        new MaterialDialog.Builder(this)
                .title(R.string.input)
                .content(R.string.input_content)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .inputRange(2, 50).titleColor(Color.parseColor(Themehelper.text_color[0])).contentColor(Color.parseColor(Themehelper.text_color[0])).positiveColor(Color.parseColor("#3FBF55"))
                .positiveText(R.string.submit)
                .input("Enter your text here", msg, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        Toast.makeText(Edite_msg_text.this.getApplicationContext(), input.toString(), Toast.LENGTH_SHORT).show();

                        // For blank input the old text msg is written back, leaving the slot
                        // unchanged; otherwise the typed text replaces it under msgid.
                        if (input.toString().equalsIgnoreCase("")) {
                            dialog.setContent("I told you not to blank!");
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false); // disable / grey button
                            SavePreferences("" + msgid, msg);
                            refresh();

                        } else {
                            dialog.setContent(R.string.input_content);
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true); // enable button
                            SavePreferences("" + msgid, input.toString());
                            refresh();
                        }
                    }
                }).show().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Removes the blur added when the dialog opened, whether it closed by submitting
                // or any other way.
                Blurry.delete((ViewGroup) Edite_msg_text.this.getWindow().getDecorView().getRootView());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is routed through onBackPressed so it gets the same ad, transition and
        // finish as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * commit writes synchronously, so the refresh that follows reads the new value.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Shown only when already loaded; nothing waits for a load still in progress.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        // Slides this screen out to the right while the previous one slides in from the left.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }


    /**
     * Returns "0" for a key that has never been saved.
     */
    private String getpreferences(String key) {
        SharedPreferences getpref = getSharedPreferences("pref", MODE_PRIVATE);
        return getpref.getString(key, "0");
    }

}
