/*
 * Builds ViewPager pages for a list of GuideFile records, each page a PhotoView loaded from the
 * file's local path. Type 0 records are shown as images only. Any other type also gets a play
 * button that opens VideoPlayActivity with the path, or shows a warning dialog if the file is
 * gone. Each page view is both added to the container and returned as its key, which destroyItem
 * and isViewFromObject rely on. Once setDelete is called, every page is reported as POSITION_NONE,
 * so later data changes rebuild all pages.
 */
package com.selvino.mobileir.mobileirparts.album.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bm.library.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.album.activity.VideoPlayActivity;
import com.selvino.mobileir.mobileirparts.db.GuideFile;
import com.selvino.mobileir.mobileirparts.utils.FileUtils;
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils;
import com.selvino.mobileir.mobileirparts.view.dialog.DialogWithSingleBtn;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 相册详情适配器
 */
public class ImagePagerAdapter extends PagerAdapter {

    private static final String TAG = "ImagePagerAdapter";
    private Context context;
    private List<GuideFile> localDbFilelist;
    private DisplayImageOptions options;
    private ImageLoadingListenerImpl mImageLoadingListenerImpl;
    private boolean isRotation;
    private float angle;
    private boolean isDelete = false;
    private int currentPosition;

    public ImagePagerAdapter(Context context, List<GuideFile> localDbFilesArray) {
        this.context = context;
        localDbFilelist = localDbFilesArray;
        // Empty URIs and failed decodes show error_pic; images are kept in the memory cache only
        // and scaled exactly to the view.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.error_pic)
                .showImageOnFail(R.drawable.error_pic).cacheInMemory(true)
                .cacheOnDisk(false)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        mImageLoadingListenerImpl = new ImageLoadingListenerImpl();
    }

    /**
     * Until setDelete has been called, existing pages keep the default unchanged position, so
     * notifyDataSetChanged here does not rebuild pages that already exist.
     */
    public void setData(List<GuideFile> localDbFilesArray){
        localDbFilelist = localDbFilesArray;
        notifyDataSetChanged();
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public int getCount() {
        // A null list shows no pages.
        return localDbFilelist == null ? 0 : localDbFilelist.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GuideFile file = localDbFilelist.get(position);
        final int type = file.getType();
        // The path is computed once and used both for loading the image and for the play button's
        // existence check.
        final String filePath = SDCardUtils.Companion.getGuideFilePath(file, 0, context);
        View view = LayoutInflater.from(context).inflate(R.layout.album_image_edit_item, null);
        PhotoView imageView = view.findViewById(R.id.imageView_ifr);
        ImageView videoPlay = view.findViewById(R.id.videoView_play);
        imageView.enable();
        // Both branches load the same file into the PhotoView; only non-zero types show the play
        // icon.
        if (type == 0) {
            videoPlay.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("file://" + filePath, imageView, options, mImageLoadingListenerImpl);
        }else {
            videoPlay.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("file://" + filePath, imageView, options, mImageLoadingListenerImpl);
            videoPlay.setImageResource(R.drawable.video_play);
        }
        isRotation = false;
        // The file is checked when the button is tapped, not when the page is built, so a file
        // removed in the meantime gets the dialog.
        videoPlay.setOnClickListener(v -> {
                    if (FileUtils.Companion.isFileExist(filePath)) {
                        Intent intent = new Intent();
                        intent.setClass(context, VideoPlayActivity.class);
                        intent.putExtra("LOCAL_DBFILE", filePath);
                        context.startActivity(intent);
                    } else {
                        // The dialog gets an empty callback, so its button triggers no further
                        // action here.
                        new DialogWithSingleBtn(context,
                                context.getResources().getString(R.string.warming),
                                context.getResources().getString(R.string.video_can_not_play_tip),
                                context.getResources().getString(R.string.i_know))
                                .showDialog(() -> {
                                });
                    }
                }
        );
        container.addView(view, 0);
        return view;
    }

    public void setDelete() {
        isDelete = true;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE makes the ViewPager destroy and re-instantiate every page on
        // notifyDataSetChanged, so removed entries leave no stale pages. The flag is never cleared
        // in this class.
        if (isDelete)
            return POSITION_NONE;
        else
            return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Records each URI once, after a load that produced a bitmap.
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
}
