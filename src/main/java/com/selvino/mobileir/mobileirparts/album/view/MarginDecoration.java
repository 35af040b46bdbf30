/*
 * Gives every RecyclerView item the same inset on all four sides, so the space between two
 * neighbouring cells is twice that inset.
 */
package com.selvino.mobileir.mobileirparts.album.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvino.mobileir.mobileirparts.R;

/**
 * Even gap around every album grid cell: half a gap on each side, so neighbours are a full gap apart.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {
    private final int margin;

    public MarginDecoration(Context context) {
        // Integer division: a dimen_4dp of 9 px gives 4 px per side and 8 px between cells.
        margin = context.getResources().getDimensionPixelSize(R.dimen.dimen_4dp) / 2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(margin, margin, margin, margin);
    }
}
