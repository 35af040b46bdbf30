/*
 * Displays one photo's visible-light and IRI images in a swipeable pager, with a row of tab labels
 * and a title that follow the current page. onCreate sets the layout and black system bars, then
 * calls initView, initData and initListener in that order: initData needs the views that initView
 * finds, and the page listener reads the list and label row that initData fills. The photoModels
 * list is the shared index, so pager page i, label child i of llPrompter and list entry i all
 * refer to the same image. Only PHOTO_TYPE 0 adds entries; any other type leaves the pager and the
 * label row empty.
 */
package com.selvino.mobileir.mobileirparts.album.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.album.adapter.VisPagerAdapter;
import com.selvino.mobileir.mobileirparts.base.BaseActivity;
import com.selvino.mobileir.mobileirparts.model.PhotoModel;
import com.selvino.mobileir.mobileirparts.utils.judgeNotchUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the VIS and IRI images of a photo in a pager.
 */
public class VisImageActivity extends BaseActivity {
    private TextView tvVisTitle;
    private ImageView ivVisBack;
    private ViewPager vpVis;
    private LinearLayout llPrompter;

    /**
     * List order sets both the page order and the label order; for type 0 that is VIS first, then
     * IRI.
     */
    private List<PhotoModel> photoModels = new ArrayList<>();
    private VisPagerAdapter mVisPagerAdapter;
    /**
     * Read from the PHOTO_TYPE extra, defaulting to 0 when the extra is absent.
     */
    private int type;
    private String baseName;


    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vis_image);

        getWindow().setNavigationBarColor(Color.BLACK);
        getWindow().setStatusBarColor(Color.BLACK);

        // On notch screens initStatusBar waits for the decor view's first layout pass, and the
        // listener then removes itself so it runs only once; other screens hide the status bar
        // right away.
        if(judgeNotchUtils.hasNotchScreen(this)){
            getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    initStatusBar();
                    getWindow().getDecorView().removeOnLayoutChangeListener(this);
                }
            });
        }else{
            hideStatusBar();
        }

        initView();
        initData(getIntent());
        initListener();
    }

    private void initView() {
        ivVisBack = (ImageView) findViewById(R.id.iv_vis_back);
        tvVisTitle = (TextView) findViewById(R.id.tv_vis_title);
        vpVis = (ViewPager) findViewById(R.id.vp_vis);
        llPrompter = (LinearLayout) findViewById(R.id.ll_prompter);
    }

    private void initData(Intent intent) {
        baseName = intent.getStringExtra("BASENAME");
        type = intent.getIntExtra("PHOTO_TYPE", 0);
        // Both entries share the base name and differ only in type; for example, base name "X"
        // gives pages ("X", "VIS") and then ("X", "IRI").
        if (type == 0) {
            photoModels.add(new PhotoModel(baseName, "VIS"));
            photoModels.add(new PhotoModel(baseName, "IRI"));
        }
        mVisPagerAdapter = new VisPagerAdapter(this, photoModels);
        vpVis.setAdapter(mVisPagerAdapter);
        for (int i = 0; i < photoModels.size(); i++) {
            TextView textView = new TextView(this);
            // Each label has a fixed width from the margin_65dp dimension and a height that wraps
            // its text.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().
                    getDimensionPixelSize(R.dimen.margin_65dp), LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setText(photoModels.get(i).getType());
            // The label color comes from a color state list, so it can follow the selected state
            // that is set here and in setPrompterSelect.
            textView.setTextColor(getResources().getColorStateList(R.color.delay_selector));
            textView.setTextSize(18);
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            // Page 0 is shown first without an onPageSelected call, so the first label is marked
            // selected and the title is set here instead.
            if (i == 0) {
                textView.setSelected(true);
                if ("VIS".equals(photoModels.get(i).getType())) {
                    tvVisTitle.setText(R.string.visible_light);
                } else if ("IRI".equals(photoModels.get(i).getType())) {
                    tvVisTitle.setText(R.string.iri_light);
                }
            }
            // A final copy of the index is needed so the click listener can capture it and jump to
            // that page.
            final int position = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vpVis.setCurrentItem(position);
                }
            });
            llPrompter.addView(textView);
        }
    }



    private void initListener() {
        vpVis.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position indexes photoModels directly; this works because the adapter was
                // built from the same list.
                PhotoModel photoModel = photoModels.get(position);
                if ("VIS".equals(photoModel.getType())) {
                    tvVisTitle.setText(R.string.visible_light);
                } else if ("IRI".equals(photoModel.getType())) {
                    tvVisTitle.setText(R.string.iri_light);
                }
                setPrompterSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ivVisBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Selects label i only when i equals position and clears every other label. It expects
     * llPrompter to hold exactly one label per photo model, as added in initData.
     */
    private void setPrompterSelect(int position) {
        for (int i = 0; i < photoModels.size(); i++) {
            if (position == i) {
                llPrompter.getChildAt(i).setSelected(true);
            } else {
                llPrompter.getChildAt(i).setSelected(false);
            }
        }
    }

    /**
     * 监听返回键点击
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity, and the event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
