/*
 * Holds the child views of one album row, looking up either the content views or the header views
 * depending on the type passed in.
 */
package com.selvino.mobileir.mobileirparts.album.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvino.mobileir.mobileirparts.R;

public class AlbumHolder extends RecyclerView.ViewHolder {
  public TextView header;
  public ImageView headerChooseIv;
  public ImageView contentIv;
  public ImageView chooseIv;
  public ImageView videoIv;
  public FrameLayout frameLayout;

  public AlbumHolder(@NonNull View itemView, int type) {
    super(itemView);
    // Type 0 is content and every other value is a header. The fields of the other kind stay null,
    // so callers must check the row type before using them.
    if (type == 0){
      contentIv = itemView.findViewById(R.id.content_iv);
      frameLayout = itemView.findViewById(R.id.framlayout);
      chooseIv = itemView.findViewById(R.id.img_choose);
      videoIv = itemView.findViewById(R.id.video_identify);
    }else {
      header = itemView.findViewById(R.id.album_detail_header);
      headerChooseIv = itemView.findViewById(R.id.album_date_choose);
    }
  }
}
