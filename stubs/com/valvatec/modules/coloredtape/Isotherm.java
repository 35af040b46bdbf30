// Stand-in for the maker's SDK class com.valvatec.modules.coloredtape.Isotherm: an isotherm on the colour tape (kind, limits in the display unit, colours).
package com.valvatec.modules.coloredtape;

public class Isotherm {
    /** value = the app's EqualLine type */
    public enum IsothermType {
        None(0), High(1), Low(2), HighLow(3), Middle(4);

        private final int value;

        IsothermType(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    private IsothermType isothermType = IsothermType.None;
    private float highTemperature;
    private float lowTemperature;
    private int color;
    private int otherColor;

    public IsothermType getIsothermType() { return isothermType; }
    public void setIsothermType(IsothermType v) { isothermType = v; }
    public float getHighTemperature() { return highTemperature; }
    public void setHighTemperature(float v) { highTemperature = v; }
    public float getLowTemperature() { return lowTemperature; }
    public void setLowTemperature(float v) { lowTemperature = v; }
    public float getHighTemp() { return highTemperature; }
    public void setHighTemp(float v) { highTemperature = v; }
    public float getLowTemp() { return lowTemperature; }
    public void setLowTemp(float v) { lowTemperature = v; }
    public int getColor() { return color; }
    public void setColor(int v) { color = v; }
    public int getOtherColor() { return otherColor; }
    public void setOtherColor(int v) { otherColor = v; }
}
