/*
 * Blends two colours channel by channel into an opaque packed ARGB int.
 */
package com.selvino.mobileir.mobileirparts.view.switchcolorview;

public class CalcRGB {

    /**
     * @param beginRGB
     *            初始颜色--RGB
     * @param endRGB
     *            结束颜色--RGB
     * @param rat
     *            过渡比例
     * @return 转化成的目标RGB
     */
    public static int calcRgb(RGB beginRGB, RGB endRGB, float rat) {
        // Each channel is begin plus rat times the difference, truncated toward zero: with red
        // going from 0 to 255 and rat 0.5, 127.5 becomes 127. A rat of 0 gives beginRGB, and a rat
        // of 1 gives endRGB.
        int changeR = beginRGB.getColorR() + (int) (rat * (endRGB.getColorR() - beginRGB.getColorR()));
        int changeG = beginRGB.getColorG() + (int) (rat * (endRGB.getColorG() - beginRGB.getColorG()));
        int changeB = beginRGB.getColorB() + (int) (rat * (endRGB.getColorB() - beginRGB.getColorB()));
        return (0xff << 24) | (changeR << 16) | (changeG << 8) | changeB;
    }
}
