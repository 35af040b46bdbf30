/*
 * Composites overlays onto a private mutable copy of a background bitmap. The constructor binds
 * one Canvas to that copy, and each draw call paints onto it in call order, so later calls cover
 * earlier ones. Text is wrapped to the bitmap width and stacked above the bottom edge on a filled
 * band. getFinalBitmap returns the copy itself, so any later draw call keeps changing it.
 */
package com.selvino.mobileir.mobileirparts.analyser.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.selvino.mobileir.mobileirparts.model.CursorInfo;
import com.selvino.mobileir.mobileirparts.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CompoundBitmapHelper {

    String TAG = "CompoundBitmapHelper";

    private Bitmap mBackgroundBitmap;
    private Canvas mCanvas;
    private int mDesWidth;
    private int mDesHeight;
    private Paint mPaint;
    /**
     * Stays 0, which is fully transparent as an ARGB int, unless setStrBackgroundColor is called.
     */
    private int mStrBackgroundColor;
    private int mStrColor;
    private Context mContext;
    private int padding;

    public CompoundBitmapHelper(Context context, Bitmap backgound) {

        mContext = context;
        mCanvas = new Canvas();
        mStrColor = Color.WHITE;
        initPaint();
        // Canvas drawing needs a mutable bitmap, so the background is copied to ARGB_8888 and the
        // caller's bitmap is not drawn on.
        mBackgroundBitmap = backgound.copy(Bitmap.Config.ARGB_8888, true);
        mDesWidth = mBackgroundBitmap.getWidth();
        mDesHeight = mBackgroundBitmap.getHeight();
        mCanvas.setBitmap(mBackgroundBitmap);
        padding = DensityUtils.Companion.dp2px(context, 5);
    }


    public void setStrColor(int color) {
        mStrColor = color;
    }

    public void setStrBackgroundColor(int color) {
        mStrBackgroundColor = color;
    }

    public Bitmap getFinalBitmap() {
        mCanvas.save();
        mCanvas.restore();
        return mBackgroundBitmap;
    }

    public void drawBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Source and destination rects match and both start at the origin, so the bitmap lands
        // unscaled in the top-left corner and anything past the edge is clipped.
        mCanvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
    }

    public void drawBitmap(Bitmap bitmap, int left, int top) {
        mCanvas.drawBitmap(bitmap, left, top, null);
    }

    public void drawBitmaps(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            drawBitmap(bitmap);
        }
    }


    public void drawString(Context context, List<String> strings, float fontSize) {

        if (strings == null) {
            return;
        }
        if (strings.size() == 0) {
            return;
        }

        // Join the strings and wrap them into lines that fit the bitmap width
        StringBuilder strB = new StringBuilder();
        for (String str : strings) {
            strB.append(str + " ");
        }
        List<String> strigns2 = new ArrayList<>();
        int i = 0;
        int b = 0;
        // Grows a candidate line one character at a time from b. Once its measured width passes
        // the bitmap width minus both paddings minus 10 (300 wide with 10 padding gives 270), the
        // text before the last character becomes a line, and the next line starts there.
        for (i = 0; i < strB.length(); i++) {
            String strans = strB.substring(b, i);
            int[] stsize = DensityUtils.Companion.getStringSize(strans, fontSize);
            if (stsize[0] > (mDesWidth - padding * 2 - 10)) {
                strigns2.add(strB.substring(b, i - 1));
                b = i - 1;
            }
        }
        // Whatever follows the last break, trailing space included, is always added as the final
        // line.
        strigns2.add(strB.substring(b, strB.length()));
        strings = strigns2;
        if (strings.size() == 0) {
            return;
        }

        int stringHeight = DensityUtils.Companion.getStringSize(strings.get(0), fontSize)[1];

        //画文字背景
        mPaint.setColor(mStrBackgroundColor);
        // The band rises from padding above the bottom by one line height per line: height 400,
        // line height 20, 3 lines and padding 10 give top 330 and bottom 390.
        Rect rect = new Rect(padding, mDesHeight - stringHeight * strings.size() - padding,
                mDesWidth - padding, mDesHeight - padding);
        mCanvas.drawRect(rect, mPaint);

        //画文字
        mPaint.setColor(mStrColor);
        mPaint.setTextSize(DensityUtils.Companion.sp2px(context, fontSize));
        int index = 0;
        for (String str : strings) {
            index++;
            // Baselines count up from the bottom: line k of n sits (n - k) line heights above
            // height - padding - 2, so with the numbers above the lines fall at 348, 368 and 388.
            mCanvas.drawText(str, padding + 0 + 2, mDesHeight - padding - 2 - (strings.size() - index) * stringHeight, mPaint);
        }
    }

    public void drawHighCursor(CursorInfo cursorInfo) {
        drawCursor(cursorInfo, Color.RED);
    }

    public void drawLowCursor(CursorInfo cursorInfo) {
        drawCursor(cursorInfo, Color.BLUE);
    }

    public void drawCentreCursor(CursorInfo cursorInfo) {
        drawCursor(cursorInfo, Color.WHITE);
    }


    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(Color.GRAY);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(3);
        mPaint.setAntiAlias(true);
    }

    private void drawCursor(CursorInfo cursorInfo, int color) {
    }



}
