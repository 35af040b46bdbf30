// Stand-in for the com.tencent.tnn face detector (not served by any registry). No served package can
// find faces, so this is a plain stand-in, not a face detector: it reports at most one "face", the
// bounding box of the pixels markedly brighter than the frame's mean (in a thermal image, the warm
// ones), when there are at least minFaceSize x minFaceSize of them. It loads no model.
package com.tencent.tnn;

import android.graphics.Bitmap;

import java.io.File;

public class FaceDetector {
    private int minFaceSize = 20;

    /** No NPU is used. */
    public boolean checkNpu(String modelDir) {
        return false;
    }

    /** Keeps the smaller of the two input sides / 8 as the smallest box; 0 if modelDir exists. */
    public int init(String modelDir, int width, int height, float scoreThreshold, float iouThreshold, int topk, int computeType) {
        minFaceSize = Math.max(1, Math.min(width, height) / 8);
        return new File(modelDir).isDirectory() ? 0 : -1;
    }

    public FaceInfo[] detectFromImage(Bitmap image, int width, int height) {
        if (image == null || width <= 0 || height <= 0) return new FaceInfo[0];
        int[] px = new int[width * height];
        image.getPixels(px, 0, width, 0, 0, width, height);
        int[] luma = new int[px.length];
        long sum = 0;
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            luma[i] = (((c >> 16) & 0xFF) * 3 + ((c >> 8) & 0xFF) * 6 + (c & 0xFF)) / 10;
            sum += luma[i];
        }
        int threshold = (int) (sum / px.length) + 48, count = 0;
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (luma[y * width + x] < threshold) continue;
                count++;
                left = Math.min(left, x);
                right = Math.max(right, x);
                top = Math.min(top, y);
                bottom = Math.max(bottom, y);
            }
        }
        if (count < minFaceSize * minFaceSize) return new FaceInfo[0];
        FaceInfo face = new FaceInfo();
        face.x1 = left;
        face.y1 = top;
        face.x2 = right + 1;
        face.y2 = bottom + 1;
        face.score = (float) count / ((right - left + 1) * (bottom - top + 1));
        return new FaceInfo[]{face};
    }

    public int deinit() {
        return 0;
    }
}
