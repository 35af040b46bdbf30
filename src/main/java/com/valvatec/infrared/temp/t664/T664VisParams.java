/*
 * Pairs a PocketMedia with an int offset, which stays zero until a caller sets it.
 */
package com.valvatec.infrared.temp.t664;

public class T664VisParams {
    public int visDataOffset;
    public PocketMedia guideMedia;
    public T664VisParams(PocketMedia media) {
        this.guideMedia = media;
    }
}
