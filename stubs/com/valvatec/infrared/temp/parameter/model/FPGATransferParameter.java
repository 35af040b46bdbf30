// Stand-in for the maker's SDK class com.valvatec.infrared.temp.parameter.model.FPGATransferParameter: the values a camera sends in the parameter line of each frame.
package com.valvatec.infrared.temp.parameter.model;

import com.valvatec.BaseParameter;

public class FPGATransferParameter extends BaseParameter {
    public int brightness, contrast, freezeFrame, sceneModel, afTotalStroke, afCurrentPos, hotSpot, maxY16X, maxY16Y;
    public String sn;
    public int coreFirstVersion, coreSecondVersion, coreThirdVersion, coreVersionYear, coreVersionMonth, coreVersionDay;

    public int getBrightness() { return brightness; }
    public int getContrast() { return contrast; }
    public int getFreezeFrame() { return freezeFrame; }
    public int getSceneModel() { return sceneModel; }
    public int getAfTotalStroke() { return afTotalStroke; }
    public int getAfCurrentPos() { return afCurrentPos; }
    public int getHotSpot() { return hotSpot; }
    public int getMaxY16X() { return maxY16X; }
    public int getMaxY16Y() { return maxY16Y; }
    public String getSN() { return sn; }
    public int CoreFirstVersion() { return coreFirstVersion; }
    public int CoreSecondVersion() { return coreSecondVersion; }
    public int CoreThirdVersion() { return coreThirdVersion; }
    public int CoreVersionYear() { return coreVersionYear; }
    public int CoreVersionMonth() { return coreVersionMonth; }
    public int CoreVersionDay() { return coreVersionDay; }
}
