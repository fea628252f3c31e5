/*
 * Backs a swipe-menu list of call recordings. Each row shows the recording's name and path, its
 * date and time, an incoming or outgoing icon chosen from its type, and a round letter avatar
 * whose color is keyed by the name text. Tapping a row's star plays a slide-out animation on that
 * row. When the animation ends, the recording file is copied into a star folder under external
 * storage, and the entry is removed from the list so the adapter redraws without it. The adapter
 * keeps the caller's list object, so those removals are visible to whoever passed it in. Two
 * private helpers can find a contact photo by number and crop a bitmap to a circle.
 */
package com.quarelin.phonexfullicallscreen.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.quarelin.phonexfullicallscreen.R;
import com.quarelin.phonexfullicallscreen.helpers.RecordingListHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class Adapter_recordinglist extends BaseAdapter {

    private Activity activity;
    /**
     * Static, so every instance shares it, and each construction replaces it with the newest
     * activity's inflater.
     */
    private static LayoutInflater inflater = null;

    /**
     * Holds the very list handed to the constructor; the star handler removes entries from it
     * directly.
     */
    private List<RecordingListHelper> _RecordingList = new ArrayList<>();
    /**
     * Replaced on every getView call, so it points at the most recently bound row;
     * retrieveContactPhoto draws into whichever row that is.
     */
    ViewHolder _Holder;
    String _Type = "in";
    /**
     * getColor keys on the object passed in, so the same name text gets the same color each time a
     * row is bound.
     */
    private ColorGenerator _MColorGenerator = ColorGenerator.MATERIAL;
    private TextDrawable.IShapeBuilder _MDrawableBuilder;
    /**
     * Star icon of the most recently tapped row; the animation-end handler and the fallback path
     * both reset it to the outline icon.
     */
    ImageView _Img = null;

    /**
     * Needed to map a tapped star back to its adapter position and to its visible child view.
     */
    SwipeMenuListView _List_recordings;

    public Adapter_recordinglist(Activity activity, List<RecordingListHelper> recordings, SwipeMenuListView list) {
        _RecordingList = recordings;
        this.activity = activity;
        _List_recordings = list;
        _MDrawableBuilder = TextDrawable.builder();
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {
        return _RecordingList.size();
    }

    /**
     * Returns the position itself, not the recording; callers that need the recording must index
     * the list themselves.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("DefaultLocale")
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row is reused as is; only a fresh row is inflated, with no parent.
        if (convertView == null)
            vi = inflater.inflate(R.layout.recording_list_item, null);

        final RecordingListHelper hlpr;

        hlpr = _RecordingList.get(position);
        // Views are looked up again on every bind, because no holder is stored on the row.
        _Holder = new ViewHolder();

        _Holder.main = (RelativeLayout) vi.findViewById(R.id.main);
        _Holder.sticky_back = (RelativeLayout) vi.findViewById(R.id.lyout_sticky_back);

        _Holder.tvname = (TextView) vi.findViewById(R.id.name);
        _Holder.date = (TextView) vi.findViewById(R.id.date);
        _Holder.img_dp = (ImageView) vi.findViewById(R.id.img_dp);
        _Holder.img_type = (ImageView) vi.findViewById(R.id.img_type);
        _Holder.path = (TextView) vi.findViewById(R.id.path);
        _Holder.txt_header = (TextView) vi.findViewById(R.id.text1);
        _Holder.img_star = (ImageView) vi.findViewById(R.id.img_star);


            // Every bind shows main and hides sticky_back, so a recycled row always comes back in
            // its normal state.
            _Holder.main.setVisibility(View.VISIBLE);
            _Holder.sticky_back.setVisibility(View.GONE);

            _Holder.path.setText(hlpr.getPath());
            _Holder.tvname.setText(hlpr.getName());

            // Only "in", in any letter case, counts as incoming; every other type, including an
            // empty one, gets the outgoing icon.
            if (hlpr.gettype().equalsIgnoreCase("in")) {
                _Holder.img_type.setImageResource(R.drawable.ic_list_incoming);
            } else {
                _Holder.img_type.setImageResource(R.drawable.ic_list_outgoing);
            }

            // Date and time are joined by a single space.
            _Holder.date.setText(hlpr.getDate() + " " + hlpr.getTime());
            TextDrawable d = null;
            // For a name starting with "+" (a raw number), the second character becomes the avatar
            // letter, so "+15550100" shows "1". An empty name, or just "+", gets no letter.
            if (_Holder.tvname.length() == 0 || _Holder.tvname.getText().toString().equals("+")) {
                // Even with no letter, the tile's color still comes from the name text.
                d = _MDrawableBuilder.buildRound("", _MColorGenerator.getColor(_Holder.tvname.getText().toString()));
            } else if (String.valueOf(_Holder.tvname.getText().toString().charAt(0)).equalsIgnoreCase("+")) {
                d = _MDrawableBuilder.buildRound(String.valueOf(_Holder.tvname.getText().toString().charAt(1)), _MColorGenerator.getColor(_Holder.tvname.getText().toString()));
            } else {

                // The first character is used as it stands, so "alice" shows "a" and its case is
                // not changed.
                d = _MDrawableBuilder.buildRound(String.valueOf(_Holder.tvname.getText().toString().charAt(0)), _MColorGenerator.getColor(_Holder.tvname.getText().toString()));


            }
            _Holder.img_dp.setImageDrawable(d);


        // Starring slides the row out and copies the recording into the hidden star folder
        _Holder.img_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {


                // The adapter position minus the first visible position gives the index among
                // visible children; for example, position 12 with row 10 at the top gives child 2.
                View rowView = _List_recordings.getChildAt(_List_recordings.getPositionForView(v) - _List_recordings.getFirstVisiblePosition());

                try {
                    // Any failure here is ignored, and _Img keeps whatever an earlier tap set.
                    _Img = (ImageView) rowView.findViewById(R.id.img_star);
                    _Img.setImageResource(R.drawable.ic_star_full);

                } catch (Exception e) {
                }


                final Animation anim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_right);
                // Looked up before the animation starts, so the end handler does not depend on the
                // row's position at that later time.
                final RecordingListHelper tapped = _RecordingList.get(_List_recordings.getPositionForView(v));

                try {

                    // If starting the animation throws, the catch below does the same copy at
                    // once, with no animation.
                    _List_recordings.getChildAt(_List_recordings.getPositionForView(v) - _List_recordings.getFirstVisiblePosition()).startAnimation(anim);

                    anim.setAnimationListener(new Animation.AnimationListener() {


                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationRepeat(Animation animation) {

                        }

                        public void onAnimationEnd(Animation animation) {
                            // The recording is the one tapped, whatever the list did while the
                            // animation ran.
                            RecordingListHelper rec = tapped;


                            File file = new File(rec.getPath());
                            // The folder sits at the root of external storage, named with a
                            // leading dot, the app name and "_star"; the result of mkdirs is not
                            // checked.
                            File stardir = new File(Environment.getExternalStorageDirectory(), "." + activity.getString(R.string.app_name) + "_star");
                            if (!stardir.exists()) {
                                stardir.mkdirs();
                            }

                            // The copy keeps the recording's getOrgname name, and copyFile
                            // overwrites any file already there with that name.
                            File destfile = new File(stardir, rec.getOrgname());
                            try {
                                // The entry is removed only after the copy succeeds; on an
                                // IOException it stays listed and a toast appears. The source file
                                // is always left in place.
                                FileUtils.copyFile(file, destfile);
                                _RecordingList.remove(rec);
                                notifyDataSetChanged();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(activity, "Fail To Add!", Toast.LENGTH_SHORT).show();
                            }
                            // Runs whether or not the copy worked.
                            _Img.setImageResource(R.drawable.ic_star_outline);
                        }
                    });
                } catch (Exception e) {

                    // The position is looked up again here, at the moment of failure, rather than
                    // taken from the value captured earlier.
                    RecordingListHelper rec = _RecordingList.get(_List_recordings.getPositionForView(v));


                    File file = new File(rec.getPath());
                    File stardir = new File(Environment.getExternalStorageDirectory(), "." + activity.getString(R.string.app_name) + "_star");
                    if (!stardir.exists()) {
                        stardir.mkdirs();
                    }

                    File destfile = new File(stardir, rec.getOrgname());
                    try {
                        FileUtils.copyFile(file, destfile);
                        _RecordingList.remove(rec);
                        notifyDataSetChanged();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        Toast.makeText(activity, "Fail To Add!", Toast.LENGTH_SHORT).show();
                    }
                    _Img.setImageResource(R.drawable.ic_star_outline);
                }
            }
        });

        return vi;
    }


    public class ViewHolder {
        RelativeLayout main, sticky_back;
        TextView tvname, date, path;
        ImageView img_dp, img_star;
        ImageView img_type;
        TextView txt_header;
    }


    /**
     * Runs two contact queries. The first looks up the number to get a lookup key, and the second
     * fetches photo URIs for phone rows that share that key. The photo is then loaded, cropped
     * round and set on the last-bound row's avatar. Any exception is logged under an empty tag.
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
                String fullUri = null, thumbnailUri = null;

                Cursor pCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pProjection, pSelection, pSelectionArgs, null);

                // Each later row overwrites the earlier values, so the last row's URIs win.
                while (pCursor.moveToNext()) {
                    fullUri = pCursor.getString(pCursor.getColumnIndex(ContactsContract.Data.PHOTO_URI));
                    thumbnailUri = pCursor.getString(pCursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI));
                }
                // The full-size photo is preferred, and the thumbnail is used only when the full
                // URI is null.
                String photoUri = (fullUri == null ? thumbnailUri : fullUri);
                pCursor.close();

                // A URI whose text is the word "null", in any letter case, is skipped.
                if (!photoUri.equalsIgnoreCase("null")) {

                    try {

                        Bitmap bit = roundbmp(MediaStore.Images.Media.getBitmap(activity.getContentResolver(), Uri.parse(photoUri)));
                        _Holder.img_dp.setImageBitmap(bit);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }
            }
        } catch (Exception e) {
            Log.i("", e + "");
        }

    }

    /**
     * Crops a bitmap to a circle on a canvas 14 pixels wider and 13 taller, with the image drawn 4
     * pixels in. For example, a 100x80 source gives a 114x93 output with a circle of radius 40
     * centered at (54, 44).
     */
    private Bitmap roundbmp(Bitmap bmp) {


        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int radius = Math.min(height / 2, width / 2);
        Bitmap output = Bitmap.createBitmap(width + 14, height + 13, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        p.setAntiAlias(true);
        Canvas c = new Canvas(output);
        // Starts fully transparent, so everything outside the circle stays clear.
        c.drawARGB(0, 0, 0, 0);
        p.setStyle(Paint.Style.FILL);
        c.drawCircle((width / 2) + 4, (height / 2) + 4, radius, p);
        // With SRC_IN, the bitmap is drawn only where the circle has already painted alpha, which
        // clips it to the circle.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(bmp, 4, 4, p);
        // The transfer mode is cleared so the outline stroke draws normally.
        p.setXfermode(null);
        p.setStyle(Paint.Style.STROKE);
        // A fully transparent outline stroke draws nothing visible.
        p.setColor(Color.TRANSPARENT);
        p.setStrokeWidth(1);
        c.drawCircle((width / 2) + 4, (height / 2) + 4, radius, p);
        return output;
    }

}
