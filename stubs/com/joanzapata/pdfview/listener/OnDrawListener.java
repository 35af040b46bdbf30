// Stand-in for the com.joanzapata.pdfview library (not served by any registry): draws over the shown
// page, the canvas's origin at the page's top-left corner.
package com.joanzapata.pdfview.listener;

import android.graphics.Canvas;

public interface OnDrawListener {
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
