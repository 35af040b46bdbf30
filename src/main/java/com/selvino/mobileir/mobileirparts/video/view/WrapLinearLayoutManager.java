/*
 * Makes a RecyclerView's linear layout size itself to fit its items. onMeasure asks the recycler
 * for a view at every adapter position, measures each one with the parent's specs, and adds up
 * their sizes along the scroll axis before capping the result by the specs. With no items it falls
 * back to the normal LinearLayoutManager measurement.
 */
package com.selvino.mobileir.mobileirparts.video.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 使RecyclerView根据ITEM数量自适应高度
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int itemCount = state.getItemCount();
        if (itemCount == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int orientation = getOrientation();
        int width = 0;
        int height = 0;
        if (LinearLayoutManager.VERTICAL == orientation) {
            // Every position is measured, not only the visible ones, so the cost grows with the
            // item count; for example, three items of 50 px each sum to a height of 150.
            for (int i = itemCount - 1; i >= 0; i--) {
                View view = recycler.getViewForPosition(i);
                if (view != null) {
                    measureChild(view, widthSpec, heightSpec);
                    height = height + view.getMeasuredHeight();
                }
            }
            width = View.MeasureSpec.getSize(widthSpec);
            // The sum is capped only when the parent gives a bound: with AT_MOST or EXACTLY 120,
            // the 150 above becomes 120, while UNSPECIFIED keeps 150.
            if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.UNSPECIFIED
                    && height > View.MeasureSpec.getSize(heightSpec)) {
                height = View.MeasureSpec.getSize(heightSpec);
            }
        } else {
            for (int i = itemCount - 1; i >= 0; i--) {
                View view = recycler.getViewForPosition(i);
                if (view != null) {
                    measureChild(view, widthSpec, heightSpec);
                    width = width + view.getMeasuredWidth();
                    if (height < view.getMeasuredHeight()) {
                        height = view.getMeasuredHeight();
                    }
                }
            }
            // In horizontal mode the summed widths are capped by the spec size whatever its mode,
            // and the height starts as the tallest child.
            width = width > View.MeasureSpec.getSize(widthSpec) ? View.MeasureSpec.getSize(widthSpec) : width;
            // 最高子项为0或不小于给定高度时使用给定高度
            if (height == 0 || height >= View.MeasureSpec.getSize(heightSpec)) {
                height = View.MeasureSpec.getSize(heightSpec);
            }

        }
        setMeasuredDimension(width, height);

    }
}
