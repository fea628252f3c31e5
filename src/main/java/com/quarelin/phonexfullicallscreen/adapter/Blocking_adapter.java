/*
 * Backs a list of blocked entries built from three parallel lists, where row i takes its item id,
 * contact id and number from index i of each list. Each row shows the display name found for the
 * number, or "Unknown" when none is found. It also shows a round letter avatar in a color picked
 * at random on every bind, so the color can change when a row is redrawn.
 */
package com.quarelin.phonexfullicallscreen.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.quarelin.phonexfullicallscreen.R;

import java.util.ArrayList;
import java.util.List;

public class Blocking_adapter extends BaseAdapter {

    private LayoutInflater infalter;
    ViewHolder _holder;
    /**
     * These three lists are read by the same index, so their entries must line up.
     */
    List<String> _contact_id = new ArrayList<String>();
    List<String> _contact_no = new ArrayList<String>();
    List<String> _id = new ArrayList<String>();
    private Context _mContext;

    public Blocking_adapter(Context context, List<String> _contactId, List<String> _no, List<String> _itemId) {
        _mContext = context;
        _contact_id = _contactId;
        _contact_no = _no;
        _id = _itemId;

        infalter = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        // The count comes from _id alone, so the other two lists must be at least as long, or
        // getView throws an IndexOutOfBoundsException.
        return _id.size();
    }

    @Override
    public Object getItem(int i) {

        // The item is the id string at that index.
        return _id.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {

        // A fresh row is inflated on every call, and the recycled view passed in is not reused.
        view = infalter.inflate(R.layout.blocking_item, null);
        _holder = new ViewHolder();
        _holder.txtName = (TextView) view.findViewById(R.id.txt_name);

        _holder.txt_id = (TextView) view.findViewById(R.id.txt_id);
        _holder.txt_coid = (TextView) view.findViewById(R.id.txt_coid);
        _holder.img_dp = (ImageView) view.findViewById(R.id.img_avtar);
        _holder.txtMobileno = (TextView) view.findViewById(R.id.txt_number);
        view.setTag(_holder);


        int color = ColorGenerator.MATERIAL.getRandomColor();
        // A builder with an empty configuration, which gives the library's default tile style.
        TextDrawable.IShapeBuilder builder = TextDrawable.builder()
                .beginConfig()
                .endConfig();
        // Any exception is swallowed, and the name view keeps whatever text it was inflated with.
        try {
            String userName = getContactName(_mContext, _contact_no.get(i));
            if (userName == null) {
                _holder.txtName.setText("Unknown");
            } else
                _holder.txtName.setText(userName);
        } catch (Exception e) {

        }


        _holder.txtMobileno.setText(_contact_no.get(i));
        _holder.txt_id.setText(_id.get(i));
        _holder.txt_coid.setText(_contact_id.get(i));
        // The letter is the first character of the shown name, so "Unknown" gives "U".
        TextDrawable d = builder.buildRound(String.valueOf(_holder.txtName.getText().toString().charAt(0)), color);
        _holder.img_dp.setImageDrawable(d);

        return view;
    }

    /**
     * Returns the first PhoneLookup match's display name for the number. It returns null when the
     * provider gives no cursor or no match, and it closes the cursor before returning.
     */
    public static String getContactName(Context context, String phoneNumber) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Cursor cursor = cr.query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return null;
        }
        String contactName = null;
        if (cursor.moveToFirst()) {
            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return contactName;
    }


    public class ViewHolder {
        TextView txtName, txtMobileno, txt_id, txt_coid;
        ImageView img_dp;
    }

}
