/*
 * Lists ModeModel entries as rows with a title and an icon shown only for the selected entry. Taps
 * report the position to an OnItemClickListener, and selection is changed outside this adapter.
 */
package com.selvino.mobileir.mobileirparts.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.model.ModeModel;

import java.util.List;

/**
 * 主页模式列表适配器
 *
 */
public class ModeAdapter extends RecyclerView.Adapter<ModeAdapter.ModeHolder> {

  private String TAG = "ModeAdapter";
  private Context context;
  private List<ModeModel> modeModelList;

  /**
   * The list is kept by reference, so changes to it show only after the caller notifies the
   * adapter.
   */
  public ModeAdapter(Context context, List<ModeModel> modeModelList) {
    this.context = context;
    this.modeModelList = modeModelList;
  }

  @NonNull
  @Override
  public ModeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View contentView =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mode, parent, false);
    return new ModeHolder(contentView);
  }

  @Override
  public void onBindViewHolder(@NonNull ModeHolder holder, final int position) {
    ModeModel modeModel = modeModelList.get(position);
    holder.tvModeTitle.setText(modeModel.getNameId());
    // The icon's visibility is set both ways because holders are recycled; otherwise a reused row
    // would keep the previous entry's icon.
    holder.ivModeTitle.setVisibility(modeModel.isSelected() ? View.VISIBLE : View.GONE);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The click sends the position captured at bind time; with no listener set, taps are
        // ignored.
        if (mOnItemClickListener != null){
          mOnItemClickListener.onItemClick(position);
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    // A null list shows no rows.
    return modeModelList == null ? 0 : modeModelList.size();
  }

  /**
   * Looks up the title text and icon once per created row, so binding only sets their content.
   */
  public class ModeHolder extends RecyclerView.ViewHolder {

    /*
     * 条目文字
     */
    private TextView tvModeTitle;
    /**
     * 条目图标
     */
    private ImageView ivModeTitle;

    public ModeHolder(View itemView) {
      super(itemView);
      tvModeTitle = itemView.findViewById(R.id.tv_mode_title);
      ivModeTitle = itemView.findViewById(R.id.iv_mode_title);
    }
  }

  private OnItemClickListener mOnItemClickListener;

  public interface OnItemClickListener{
    void onItemClick(int position);
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.mOnItemClickListener = onItemClickListener;
  }
}
