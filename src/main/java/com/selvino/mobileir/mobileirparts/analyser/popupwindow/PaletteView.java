/*
 * Shows a horizontal, scrollable row of palette items on a half-transparent black background and
 * keeps exactly one of them marked as selected. The constructor stores the list and the context,
 * then init inflates the layout, builds a PaletteAdapter on that same list and registers a click
 * handler. A tap or a call to setCurrentPalette rewrites the selection flags and redraws the row.
 * Only a tap is passed on to the PaletteListener.
 */
package com.selvino.mobileir.mobileirparts.analyser.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.analyser.adapter.PaletteAdapter;
import com.selvino.mobileir.mobileirparts.analyser.adapter.PaletteItemModel;

import java.util.List;

public class PaletteView extends FrameLayout {
    private Context context;

    private RecyclerView mPaletteRecyclerView;
    /**
     * This is the list the adapter is built on, so selection flags written into its items show up
     * on the next redraw.
     */
    private List<PaletteItemModel> mPaletteItemModelList;
    private PaletteAdapter mPaletteAdapter;

    private PaletteListener mPaletteListener;

    /**
     * It needs the list and the context to be set already. Calling it a second time inflates the
     * layout into this view again.
     */
    public void init(){
        LayoutInflater.from(context).inflate(R.layout.guide_menu_palette,this);
        mPaletteRecyclerView = findViewById(R.id.paletteRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mPaletteRecyclerView.setLayoutManager(linearLayoutManager);

        mPaletteAdapter = new PaletteAdapter(context, mPaletteItemModelList);
        mPaletteRecyclerView.setAdapter(mPaletteAdapter);

        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.black_50_color)));
        // This uses mPaletteAdapter, so it has to come after the adapter is created.
        setListener();
    }

    /**
     * Selection still reads and writes the list given to the constructor, not datas.
     */
    public void updateData(List<PaletteItemModel> datas){
        mPaletteAdapter.updateData(datas);
    }

    private void setListener() {
        this.mPaletteAdapter.setPaletteItemClickListener(position -> {
            // The flags are updated before the listener runs, so the listener sees the new
            // selection.
            selectCurrentPos(position);
            if(mPaletteListener != null){
                mPaletteListener.onItemClick(position);
            }
        });
    }

    /**
     * Every item is cleared and then one is set. With three items and position 1, items 0 and 2
     * become false and item 1 becomes true. Nothing here checks the index, so an out-of-range
     * value throws.
     */
    private void selectCurrentPos(int position) {
        for (int i = 0; i < mPaletteItemModelList.size(); i++) {
            mPaletteItemModelList.get(i).setSelect(false);
        }
        mPaletteItemModelList.get(position).setSelect(true);
        mPaletteAdapter.notifyDataSetChanged();
    }

    /**
     * Positions out of range are ignored, which includes every position when the list is empty.
     * This path never calls the listener.
     */
    public void setCurrentPalette(int pos){
        if(pos >= 0 && pos < mPaletteItemModelList.size()){
            selectCurrentPos(pos);
        }
    }

    public void setPaletteListener(PaletteListener paletteListener){
        this.mPaletteListener = paletteListener;
    }

    public interface PaletteListener{
        void onItemClick(int pos);
    }

    /**
     * Both fields are assigned before init because init reads them.
     */
    public PaletteView(final Context context, List<PaletteItemModel> list) {
        super(context);
        mPaletteItemModelList = list;
        this.context = context;
        init();
    }
}
