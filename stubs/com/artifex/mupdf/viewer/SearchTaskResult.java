// Stand-in for the com.artifex.mupdf.viewer library (not served by any registry): the result of the
// last text search, shared by the viewer (this stand-in has no search, so it only holds what is set).
package com.artifex.mupdf.viewer;

/**
 * Unlike MuPDF's, this result carries no text or hit boxes.
 */
public class SearchTaskResult {
    private static SearchTaskResult current;

    public static SearchTaskResult get() {
        return current;
    }

    public static void set(SearchTaskResult result) {
        current = result;
    }
}
