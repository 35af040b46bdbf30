/*
 * Shows a wheel of image items, one per entry of an int array. Each entry is passed straight to
 * setImageResource, so the array must hold drawable resource ids. getItemsCount reports the array
 * length, or zero for a null array. getItem reuses or inflates a row view and sets its image.
 */
package com.selvino.mobileir.mobileirparts.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.imagewheel.adapters.AbstractWheelAdapter;
import com.selvino.mobileir.mobileirparts.R;

public class ColorWheelAdapter extends AbstractWheelAdapter {
    private Context mContext;
    private int[] mColorList;

    public ColorWheelAdapter(Context context, int[] colorList) {
        mContext = context;
        mColorList = colorList;
    }

    @Override
    public int getItemsCount() {
        return mColorList == null ? 0 : mColorList.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // The index must lie within the array; only getItemsCount guards against a null array.
        int color = mColorList[index];
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.color_wheel_item, null);
        }

        int resId = color;
        ImageView imageView = convertView.findViewById(R.id.color_img);
        imageView.setImageResource(resId);

        return convertView;
    }
}
