/*
 * Shows the app's help manual as a PDF in a swipeable viewer, and the back button closes the
 * screen. onCreate sets the status bar style and finds the PDF view. It then picks one bundled PDF
 * for the current language and hands it to displayFromAssets. That method builds and starts the
 * load, with this activity registered as the page, load and draw listener.
 */
package com.selvino.mobileir.mobileirparts.setting;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.base.BaseActivity;
import com.selvino.mobileir.mobileirparts.utils.LoginHelper;
import com.selvino.mobileir.mobileirparts.utils.judgeNotchUtils;

public class HelpInfoActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener, OnDrawListener {

    private PDFView pdfview;

    @JavascriptInterface
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_info);
        if (judgeNotchUtils.hasNotchScreen(this)) {//全面屏
            changeStatusBarTextImgColor(true);
        } else {
            hideStatusBar();
        }
        pdfview = findViewById(R.id.wv_help);
        // The language checks run in this order and the first match wins; any language other than
        // Chinese, Japanese or Russian falls back to help_es.pdf.
        if (LoginHelper.isZh(MainApp.getContext())) {
            displayFromAssets("help.pdf");
        } else if (LoginHelper.isJP(MainApp.getContext())) {
            displayFromAssets("help_jp.pdf");
        } else if (LoginHelper.isRu(MainApp.getContext())) {
            displayFromAssets("help_ru.pdf");
        } else {
            displayFromAssets("help_es.pdf");
        }
        findViewById(R.id.help_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The argument is an asset file name, so the PDF is read from the app's assets. Swiping is
     * horizontal because swipeVertical is false, and the minimap is shown.
     */
    private void displayFromAssets(String nameEs) {
        pdfview.fromAsset(nameEs)
                .defaultPage(1)
                .onPageChange(this)
                .onLoad(this)
                .onDraw(this)
                .showMinimap(true)
                .swipeVertical(false)
                .enableSwipe(true)
                .load();
    }

    /**
     * The activity receives page changes, load completion and layer draws through these three
     * callbacks but acts on none of them.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }
}
