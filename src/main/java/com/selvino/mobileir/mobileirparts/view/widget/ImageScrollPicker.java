/*
 * Scroll picker that draws each item as a bitmap centred in its cell. It uses the model's selected
 * bitmap when the model reports itself selected and its normal bitmap otherwise. The superclass
 * lays out the items and calls drawItem for each one to draw. setImageSize fixes the bitmap size
 * used for centring and forces a redraw.
 */
package com.selvino.mobileir.mobileirparts.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.selvino.mobileir.mobileirparts.model.ImageScrollModel;

import java.util.List;

public class ImageScrollPicker extends ScrollPickerView<ImageScrollModel> {

    private int mMeasureWidth;
    private int mMeasureHeight;
    private Paint mPaint;
    private int imageWidth;
    private int imageHeight;

    public ImageScrollPicker(Context context) {
        this(context, null);
    }

    public ImageScrollPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageScrollPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The paint is used only for anti-aliased bitmap drawing, not for text.
        mPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mMeasureWidth = getMeasuredWidth();
        mMeasureHeight = getMeasuredHeight();
    }

    public void setImageSize(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        invalidate();
    }

    @Override
    public void drawItem(Canvas canvas, List<ImageScrollModel> list, int itemRawIndex, int position, float x, float y) {
        float imageLeft;
        float imageTop;
        int itemWidth = getItemWidth();
        int itemHeight = getItemHeight();
        ImageScrollModel imageScrollModel = list.get(itemRawIndex);
        if (isHorizontal()) {
            // The bitmap is centred with integer division. For example, a 120-wide cell and an
            // 80-wide image give (120-80)/2 = 20. An odd gap of 41 also gives 20, and an image
            // larger than its cell gives a negative offset.
            imageLeft = y + (itemWidth - imageWidth) / 2;
            imageTop = 0 + (itemHeight - imageHeight) / 2;
        } else {
            imageLeft = 0 + (itemWidth - imageWidth) / 2;
            imageTop = y + (itemHeight - imageHeight) / 2;
        }
        // The save and restore pair keeps any canvas state change scoped to this item.
        canvas.save();
        if (imageScrollModel.isSelect()) {
            // A null bitmap is skipped, so the item's cell is left blank rather than causing an
            // error.
            if (null != imageScrollModel.getSelectBitmap()) {
                canvas.drawBitmap(imageScrollModel.getSelectBitmap(), imageLeft, imageTop, mPaint);
            }
        } else {
            if (null != imageScrollModel.getBitmap()) {
                canvas.drawBitmap(imageScrollModel.getBitmap(), imageLeft, imageTop, mPaint);
            }
        }
        canvas.restore();
    }
}
