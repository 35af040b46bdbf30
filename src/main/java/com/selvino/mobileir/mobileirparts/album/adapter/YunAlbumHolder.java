/*
 * Holds the child views of one album row and looks up only the views that the given item type's
 * layout provides. Content rows get the thumbnail, selection, video badge and download views;
 * header rows get the container and date text, and the remaining fields stay null.
 */
package com.selvino.mobileir.mobileirparts.album.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvino.mobileir.mobileirparts.R;

public class YunAlbumHolder extends RecyclerView.ViewHolder {
    public FrameLayout frameLayout;
    public ImageView contentIv,chooseIv,videoIv,downloadIv;
    public TextView header;
    public ProgressBar downloadProgressIv;

    //根据不同的类型，声明不同的ui
    public YunAlbumHolder(View itemView,int itemType) {
        super(itemView);
        // Both branches look up R.id.framlayout, so both layouts must define it; the adapter
        // changes its alpha or visibility on every bind.
        if (itemType == YunAlbumAdapter.VIEW_TYPE_CONTENT) {
            frameLayout=itemView.findViewById(R.id.framlayout);
            contentIv=itemView.findViewById(R.id.content_iv);
            chooseIv=itemView.findViewById(R.id.img_choose);
            videoIv=itemView.findViewById(R.id.video_identify);
            downloadIv=itemView.findViewById(R.id.img_download);
            downloadProgressIv=itemView.findViewById(R.id.img_progress_download);
        } else {
            frameLayout=itemView.findViewById(R.id.framlayout);
            header=itemView.findViewById(R.id.album_detail_header);

        }
    }
}
