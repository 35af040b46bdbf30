/*
 * Pager adapter over a fixed list of ready-made views. Page i is view i of the list, and each view
 * serves as its own page key. A view is added to the container when instantiated and removed when
 * destroyed, and a null list gives zero pages.
 */
package com.selvino.mobileir.mobileirparts.pdf;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class BuildPdfAdapter extends PagerAdapter{
    
    private List<View> mViewList;
    
    public BuildPdfAdapter(List<View> mViewList){
        this.mViewList=mViewList;
    }
    
    @Override
    public int getCount(){
        return mViewList==null?0:mViewList.size();
    }
    
    @Override
    public boolean isViewFromObject(@NonNull View view,
        @NonNull Object object){
        return view==object;
    }
    
    @Override
    public void destroyItem(@NonNull ViewGroup container,int position,
        @NonNull Object object){
        container.removeView((View) object);
    }
    
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container,int position){
        // Index 0 inserts the view at the front of the container's children.
        container.addView(mViewList.get(position),0);
        return mViewList.get(position);
    }
    
}
