/*
 * Backs a RecyclerView of palette thumbnails, each with an image and a name. Each item is one
 * fifth of the screen width wide and four thirds of that tall. The last position is the
 * custom-palette slot: it shows its model bitmap only if a palette.raw file exists at the custom
 * palette path, and otherwise a placeholder image plus the custom marker. The selected item gets a
 * gray square background and a highlight text color. Clicks report the layout position through a
 * listener that each view holder captures when it is created, so the listener must be set before
 * holders are made.
 */
package com.selvino.mobileir.mobileirparts.analyser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.utils.FileUtils;
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils;
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils;

import java.util.List;

public class PaletteAdapter extends RecyclerView.Adapter<PaletteAdapter.PaletteViewHolder> {

    private Context mContext;
    private List<PaletteItemModel> paletteSelectList;
    private PaletteItemClickListener paletteItemClickListener;
    private String mCustomPaletteArrayPath;
    /**
     * Computed once in the constructor and shared by every item, so items keep their width if the
     * screen width changes later.
     */
    private float itemWidth = 0f;

    public PaletteAdapter(Context mContext, List<PaletteItemModel> paletteSelectList) {
        this.mContext = mContext;
        this.paletteSelectList = paletteSelectList;
        // For example, a screen width of 1080 gives an item width of 216, and onBindViewHolder
        // then makes the item 288 tall (216 * 4 / 3).
        itemWidth = ScreenUtils.Companion.getScreenWidth(mContext) / 5f;
        // The path is built once, but the file's existence is checked on each bind of the last
        // item. Creating or deleting the file therefore takes effect the next time that item is
        // rebound.
        mCustomPaletteArrayPath = SDCardUtils.Companion.getCustomPalettePath(1, mContext) + "palette.raw";
    }

    /**
     * Holders created before this call keep the listener they captured, which may be null. Set the
     * listener before the RecyclerView creates its holders.
     */
    public void setPaletteItemClickListener(PaletteItemClickListener paletteItemClickListener) {
        this.paletteItemClickListener = paletteItemClickListener;
    }

    /**
     * Replaces the list reference and rebinds every item. A null list is accepted, because
     * getItemCount treats it as empty.
     */
    public void updateData(List<PaletteItemModel> paletteSelectList) {
        this.paletteSelectList = paletteSelectList;
        notifyDataSetChanged();
    }

    @Override
    public PaletteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mPhotoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_palette, parent, false);
        return new PaletteViewHolder(mPhotoView, paletteItemClickListener);
    }

    @Override
    public void onBindViewHolder(PaletteViewHolder holder, int position) {
        PaletteItemModel paletteSelect = paletteSelectList.get(position);
        ViewGroup.LayoutParams params = holder.paletteItemLayout.getLayoutParams();
        params.width = (int) itemWidth;
        // The int casts truncate. For example, a width of 217.6 becomes 217, and a height of
        // 290.13 becomes 290.
        params.height = (int) (itemWidth * 4 / 3);
        holder.paletteItemLayout.setLayoutParams(params);
        // Only the final position is treated as the custom slot, so the custom palette model must
        // be last in the list.
        if (position == paletteSelectList.size() - 1) {
            if (FileUtils.isFileExist(mCustomPaletteArrayPath)) {
                holder.colorPaletteCustom.setVisibility(View.GONE);
                holder.paletteImageView.setImageBitmap(paletteSelect.getBitmap());
            } else {
                holder.colorPaletteCustom.setVisibility(View.VISIBLE);
                holder.paletteImageView.setImageResource(R.drawable.custom_pic);
            }
        } else {
            holder.colorPaletteCustom.setVisibility(View.GONE);
            holder.paletteImageView.setImageBitmap(paletteSelect.getBitmap());
        }
        // Both branches set the background and the text color, because a recycled holder may still
        // show the selected look of a different item.
        if (paletteSelect.isSelect()) {
            holder.paletteImageView.setBackgroundResource(R.drawable.custom_shape_gray_square);
            holder.nameTextView.setTextColor(ContextCompat.getColor(mContext, R.color.select_text_color));
        } else {
            holder.paletteImageView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
            holder.nameTextView.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
        }
        holder.nameTextView.setText(paletteSelect.getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so no bind happens until data is set.
        return paletteSelectList == null ? 0 : paletteSelectList.size();
    }

    static class PaletteViewHolder extends RecyclerView.ViewHolder {

        private View paletteItemLayout;
        private ImageView paletteImageView;
        private TextView nameTextView;
        private ImageView colorPaletteCustom;

        public PaletteViewHolder(View itemView, PaletteItemClickListener paletteItemClickListener) {
            super(itemView);
            paletteItemLayout = itemView.findViewById(R.id.palette_item_layout);
            paletteImageView = itemView.findViewById(R.id.palette_item_imageview);
            nameTextView = itemView.findViewById(R.id.palette_item_textview);
            colorPaletteCustom = itemView.findViewById(R.id.home_color_palette_custom);
            // getLayoutPosition is read at click time, so it reports where the item is now, not
            // where it was bound. Nothing happens if no listener was captured.
            itemView.setOnClickListener(view -> {
                if (null != paletteItemClickListener) {
                    paletteItemClickListener.onItemClick(getLayoutPosition());
                }
            });
        }
    }

    /**
     * Receives the layout position of the tapped palette item.
     */
    public interface PaletteItemClickListener {
        void onItemClick(int position);
    }
}
