// Stand-in for the com.joanzapata.pdfview library (not served by any registry): told the page count
// once the document is open.
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
