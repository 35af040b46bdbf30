// Stand-in for the com.artifex.mupdf.viewer library (not served by any registry): the document's pages
// as images as wide as the ReaderView, rendered by MuPDFCore.
package com.artifex.mupdf.viewer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class PageAdapter extends BaseAdapter {
    private final Context context;
    private final MuPDFCore core;

    public PageAdapter(Context context, MuPDFCore core) {
        this.context = context;
        this.core = core;
    }

    @Override
    public int getCount() {
        return core.countPages();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each page here is a plain ImageView holding a whole rendered bitmap; MuPDF's PageAdapter
        // hands out its own PageView objects.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        view.setAdjustViewBounds(true);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImageBitmap(core.drawPage(position, parent.getWidth() > 0 ? parent.getWidth() : context.getResources().getDisplayMetrics().widthPixels));
        return view;
    }
}
