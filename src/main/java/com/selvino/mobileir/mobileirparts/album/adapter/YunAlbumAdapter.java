/*
 * Backs a RecyclerView album grid that mixes date header rows with square thumbnail cells, both
 * taken from one list of YunAlbumDetailFile items held by reference. getItemViewType reads each
 * item's header flag, onCreateViewHolder inflates the matching layout and builds a YunAlbumHolder
 * of that type, and onBindViewHolder fills only the fields that type looked up. Thumbnails are
 * loaded with Glide from a URL built from the file's md5 and extension plus a processing suffix.
 * The inner scroll listener, registered on the recycler view in the constructor, pauses the shared
 * Universal Image Loader instance while the list moves and resumes it when idle.
 */
package com.selvino.mobileir.mobileirparts.album.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.album.bean.YunAlbumDetailFile;
import com.selvino.mobileir.mobileirparts.db.GuideFile;
import com.selvino.mobileir.mobileirparts.utils.OSSHelper;
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils;
import com.selvino.mobileir.mobileirparts.utils.StringUtils;

import java.util.List;

public class YunAlbumAdapter extends RecyclerView.Adapter<YunAlbumHolder> {
    private String TAG = "YunAlbumAdapter";
    private Context context;
    private OnPauseScrollListener mOnPauseScrollListener;
    private List<YunAlbumDetailFile> yunAlbumDetailFileList;
    private RecyclerView mRecyclerView;
    private FrameLayout.LayoutParams frameLayoutParams;
    public final static int VIEW_TYPE_CONTENT  = 0;
    public final static int VIEW_TYPE_HEADER = 1;
    /**
     * Universal Image Loader singleton, handed to the scroll listener so scrolling pauses and
     * resumes this instance.
     */
    private  ImageLoader imageLoader ;
    /**
     * Suffix appended after the file extension for image files, asking the storage service for a
     * copy resized to 200 pixels high.
     */
    private String mthumbJPG = "?x-oss-process=image/resize,h_200";
    /**
     * Suffix for type 1 files, asking for a 200 by 200 JPEG snapshot of the video in place of the
     * video itself.
     */
    private String mthumbMp4 = "?x-oss-process=video/snapshot,t_1000,f_jpg,w_200,h_200,m_fast";
    /**
     * Last thumbnail URL built; every bind overwrites it, so it only holds the address for the
     * most recently bound cell.
     */
    private String url;


    /**
     * Ties image loading to the scroll state; only onScrolled is forwarded to the external
     * listener, and scroll state changes are handled here alone.
     */
    public class OnPauseScrollListener extends RecyclerView.OnScrollListener {

        private ImageLoader imageLoaderScroll;
        private RecyclerView.OnScrollListener externalListener;

        // imageLoaderScroll为滑动时暂停/恢复的图片加载器，externalListener为外部滑动监听
        public OnPauseScrollListener(ImageLoader imageLoaderScroll, RecyclerView.OnScrollListener externalListener) {
            this.externalListener = externalListener;
            this.imageLoaderScroll = imageLoaderScroll;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                //SCROLL_STATE_DRAGGING 用户触摸滑动时的状态
                //SCROLL_STATE_SETTLING 触摸后自动滚动时的状态
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    //滑动时暂停图片加载
                    imageLoaderScroll.pause();
                    break;
                //SCROLL_STATE_IDLE 用户没有触屏或者惯性滑动停止时的状态
                case RecyclerView.SCROLL_STATE_IDLE:
                    //停止滑动时恢复图片加载
                    imageLoaderScroll.resume();
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The external listener may be null, and the adapter's own instance is built with
            // null, so for that instance nothing is forwarded.
            if (externalListener != null) {
                //将recyclerview的滑动监听带出
                externalListener.onScrolled(recyclerView, dx, dy);
            }
        }
    }

    /**
     * Adds the pause listener to the given recycler view, so each new adapter adds one more
     * listener to that view.
     */
    public YunAlbumAdapter(Context context, RecyclerView recyclerView, List<YunAlbumDetailFile> yunAlbumDetailFile) {
        Log.e(TAG, "YunAlbumAdapter");
        this.context = context;
            imageLoader = ImageLoader.getInstance();
        mOnPauseScrollListener = new OnPauseScrollListener(imageLoader,null);
        this.yunAlbumDetailFileList = yunAlbumDetailFile;
        this.mRecyclerView = recyclerView;
        mRecyclerView.addOnScrollListener(mOnPauseScrollListener);

        int screenWidth = ScreenUtils.Companion.getScreenWidth(context);
        // One square LayoutParams object, a quarter of the screen wide and centered, shared by
        // every content cell: on a 1080 px wide screen each thumbnail is 270 by 270.
        frameLayoutParams = new FrameLayout.LayoutParams(screenWidth / 4, screenWidth / 4, Gravity.CENTER);

    }

    //根据视图类型创建不同的viewholder
    @Override
    public YunAlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Header holders look up only frameLayout and header, while content holders look up the
        // image views, so the view type chosen here decides which holder fields are non-null.
        if (viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item_header, null, false);
            YunAlbumHolder yunAlbumHolder = new YunAlbumHolder(view, VIEW_TYPE_HEADER);
            return yunAlbumHolder;
        } else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.yun_album_item_content, parent, false);
            YunAlbumHolder yunAlbumHolder = new YunAlbumHolder(view, VIEW_TYPE_CONTENT);
            return yunAlbumHolder;
        }


    }

    @Override
    public void onBindViewHolder(YunAlbumHolder holder, int position) {

        //        绑定数据
        YunAlbumDetailFile yunAlbumDetailFile = yunAlbumDetailFileList.get(position);
        boolean isSelected = yunAlbumDetailFile.isSelected();
        // The download state is an Integer unboxed into an int here, so an item with a null state
        // throws NullPointerException on bind.
        int IsDownloaded = yunAlbumDetailFile.isDownload();
        // Read for every row but dereferenced only in the content branch, so header rows can carry
        // a null GuideFile.
        GuideFile guideFile = yunAlbumDetailFile.getGuideFile();
        if (getItemViewType(position) == VIEW_TYPE_CONTENT) {


            // Applies the shared quarter-width square before loading, so centerCrop fills a fixed
            // box.
            holder.contentIv.setLayoutParams(frameLayoutParams);
            // Type 1 marks a video: the play badge shows and the snapshot suffix is used; every
            // other type is treated as an image and the badge is hidden.
            if (guideFile.getType() == 1) {
                holder.videoIv.setVisibility(View.VISIBLE);
                // The URL is the publicUrl prefix, the md5, a dot, the extension, then the suffix;
                // for example md5 abc with extension mp4 gives prefix + abc.mp4 + mthumbMp4.
                url = String.format("%s%s.%s%s", OSSHelper.publicUrl("http://media-bucket.example/"), guideFile.getMd5(), guideFile.getFile_ext(), mthumbMp4);

                // Video snapshots use DiskCacheStrategy.ALL and are kept on disk, while image
                // thumbnails below use NONE and are fetched again whenever they are not in memory.
                Glide.with(context)
                        .load(url)
                        .error(R.drawable.error_pic)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.contentIv) ;
            } else {
                holder.videoIv.setVisibility(View.GONE);
                url = String.format("%s%s.%s%s", OSSHelper.publicUrl("http://media-bucket.example/"), guideFile.getMd5(), guideFile.getFile_ext(), mthumbJPG);
                Glide.with(context)
                        .load(url)
                        .error(R.drawable.error_pic)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.contentIv);

            }


            //判断是否选中,改变ui
            if (isSelected) {
                holder.frameLayout.setAlpha(0.7f);
                holder.chooseIv.setVisibility(View.VISIBLE);

            } else {
                holder.frameLayout.setAlpha(1f);
                holder.chooseIv.setVisibility(View.GONE);
            }

            // 1: 下载成功, 2: 下载中, 3: 下载失败
            if (IsDownloaded == 1) {
                holder.frameLayout.setAlpha(0.7f);
                holder.downloadIv.setVisibility(View.VISIBLE);
                holder.downloadIv.setImageResource(R.drawable.album_download_success);
                holder.downloadProgressIv.setVisibility(View.GONE);
            } else if (IsDownloaded == 2) {
                holder.frameLayout.setAlpha(0.7f);
                holder.downloadProgressIv.setVisibility(View.VISIBLE);
                holder.downloadIv.setVisibility(View.GONE);
            } else if (IsDownloaded == 3) {
                holder.frameLayout.setAlpha(0.7f);
                holder.downloadIv.setImageResource(R.drawable.album_download_fail);
                holder.downloadIv.setVisibility(View.VISIBLE);
                holder.downloadProgressIv.setVisibility(View.GONE);
            } else {
                holder.frameLayout.setAlpha(1f);
                holder.downloadIv.setVisibility(View.GONE);
                holder.downloadProgressIv.setVisibility(View.GONE);
            }
        }

        // A header row shows its formatted date only when setSonCountAdd has counted at least one
        // child; with zero the row is hidden and its text cleared, so a recycled holder does not
        // keep an old date.
        if (getItemViewType(position) == VIEW_TYPE_HEADER) {


            int sonCount = yunAlbumDetailFile.getSonCount();
            if (sonCount > 0) {
                holder.frameLayout.setVisibility(View.VISIBLE);
                holder.header.setText(StringUtils.Companion.dateString(yunAlbumDetailFile.getDate()));

            } else {
                holder.frameLayout.setVisibility(View.GONE);
                holder.header.setText("");
            }



        }


        }


    @Override
    public int getItemViewType(int position) {
        //设置item类型
        return yunAlbumDetailFileList.get(position).isHeader() ? VIEW_TYPE_HEADER : VIEW_TYPE_CONTENT;
    }

    /**
     * Returns the same flag getItemViewType uses, without mapping it to a type constant; a
     * position outside the list throws from List.get.
     */
    public boolean isHeader(int position) {
        return yunAlbumDetailFileList.get(position).isHeader();
    }


    @Override
    public int getItemCount() {
        // Header rows are list items too, so the count includes both date headers and files.
        return yunAlbumDetailFileList.size();
    }

    /**
     * Callback shape for item clicks, carrying the position, the clicked view and the selection
     * state.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position, View v, boolean isSelected);

    }
}
