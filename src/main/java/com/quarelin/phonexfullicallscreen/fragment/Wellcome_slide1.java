/*
 * Intro slide that asks for the app's runtime permissions. The grant button requests seven
 * permissions at once with request code 7. The slide lets the user advance only when six of them,
 * all but BLUETOOTH, are granted; otherwise it supplies its error text.
 */
package com.quarelin.phonexfullicallscreen.fragment;

import agency.tango.materialintroscreen.SlideFragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quarelin.phonexfullicallscreen.R;

public class Wellcome_slide1 extends SlideFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wellcome_slide1, container, false);

        // buttons
        Button grant = (Button) rootView.findViewById(R.id.btn_grant);

        grant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permissions are requested through the host activity, so the result arrives
                // in that activity's permission callback, not in this fragment.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[] { Manifest.permission.CALL_PHONE, Manifest.permission.READ_SMS,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_CONTACTS,Manifest.permission.BLUETOOTH,Manifest.permission.RECORD_AUDIO,Manifest.permission.ACCESS_FINE_LOCATION }, 7);
            }
        });

        return rootView;
    }
    @Override
    public int backgroundColor() {
        // Background and button colours are returned as colour resource ids, not colour values.
        return R.color.bg_screen1;
    }
    @Override
    public int buttonsColor() {
        return R.color.tut_btn;
    }
    @Override
    public boolean canMoveFurther() {
        // Returns false if any one of the six is missing. For example, having everything granted
        // except RECORD_AUDIO keeps the user on this slide.
        if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_CONTACTS) ==PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE) ==PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.RECORD_AUDIO) ==PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_SMS) ==PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.ACCESS_FINE_LOCATION) ==PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;

    }
    @Override
    public String cantMoveFurtherErrorMessage() {
        return "Allow permission to move further";
    }
}
