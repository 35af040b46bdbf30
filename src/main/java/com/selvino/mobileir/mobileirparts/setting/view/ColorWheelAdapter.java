/*
 * Feeds a wheel widget with one image view per entry of an int array of drawable resource ids,
 * reusing a recycled item view when one is passed in.
 */
package com.selvino.mobileir.mobileirparts.setting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.imagewheel.adapters.AbstractWheelAdapter;
import com.selvino.mobileir.mobileirparts.R;

public class ColorWheelAdapter extends AbstractWheelAdapter {
	
	private Context mContext ;
	private int[] mColorList ;

	public ColorWheelAdapter(Context context , int[] list){
		mContext = context ;
		mColorList = list ;
	}
	
	@Override
	public int getItemsCount() {
		
		// A null array is treated as an empty wheel with zero items.
		return mColorList == null ? 0 : mColorList.length;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getItem(int index, View convertView, ViewGroup parent) {
		// The index must fall between 0 and length minus 1. Each entry is set with
		// setImageResource, so it must be a drawable resource id, not a colour value.
		int colorId = mColorList[index];     
        if(convertView == null) {           
        	 // The view is inflated with a null parent, so the root layout parameters from
        	 // color_wheel_item are not applied. A recycled view skips inflation entirely.
        	 convertView = LayoutInflater.from(mContext).inflate(R.layout.color_wheel_item, null);  
        }   
        ImageView coloImage = (ImageView)convertView.findViewById(R.id.color_img) ;
        coloImage.setImageResource(colorId) ;
        
        return convertView;
		
	}

}
