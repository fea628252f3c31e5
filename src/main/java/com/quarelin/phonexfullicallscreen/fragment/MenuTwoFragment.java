/*
 * Shows apps from the four parallel lists in CallScreenSettingsActivity, from index 6 onward, as a
 * grid, and opens a tapped app's store page. The constructor copies those entries into this
 * fragment's own four lists. GridViewAdapter draws icons and names from these lists by position,
 * and the click listener reads the package name at the same position.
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

import com.squareup.picasso.Picasso;
import com.quarelin.phonexfullicallscreen.CallScreenSettingsActivity;
import com.quarelin.phonexfullicallscreen.R;

import java.util.ArrayList;

public class MenuTwoFragment extends Fragment {

    public MenuTwoFragment() {
        // An exception stops the copy where it happens and is ignored, leaving whatever entries
        // were already copied.
        try {

            // The first six entries are skipped: with ten apps, indices 6 to 9 give four grid
            // items.
            for (int i=6;i<CallScreenSettingsActivity._AppID.size();i++)
            {
                app_id.add(CallScreenSettingsActivity._AppID.get(i));
                app_name.add(CallScreenSettingsActivity._AppName.get(i));
                app_package.add(CallScreenSettingsActivity._AppPackage.get(i));
                app_image.add(CallScreenSettingsActivity._AppImage.get(i));
            }

        }
        catch (Exception e)
        {

        }
    }


    ArrayList<String> app_id=new ArrayList<>();
    ArrayList<String> app_name=new ArrayList<>();
    ArrayList<String> app_image=new ArrayList<>();
    ArrayList<String> app_package=new ArrayList<>();
    View two;
    GridView gridView;
    GridViewAdapter adapter;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        two = inflater.inflate(R.layout.fragment_menu_two, container, false);
        gridView = (GridView) two.findViewById(R.id.gridview_two);
        adapter = new GridViewAdapter(getActivity());
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is recovered from the clicked view and used as the index into
                // app_package.
                int pos = gridView.getPositionForView(view);

                final String appPackageName = app_package.get(pos);
                try {
                    // Tries the store app first through the market scheme. If no activity handles
                    // it, the web page for the same package opens instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }catch (NullPointerException ex)
                {
                    Toast.makeText(getActivity(), "Please try again!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return two;
    }

    public class GridViewAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        Context activity;

        public GridViewAdapter(Context applicationContext) {
            activity = applicationContext;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // More than eleven entries caps the grid at six items; otherwise every entry shows.
            // For example, 8 entries give 8 items, but 12 give 6.
            if (app_id.size()>11) {

                return 6;
            }
            else {
                return app_id.size();
            }

        }

        @Override
        public Object getItem(int position) {
            // Items are addressed only by position; the data itself is read from the parallel
            // lists.
            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        public class ViewHolder {
            ImageView img;
            TextView txt_name;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is passed in. The holder is not stored on the view,
            // so both view lookups run on every call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.icon_list_item, null);
            }

            ViewHolder holder = new ViewHolder();

            holder.img = (ImageView) convertView.findViewById(R.id.img_first1);
            holder.txt_name=(TextView) convertView.findViewById(R.id.txt_name);
            // Picasso loads the image URL into the icon and shows ic_unknown until it arrives.
            Picasso.with(activity).load(app_image.get(position))
                    .placeholder(R.drawable.ic_unknown)
                    .into(holder.img);

            holder.txt_name.setText(app_name.get(position));



            return convertView;
        }


    }



}
