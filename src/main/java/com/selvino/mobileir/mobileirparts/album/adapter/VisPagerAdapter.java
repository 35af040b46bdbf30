/*
 * Builds read-only ViewPager pages for a list of PhotoModel entries, each page a PhotoView whose
 * image is loaded from a local file. The file path comes from the entry's base name and its type
 * string, so one list can mix VIS and IRI images. Pages are added to the container and returned as
 * their own key. The default getItemPosition means existing pages are not rebuilt when the data
 * changes.
 */
package com.selvino.mobileir.mobileirparts.album.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bm.library.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.model.PhotoModel;
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 相册详情适配器
 */
public class VisPagerAdapter extends PagerAdapter {

    private static final String TAG = "ImagePagerAdapter";
    private Context context;
    private List<PhotoModel> photoModels;
    private DisplayImageOptions options;
    private ImageLoadingListenerImpl mImageLoadingListenerImpl;


    public VisPagerAdapter(Context context, List<PhotoModel> photoModels) {
        this.context = context;
        this.photoModels = photoModels;
        // Empty URIs and failed decodes show error_pic; images stay in the memory cache only and
        // are scaled exactly to the view.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.error_pic)
                .showImageOnFail(R.drawable.error_pic).cacheInMemory(true)
                .cacheOnDisk(false)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        mImageLoadingListenerImpl = new ImageLoadingListenerImpl();
    }


    @Override
    public int getCount() {
        // A null list gives zero pages.
        return photoModels == null ? 0 : photoModels.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoModel photoModel = photoModels.get(position);
        // "VIS" passes 1 as the third argument and "IRI" passes 0, with 0 as the second in both.
        // Any other type gets no path from SDCardUtils. Paths are resolved with the application
        // context from MainApp, not the adapter's context.
        String FULL_PATH ="";
        if ("VIS".equals(photoModel.getType())) {
            FULL_PATH = SDCardUtils.Companion.getGuideFilePath(photoModel.getBaseName(), 0, 1, MainApp.getContext());
        }else if ("IRI".equals(photoModel.getType())) {
            FULL_PATH = SDCardUtils.Companion.getGuideFilePath(photoModel.getBaseName(), 0, 0, MainApp.getContext());
        }
        View view = LayoutInflater.from(context).inflate(R.layout.album_image_edit_item, null);
        PhotoView imageView = view.findViewById(R.id.imageView_ifr);
        imageView.enable();

            ImageLoader.getInstance().displayImage("file://" + FULL_PATH, imageView, options, mImageLoadingListenerImpl);

        // The view is inserted at index 0 and returned as the key that isViewFromObject matches by
        // identity and destroyItem removes.
        container.addView(view, 0);
        return view;
    }


    @Override
    public int getItemPosition(Object object) {
            // Returning the default keeps existing pages when notifyDataSetChanged runs.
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
