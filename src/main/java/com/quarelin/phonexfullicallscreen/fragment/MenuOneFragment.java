/*
 * Copies up to six rows from the four parallel static lists of CallScreenSettingsActivity into its
 * own lists when the fragment object is built. It then shows them in a grid whose adapter reads
 * those lists by position, and a tap opens the store page for the package at that position. The
 * copy is made only in the constructor, so rows added to the activity's lists later appear only in
 * a newly built fragment.
 */
package com.quarelin.phonexfullicallscreen.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarelin.phonexfullicallscreen.CallScreenSettingsActivity;
import com.quarelin.phonexfullicallscreen.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * First page of the app grid: shows entries 0 to 5 of the lists held by
 * CallScreenSettingsActivity. MenuTwoFragment shows the rest.
 */
public class MenuOneFragment extends Fragment {

    public MenuOneFragment() {
        try {
            // The bound checks only _AppID's size. For example, with four ids the loop copies
            // indices 0 to 3 and the grid has four cells.
            for (int i = 0; i < 6 && i < CallScreenSettingsActivity._AppID.size(); i++) {
                app_id.add(CallScreenSettingsActivity._AppID.get(i));
                app_name.add(CallScreenSettingsActivity._AppName.get(i));
                app_package.add(CallScreenSettingsActivity._AppPackage.get(i));
                app_image.add(CallScreenSettingsActivity._AppImage.get(i));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Field initializers run before the constructor body, so these lists exist when the
     * constructor fills them even though they are declared below it. The same index refers to the
     * same app in all four lists.
     */
    ArrayList<String> app_id = new ArrayList<>();
    ArrayList<String> app_name = new ArrayList<>();
    ArrayList<String> app_image = new ArrayList<>();
    ArrayList<String> app_package = new ArrayList<>();
    View one;
    GridView gridView;
    GridViewAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached here (attachToRoot is false); the fragment manager attaches the
        // returned view.
        one = inflater.inflate(R.layout.fragment_menu_two, container, false);
        gridView = (GridView) one.findViewById(R.id.gridview_two);
        adapter = new GridViewAdapter(getActivity());
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i is the same index the adapter used to draw the cell, so it selects
                // the matching package.
                final String appPackageName = app_package.get(i);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                } catch (NullPointerException ex) {
                    Toast.makeText(getActivity(), "Please try again!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return one;
    }

    /**
     * As an inner class, the adapter reads the fragment's lists directly rather than holding its
     * own copy.
     */
    public class GridViewAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        Context activity;

        public GridViewAdapter(Context applicationContext) {
            activity = applicationContext;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The cell count comes from app_id alone, while getView indexes app_image and app_name
            // by the same position.
            return app_id.size();
        }

        @Override
        public Object getItem(int position) {
            // Both the item and the id are just the position; the click listener uses only the
            // position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView still shows its previous app, so the image and the name are
            // both set again on every call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.icon_list_item, null);
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.img_first1);
            TextView txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            // Picasso loads the image string asynchronously and shows ic_unknown until it arrives.
            // Because into() targets this ImageView, a recycled cell's earlier request is
            // replaced.
            Picasso.with(activity).load(app_image.get(position))
                    .placeholder(R.drawable.ic_unknown)
                    .into(img);
            txt_name.setText(app_name.get(position));
            return convertView;
        }
    }
}
