package com.quarelin.phonexfullicallscreen.helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public class Util {

    /**
     * Draws the drawable into a new ARGB_8888 bitmap of its intrinsic size (1x1 when it has none).
     */
    public static Bitmap convertDrawableToBitmap(Drawable drawable) {
        // Drawables without an intrinsic size report -1, and createBitmap throws on a size below
        // 1, so both sides are clamped to 1.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns a copy of the bitmap with every visible pixel painted in the colour, keeping the
     * pixel's transparency. The source bitmap is left as it is.
     */
    public static Bitmap changeImageColor(Bitmap source, int color) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // SRC_IN takes the colour's RGB and the source pixel's alpha, so fully transparent pixels
        // stay transparent.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
