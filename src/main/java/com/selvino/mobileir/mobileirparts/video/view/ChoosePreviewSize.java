/*
 * Bottom-anchored, full-height dialog that lists text entries in a vertical RecyclerView. Tapping
 * a row reports its position to the listener without dismissing the dialog. The close view
 * dismisses the dialog and then calls closed(). The entries and listener come from the
 * three-argument constructor.
 */
package com.selvino.mobileir.mobileirparts.video.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvatec.guidejnilib.R;

import java.util.ArrayList;

public class ChoosePreviewSize extends BaseDialog {
    public View close;
    private RecyclerView previewRl;
    private ArrayList<String> captureSizeTitles = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    /**
     * With this constructor the list stays empty and no listener is set, so nothing is shown or
     * reported.
     */
    public ChoosePreviewSize(Context context, int theme) {
        super(context, theme);
    }

    public ChoosePreviewSize(Context context, ArrayList<String> captureSizeTitles, OnItemClickListener mOnItemClickListener) {
        super(context);
        this.mOnItemClickListener = mOnItemClickListener;
        // The caller's list is kept by reference, so the adapter reads whatever it holds when rows
        // are bound.
        this.captureSizeTitles = captureSizeTitles;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_choose_previewsize;
    }

    @Override
    protected void onCreateView() {
        close = (View) findViewById(R.id.close);
        close.setOnClickListener(v -> {
            // dismiss() runs before closed(), so the callback fires after the dialog is already
            // dismissed.
            dismiss();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.closed();
            }
        });

        previewRl = findViewById(R.id.preview_rl);
        previewRl.setLayoutManager(new WrapLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        previewRl.setHasFixedSize(true);
        RecyclerView.Adapter<PreviewViewHolder> adapter = new RecyclerView.Adapter<PreviewViewHolder>() {
            @Override
            public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflated without a parent, so the item layout's root layout parameters are not
                // applied against the list.
                View preview = View.inflate(mContext, R.layout.layout_choose_previewsize_item, null);
                return new PreviewViewHolder(preview);
            }

            @Override
            public void onBindViewHolder(PreviewViewHolder holder, int position) {
                // Appending "" turns a null entry into the text "null".
                holder.mTextView.setText(captureSizeTitles.get(position) + "");
                holder.itemView.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        // The position is captured at bind time and passed on as the index into
                        // the entries list.
                        mOnItemClickListener.onItemClick(position);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return captureSizeTitles.size();
            }
        };
        previewRl.setAdapter(adapter);
    }

    @Override
    public int getLayoutParamsHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getViewGravity() {
        return Gravity.BOTTOM;
    }

    class PreviewViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.layout_choose_previewsize_item_tv);
        }
    }

    /**
     * onItemClick receives the tapped row's index in the entries list, and closed fires after the
     * close view dismisses the dialog.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void closed();
    }
}
