// Stand-in for the com.tencent.tnn face detector (not served by any registry): one face's box, in the
// pixels of the image it was found in.
package com.tencent.tnn;

public class FaceInfo {
    public float x1, y1, x2, y2;
    public float score;
}
