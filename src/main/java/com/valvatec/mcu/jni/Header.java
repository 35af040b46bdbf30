/*
 * Mirrors a header as plain fields that guideGetCoreRealTimeHeader in NativeGuideCore receives as
 * its argument. Apart from a derived offset and a multi-line dump, it has no behaviour. Several
 * fields are declared as char, which is why toString masks them so they print as numbers.
 */
package com.valvatec.mcu.jni;

public class Header  {
    public int usHeadLength;
    public String cModuleMtMark;
    public char ucFocusNumber;
    public int ucGearMark;
    /**
     * sTMin and sTMax lack the public modifier, so only classes in this package can read them
     * directly.
     */
    short sTMin, sTMax;
    public char ucGain;
    public char ucInt;
    public char ucRes;
    public char ucCurveNumber;
    public char ucDistanceCompensateMode;
    public char ucDistanceNumber;
    public short usWidth;
    public short usHeight;
    public short usCurveTemperatureNumber;
    public short usFocusArrayLength;
    public int usCurveDataLength;
    public int usKMatLength;


    /**
     * The offset sits a fixed 30 past usHeadLength: a header length of 64 gives 94, and an unset
     * header gives 30.
     */
    public int getJwbIndex() {
        return usHeadLength + 30;
    }

    @Override
    public String toString() {
        // Masking a char with 0xffff promotes it to int so that its code prints.
        // ucDistanceCompensateMode is left unmasked and prints as the character itself.
        return "Header{" +
                "usHeadLength=" + usHeadLength + "\n" +
                "cModuleMtMark=" + cModuleMtMark + "\n" +
                ", ucGearMark=" + ucGearMark + "\n" +
                ", ucFocusNumber=" + (ucFocusNumber & 0xffff) + "\n" +
                ", sTMin=" + sTMin + "\n" +
                ", sTMax=" + sTMax + "\n" +
                ", ucGain=" + (ucGain & 0xffff) + "\n" +
                ", ucInt=" + (ucInt & 0xffff) + "\n" +
                ", ucRes=" + (ucRes & 0xffff) + "\n" +
                ", ucCurveNumber=" + (ucCurveNumber & 0xffff) + "\n" +
                ", ucDistanceCompensateMode=" + ucDistanceCompensateMode + "\n" +
                ", ucDistanceNumber=" + (ucDistanceNumber & 0xffff) + "\n" +
                ", usWidth=" + usWidth + "\n" +
                ", usHeight=" + usHeight + "\n" +
                ", usCurveTemperatureNumber=" + usCurveTemperatureNumber + "\n" +
                ", usFocusArrayLength=" + usFocusArrayLength + "\n" +
                ", usCurveDataLength=" + usCurveDataLength + "\n" +
                ", usKMatLength=" + usKMatLength + "}";
    }
}
