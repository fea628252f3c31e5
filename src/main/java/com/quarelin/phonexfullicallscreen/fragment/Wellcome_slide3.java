/*
 * Intro slide that requires notification listener access for this app. Its button opens the system
 * notification-access settings. canMoveFurther checks the set of enabled listener packages each
 * time the user tries to advance, so progress depends on the setting, not on the button.
 */
package com.quarelin.phonexfullicallscreen.fragment;

import agency.tango.materialintroscreen.SlideFragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quarelin.phonexfullicallscreen.R;

import java.util.Set;

public class Wellcome_slide3 extends SlideFragment {


    @Override
    public int backgroundColor() {
        return R.color.bg_screen3;
    }

    @Override
    public int buttonsColor() {
        return R.color.tut_btn;
    }

    @Override
    public boolean canMoveFurther() {


      Set<String> sets = NotificationManagerCompat.getEnabledListenerPackages(getActivity());
      // An empty set fails at once; otherwise the app's package name must appear within the set's
      // string form.
      return !sets.isEmpty() && sets.toString().contains(getActivity().getApplicationContext().getPackageName());

    }

    @Override
    public String cantMoveFurtherErrorMessage() {
        return "Grant Notification access to move further";
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wellcome_slide3, container, false);

        // buttons
        Button noti_access = (Button) rootView.findViewById(R.id.btn_noti);

        noti_access.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings action is fired only on API 22 and up; on older versions the button
                // does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // NEW_TASK starts the settings screen in its own task.
                    startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }

            }
        });

        return rootView;
    }
}
