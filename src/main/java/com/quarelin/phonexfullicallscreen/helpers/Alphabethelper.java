/*
 * Draws a vertical index strip of "#" followed by A to Z, giving each letter an equal-height slot,
 * and reports the letter under the finger to a registered listener as a touch moves along it.
 * dispatchTouchEvent turns the touch position into an index stored in choose and calls invalidate,
 * and onDraw reads choose to paint that letter in a highlight color. Lifting the finger clears the
 * selection and hides the optional TextView given to setTextView. Normal letters take their color
 * from the first entry of Themehelper.info_text_color.
 */
package com.quarelin.phonexfullicallscreen.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class Alphabethelper extends View {

    /**
     * Slot order on screen follows this array, so index 0 is "#" at the top and there are 27
     * slots.
     */
    public static String[] letters = {"#", "A" , "B" , "C" , "D" , "E" , "F" , "G" , "H" , "I" ,"J" ,"K" ,"L" ,"M" , "N" , "O" , "P" , "Q" , "R"
    ,"S" , "T" , "U" , "V" , "W" , "X" ,"Y" ,"Z"} ;

    private Paint paint = new Paint();

    private TextView mTextDialog;

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    /**
     * Index into letters of the highlighted slot, or -1 when no letter is highlighted.
     */
    private int choose = -1;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();
        // Integer division, so any leftover pixels stay empty at the bottom; for example a height
        // of 540 gives 540 / 27 = 20 pixels per slot.
        int singleHeight = height / letters.length;

        for (int i = 0; i < letters.length; i++) {
            // Every paint setting is applied again on each pass because reset at the end of the
            // loop clears them.
            paint.setColor(Color.parseColor(Themehelper.info_text_color[0]));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(spToPx(10));
            if (i == choose) {
                paint.setColor(Color.parseColor("#9C27B0"));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of slot i; with 20-pixel slots, i = 2 draws at y =
            // 60.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Without this reset, the highlight color and fake bold of the chosen letter would
            // carry over to the letters below it.
            paint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        // A local copy keeps the null check and the call on the same listener for the whole event.
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Maps the touch y to a slot; with height 540, y = 130 gives 130 / 540 * 27 = 6.5,
        // truncated to 6, which is "F". Dragging below the strip gives values of 27 or more, which
        // the range check below ignores.
        final int c = (int) (y / getHeight() * letters.length);

        switch (action) {
            //整个过程，无论在View中的哪个位置抬起，都会执行该相应
            case MotionEvent.ACTION_UP:
                // Resetting to -1 means the next touch reports a letter again even if it lands on
                // the last one chosen.
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(INVISIBLE);
                }
                break;

            default:
                //当前位置不是那字符的时候，免得重复触发了
                if (oldChoose != c) {
                    // Out-of-range slots leave the previous selection and highlight as they were.
                    if (c >= 0 && c < letters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letters[c]);
                        }

                        choose = c;
                        invalidate();

                    }
                }

                break;
        }
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

    public Alphabethelper(Context context) {
        super(context);
    }

    public Alphabethelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Alphabethelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reads from the private "pref" preferences file and returns "0" when the key is absent.
     */
    String getpreferences_string(String data) {
        SharedPreferences pref = getContext().getSharedPreferences("pref", Context.MODE_PRIVATE);
        return pref.getString(data, "0");
    }
    /**
     * Scales by the density and user font-size setting, then truncates to whole pixels.
     */
    public int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
