/*
 * Renders album entries in one RecyclerView, mixing date header rows and square thumbnail rows;
 * each entry's isHeader flag picks the row kind. Thumbnails are decoded from local guide files
 * through the shared ImageLoader singleton. A scroll listener registered in the constructor pauses
 * that loader while the list drags or flings and resumes it when idle. Selection is only read from
 * each entry and drawn as dimming plus a check mark. Taps go out through OnItemClickListener, so
 * the caller must change the entries and notify the adapter before the look changes.
 */
package com.selvino.mobileir.mobileirparts.album.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.album.bean.AlbumDetailFile;
import com.selvino.mobileir.mobileirparts.db.GuideFile;
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils;
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils;
import com.selvino.mobileir.mobileirparts.utils.StringUtils;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 相册列表显示适配器
 *
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumHolder> {

  /**
   * AlbumHolder tests the literal 0 to choose the content views, so VIEW_TYPE_CONTENT has to stay
   * 0; any other value is treated as a header.
   */
  public static final int VIEW_TYPE_HEADER = 1;
  public static final int VIEW_TYPE_CONTENT = 0;

  private OnPauseScrollListener mOnPauseScrollListener;
  private ImageLoader imageLoader;
  private ImageLoadingListenerImpl mImageLoadingListenerImpl;
  /**
   * One params object is shared by every thumbnail: square, centred, with a side of a quarter of
   * the screen width.
   */
  private FrameLayout.LayoutParams frameLayoutParams;

  private Context context;
  private RecyclerView mRecyclerView;
  private List<AlbumDetailFile> albumDetailFileList;

  private boolean isCancelMode;

  private DisplayImageOptions displayImageOptions;

  /**
   * Read only while binding, so header rows already on screen keep their icon visibility until
   * they are rebound.
   */
  public void setCancelMode(boolean cancelMode) {
    isCancelMode = cancelMode;
  }

  public AlbumAdapter(Context context, RecyclerView recyclerView, List<AlbumDetailFile> albumDetailFileList) {

    this.context = context;
    imageLoader = ImageLoader.getInstance();
    // Thumbnails go to the memory cache only, never the disk cache. They are scaled exactly to the
    // target size and start loading after a 20 ms delay.
    displayImageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .delayBeforeLoading(20)
            .build();
    mImageLoadingListenerImpl = new ImageLoadingListenerImpl();
    mOnPauseScrollListener = new OnPauseScrollListener(imageLoader, null);
    this.albumDetailFileList = albumDetailFileList;
    mRecyclerView = recyclerView;
    // Pausing follows the scrolling of the RecyclerView passed in here, so it must be the list
    // this adapter is shown in.
    mRecyclerView.addOnScrollListener(mOnPauseScrollListener);
    int screenWidth = ScreenUtils.Companion.getScreenWidth(context);
    // Worked: a 1080 px wide screen gives 1080 / 4 = 270, so each thumbnail is 270 x 270 px;
    // integer division drops any remainder.
    int width = screenWidth / 4;
    frameLayoutParams = new FrameLayout.LayoutParams(width, width, Gravity.CENTER);
  }

  @NonNull
  @Override
  public AlbumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == VIEW_TYPE_HEADER) {
      View headerView =
              LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item_header, null, false);
      return new AlbumHolder(headerView, VIEW_TYPE_HEADER);
    }

    View contentView =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item_content, parent, false);
    return new AlbumHolder(contentView, VIEW_TYPE_CONTENT);
  }

  @Override
  public void onBindViewHolder(@NonNull AlbumHolder albumHolder, final int position) {
    final AlbumDetailFile albumDetailFile = albumDetailFileList.get(position);
    final boolean isSelected = albumDetailFile.isSelected();
    // Only content rows read the GuideFile, so header entries need not carry one.
    GuideFile guideFile = albumDetailFile.getGuideFile();
    if (getItemViewType(position) == VIEW_TYPE_CONTENT) {
      albumHolder.contentIv.setLayoutParams(frameLayoutParams);
      int fileType;
      // Type 1 shows the video badge and builds the path with file kind 3; every other type hides
      // the badge and uses kind 1.
      if (guideFile.getType() == 1) {
        albumHolder.videoIv.setVisibility(View.VISIBLE);
        fileType = 3;
      }else{
        albumHolder.videoIv.setVisibility(View.GONE);
        fileType = 1;
      }
      // Both branches set alpha and visibility because holders are recycled; setting only one
      // state would leave a reused row showing the previous entry's selection.
      if (isSelected) {
        albumHolder.frameLayout.setAlpha(0.7f);
        albumHolder.chooseIv.setVisibility(View.VISIBLE);
      } else {
        albumHolder.frameLayout.setAlpha(1f);
        albumHolder.chooseIv.setVisibility(View.GONE);
      }


      File file = SDCardUtils.Companion.createGuideFile(fileType, guideFile.getName(), 1, context);
      imageLoader.displayImage("file://" + file.getAbsolutePath(),
              albumHolder.contentIv, displayImageOptions, mImageLoadingListenerImpl);
      // The click reports the position and selection state captured at bind time. The dimming here
      // is immediate feedback; the check mark changes only when the row is rebound.
      albumHolder.contentIv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mOnItemClickListener != null){
            albumHolder.frameLayout.setAlpha(0.7f);
            mOnItemClickListener.onItemClick(position, isSelected);
          }
        }
      });
    }


    if (getItemViewType(position) == VIEW_TYPE_HEADER) {
      // 记录日期
      albumHolder.header.setText(StringUtils.Companion.dateString(albumDetailFile.getDate()));
      // Header check icons show only in cancel mode. The image follows the header entry's own
      // selected flag: duigou when selected, duigou_normal otherwise.
      albumHolder.headerChooseIv.setVisibility(isCancelMode ? View.VISIBLE : View.GONE);
      albumHolder.headerChooseIv.setImageDrawable(context.getDrawable(isSelected ? R.drawable.duigou : R.drawable
              .duigou_normal));
      albumHolder.headerChooseIv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mOnItemClickListener != null){
            mOnItemClickListener.onHeadChoose(position);
          }
        }
      });
    }
  }

  @Override
  public int getItemViewType(int position) {
    // The isHeader flag alone decides the row kind, and both onCreateViewHolder and
    // onBindViewHolder depend on it.
    AlbumDetailFile albumDetailFile = albumDetailFileList.get(position);
    if (albumDetailFile.isHeader()) {
      return VIEW_TYPE_HEADER;
    } else {
      return VIEW_TYPE_CONTENT;
    }
  }

  @Override
  public int getItemCount() {
    return albumDetailFileList.size();
  }

  public boolean isHeader(int position) {
    // Positions at or past the end return false instead of throwing; with 5 entries, position 5
    // gives false. A negative position still reaches List.get.
    if (albumDetailFileList.size()>position){
      return albumDetailFileList.get(position).isHeader();
    }else {
      return false;
    }
  }

  /**
   * 滑动时暂停加载图片，停止滑动后恢复
   */
  public class OnPauseScrollListener extends RecyclerView.OnScrollListener {

    private ImageLoader imageLoaderScroll;
    private RecyclerView.OnScrollListener externalListener;
    private boolean pauseOnScroll;
    private boolean pauseOnFling;

    public OnPauseScrollListener(ImageLoader imageLoader, RecyclerView.OnScrollListener customListener) {
      externalListener = customListener;
      imageLoaderScroll = imageLoader;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      if (externalListener != null) {
        externalListener.onScrolled(recyclerView, dx, dy);
      }

    }

    /**
     * Dragging and settling both pause the loader, and idle resumes it. Because the loader is the
     * singleton, the pause also holds back image requests made elsewhere in the app until the list
     * stops.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      switch (newState) {
        case RecyclerView.SCROLL_STATE_IDLE:
          imageLoaderScroll.resume();
          break;
        case RecyclerView.SCROLL_STATE_DRAGGING:
          imageLoaderScroll.pause();
          break;
        case RecyclerView.SCROLL_STATE_SETTLING:
          imageLoaderScroll.pause();
          break;
      }
    }
  }

  /**
   * Keeps each URI once, after a load that produced a bitmap; loads without a bitmap are not
   * recorded.
   */
  private class ImageLoadingListenerImpl extends SimpleImageLoadingListener {
    private List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
      if (loadedImage != null) {
        if (!displayedImages.contains(imageUri)) {
          displayedImages.add(imageUri);
        }
      }
    }
  }

  private OnItemClickListener mOnItemClickListener;

  /**
   * onHeadChoose is for a header's check icon; onItemClick is for a thumbnail tap and carries the
   * entry's selected state as of binding.
   */
  public interface OnItemClickListener{
    void onHeadChoose(int position);

    void onItemClick(int position, boolean isChoose);
  }

  /**
   * With no listener set, or null, taps are ignored and thumbnails are not dimmed.
   */
  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.mOnItemClickListener = onItemClickListener;
  }
}
