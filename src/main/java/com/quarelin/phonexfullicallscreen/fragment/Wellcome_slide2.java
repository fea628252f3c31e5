/*
 * Intro slide that requires permission to draw over other apps. Its button opens the system
 * overlay settings page for this package. canMoveFurther checks Settings.canDrawOverlays each time
 * the user tries to advance, so progress depends only on the current setting, not on whether the
 * button was tapped.
 */
package com.quarelin.phonexfullicallscreen.fragment;

import agency.tango.materialintroscreen.SlideFragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quarelin.phonexfullicallscreen.R;

public class Wellcome_slide2 extends SlideFragment {
    @Override
    public int backgroundColor() {
        return R.color.bg_screen2;
    }

    @Override
    public int buttonsColor() {
        return R.color.tut_btn;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public boolean canMoveFurther() {
        // Settings.canDrawOverlays is a method added in API 23.
        return Settings.canDrawOverlays(getActivity());
    }

    @Override
    public String cantMoveFurtherErrorMessage() {
        return "Grant Overlay permission to move further";
    }


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wellcome_slide2, container, false);

        // buttons
        Button overlay = (Button) rootView.findViewById(R.id.btn_overlay);

        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings page opens only on API 23 and up, and only while the permission is
                // missing, so tapping after granting does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(getActivity())) {

                        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getActivity().getPackageName())));

                    }
                }


            }
        });

        return rootView;
    }
}
