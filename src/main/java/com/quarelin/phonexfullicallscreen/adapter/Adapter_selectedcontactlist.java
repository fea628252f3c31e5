/*
 * Backs a list of selected contacts. Each row shows an id, a phone number and the display name
 * found for that number in the device contacts, or "Unknown" when no name is found. Each row also
 * shows a square letter avatar. The avatar color is keyed by the row's position, so it follows the
 * contact's place in the list, not the contact itself. Private helpers can fetch a contact photo
 * through two contact-provider queries, crop a bitmap round, and read a string setting that
 * defaults to "0".
 */
package com.quarelin.phonexfullicallscreen.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.quarelin.phonexfullicallscreen.R;
import com.quarelin.phonexfullicallscreen.helpers.selectedcontactlisthelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class Adapter_selectedcontactlist extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater = null;

    /**
     * The caller's list object is kept, not a copy of it.
     */
    ArrayList<selectedcontactlisthelper> _Selectedcontactlisthelpers = new ArrayList<>();
    /**
     * Replaced on every bind, so retrieveContactPhoto draws into the most recently bound row.
     */
    ViewHolder _Holder;
    /**
     * Replaced by a fresh builder before each fallback letter tile is drawn.
     */
    private TextDrawable.IShapeBuilder _mDrawableBuilder;

    public Adapter_selectedcontactlist(Activity activity, ArrayList<selectedcontactlisthelper> contacts) {
        _Selectedcontactlisthelpers = contacts;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _mDrawableBuilder = TextDrawable
                .builder();
    }

    public int getCount() {
        return _Selectedcontactlisthelpers.size();
    }

    public Object getItem(int position) {
        // The position comes back boxed as an Integer, and the avatar color is keyed by that
        // value.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("DefaultLocale")
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.selected_contact_item, null);

        // Views are looked up on every bind, because no holder is stored on the row.
        _Holder = new ViewHolder();

        selectedcontactlisthelper soc = _Selectedcontactlisthelpers.get(position);

        _Holder.main = (RelativeLayout) vi.findViewById(R.id.main);
        _Holder.tvname = (TextView) vi.findViewById(R.id.name);
        _Holder.id = (TextView) vi.findViewById(R.id.id);
        _Holder.mob = (TextView) vi.findViewById(R.id.mob);
        _Holder.img1 = (ImageView) vi.findViewById(R.id.img_con1);


        _Holder.id.setText(soc.getId());


        // A NullPointerException during the lookup is handled like a missing match, and the row
        // shows "Unknown".
        try {
            String userName = getContactName(activity, soc.getNumber());

            if (userName == null) {

                _Holder.tvname.setText("Unknown");
            } else {
                _Holder.tvname.setText(userName);
            }
        } catch (NullPointerException ex) {
            _Holder.tvname.setText("Unknown");
        }

        _Holder.mob.setText(soc.getNumber());

        _Holder.mob.setVisibility(View.VISIBLE);
        // The letter is the first character of the name as shown, so an unknown contact gets "U".
        String firstLetter = String.valueOf(_Holder.tvname.getText().toString().charAt(0));
        // Keyed by the position, so row 0 always gets the same color whichever contact sits there.
        int color = ColorGenerator.MATERIAL.getColor(getItem(position));
        // A fresh default builder draws a square tile here; the shared builder is not used.
        TextDrawable d = TextDrawable.builder().buildRect(firstLetter, color);
        _Holder.img1.setImageDrawable(d);

        return vi;
    }

    /**
     * Looks the number up through the PhoneLookup filter URI and returns the first match's display
     * name. It returns null when the provider gives no cursor or no rows, and it closes the cursor
     * before returning.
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


    /**
     * Runs the same two queries as a photo lookup: the number gives a lookup key, and that key
     * gives photo URIs. A found photo is cropped round and set as the avatar. Every other outcome,
     * including any exception, draws a round letter tile in a fixed color from the first character
     * of the shown name.
     */
    private void retrieveContactPhoto(String contact) {


        try {

            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(contact));
            ContentResolver contentResolver = activity.getContentResolver();
            Cursor cursor = contentResolver.query(uri, new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.LOOKUP_KEY}, null, null, null);
            String contactLookupKey = "";
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                // Only the first matching contact's lookup key is used.
                contactLookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
            }

            if (contactLookupKey != "") {
                ContentResolver cr = activity.getContentResolver();
                String[] pProjection = {ContactsContract.Data.PHOTO_URI, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI};
                String pSelection = ContactsContract.Data.LOOKUP_KEY + "=?";
                String[] pSelectionArgs = {contactLookupKey};
                String fullPhotoUri = null, thumbnailUri = null;

                Cursor pCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pProjection, pSelection, pSelectionArgs, null);

                // Each later row overwrites the earlier values, so the last row's URIs win.
                while (pCursor.moveToNext()) {
                    fullPhotoUri = pCursor.getString(pCursor.getColumnIndex(ContactsContract.Data.PHOTO_URI));
                    thumbnailUri = pCursor.getString(pCursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI));
                }
                // The full-size photo is preferred, and the thumbnail is used only when the full
                // URI is null.
                String photoUri = (fullPhotoUri == null ? thumbnailUri : fullPhotoUri);
                pCursor.close();

                // A URI whose text is the word "null", in any letter case, falls through to the
                // letter tile.
                if (!photoUri.equalsIgnoreCase("null")) {

                    try {

                        Bitmap bit = roundbmp(MediaStore.Images.Media.getBitmap(activity.getContentResolver(), Uri.parse(photoUri)));
                        _Holder.img1.setImageBitmap(bit);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();

                        _mDrawableBuilder = TextDrawable
                                .builder();

                        TextDrawable d = _mDrawableBuilder.buildRound(String.valueOf(_Holder.tvname.getText().toString().charAt(0)), Color.parseColor("#8c909b"));
                        _Holder.img1.setImageDrawable(d);

                    } catch (IOException e) {
                        e.printStackTrace();

                        _mDrawableBuilder = TextDrawable
                                .builder();

                        TextDrawable d = _mDrawableBuilder.buildRound(String.valueOf(_Holder.tvname.getText().toString().charAt(0)), Color.parseColor("#8c909b"));
                        _Holder.img1.setImageDrawable(d);

                    }


                } else {

                    _mDrawableBuilder = TextDrawable
                            .builder();

                    TextDrawable d = _mDrawableBuilder.buildRound(String.valueOf(_Holder.tvname.getText().toString().charAt(0)), Color.parseColor("#8c909b"));
                    _Holder.img1.setImageDrawable(d);


                }
            } else {

                _mDrawableBuilder = TextDrawable
                        .builder();

                TextDrawable d = _mDrawableBuilder.buildRound(String.valueOf(_Holder.tvname.getText().toString().charAt(0)), Color.parseColor("#8c909b"));
                _Holder.img1.setImageDrawable(d);


            }
        } catch (Exception e) {

            // Catches anything the steps above throw, draws the letter tile, and logs the
            // exception under an empty tag.
            _mDrawableBuilder = TextDrawable
                    .builder();

            TextDrawable d = _mDrawableBuilder.buildRound(String.valueOf(_Holder.tvname.getText().toString().charAt(0)), Color.parseColor("#8c909b"));
            _Holder.img1.setImageDrawable(d);

            Log.i("", e + "");
        }

    }

    public class ViewHolder {
        RelativeLayout main;
        TextView tvname, id, mob;
        ImageView img1;

    }

    private String getpreferences(String key) {
        // Reads from the private "pref" preferences file and returns "0" when the key is absent.
        SharedPreferences pref = activity.getSharedPreferences("pref",
                Context.MODE_PRIVATE);
        return pref.getString(key, "0");
    }

    /**
     * Same crop as the recordings list. For example, a 60x60 source gives a 74x73 canvas with a
     * circle of radius 30 centered at (34, 34).
     */
    private Bitmap roundbmp(Bitmap bmp) {


        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int radius = Math.min(height / 2, width / 2);
        Bitmap output = Bitmap.createBitmap(width + 14, height + 13, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        p.setAntiAlias(true);
        Canvas c = new Canvas(output);
        c.drawARGB(0, 0, 0, 0);
        p.setStyle(Paint.Style.FILL);
        c.drawCircle((width / 2) + 4, (height / 2) + 4, radius, p);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(bmp, 4, 4, p);
        p.setXfermode(null);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.TRANSPARENT);
        p.setStrokeWidth(1);
        c.drawCircle((width / 2) + 4, (height / 2) + 4, radius, p);
        return output;
    }

}
