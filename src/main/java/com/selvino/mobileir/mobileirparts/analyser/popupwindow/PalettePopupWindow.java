/*
 * Shows a horizontal strip of palette choices in a popup as wide as the screen, and keeps one item
 * marked selected after each choice. The constructor inflates the layout and binds a
 * PaletteAdapter to the model list. It then routes adapter clicks through the selection logic
 * before passing the position on to an optional PaletteListener. Selection flags are written onto
 * the PaletteItemModel objects of the list given to the constructor. setCurrentPalette preselects
 * a position without firing the listener.
 */
package com.selvino.mobileir.mobileirparts.analyser.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.analyser.adapter.PaletteAdapter;
import com.selvino.mobileir.mobileirparts.analyser.adapter.PaletteItemModel;
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils;

import java.util.List;

public class PalettePopupWindow extends PopupWindow {
    private RecyclerView mPaletteRecyclerView;
    /**
     * Held from the constructor; updateData leaves this reference unchanged, so selection and
     * bounds checks keep using this list.
     */
    private List<PaletteItemModel> mPaletteModelList;
    private PaletteAdapter mPaletteAdapter;
    private PaletteListener mPaletteListener;

    public PalettePopupWindow(Context context, List<PaletteItemModel> paletteModels) {
        mPaletteModelList = paletteModels;

        View contentView = LayoutInflater.from(context).inflate(R.layout.guide_menu_palette, null);
        setContentView(contentView);
        mPaletteRecyclerView = (RecyclerView) contentView.findViewById(R.id.paletteRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPaletteRecyclerView.setLayoutManager(linearLayoutManager);

        mPaletteAdapter = new PaletteAdapter(context, paletteModels);
        mPaletteRecyclerView.setAdapter(mPaletteAdapter);

        setWidth(ScreenUtils.Companion.getScreenWidth(context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.dialog_animation_style);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.black_50_color)));
        setFocusable(false);
        setOutsideTouchable(false);
        // Lets the content view take focus so its key listener can receive key events.
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any key dismisses the popup on its down event and consumes it; the matching up
                // event and other actions return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    dismiss();
                    return true;
                }

                return false;
            }
        });

        setListener();
    }

    /**
     * Hands the new models only to the adapter; selection still works on the list from the
     * constructor.
     */
    public void updateData(List<PaletteItemModel> paletteModels) {
        mPaletteAdapter.updateData(paletteModels);
    }

    private void setListener() {
        mPaletteAdapter.setPaletteItemClickListener(new PaletteAdapter.PaletteItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Selection is updated first, so the adapter has already been refreshed when the
                // external listener reacts.
                selectCurrentPos(position);
                if (mPaletteListener != null) mPaletteListener.onItemClick(position);
            }
        });
    }

    private void selectCurrentPos(int position) {
        // Clears every flag before setting the chosen one, so selecting 2 in a list of four leaves
        // only index 2 true; the full refresh then redraws all rows.
        for (int i = 0; i < mPaletteModelList.size(); i++) {
            mPaletteModelList.get(i).setSelect(false);
        }
        mPaletteModelList.get(position).setSelect(true);
        mPaletteAdapter.notifyDataSetChanged();
    }

    public void setCurrentPalette(int currentPos) {
        // Out-of-range positions such as -1 or the list size are ignored; unlike a click, this
        // does not notify the listener.
        if (currentPos >= 0 && currentPos < mPaletteModelList.size()) selectCurrentPos(currentPos);
    }

    public void setPaletteListener(PaletteListener listener) {
        mPaletteListener = listener;
    }

    public interface PaletteListener {
        void onItemClick(int position);
    }
}
