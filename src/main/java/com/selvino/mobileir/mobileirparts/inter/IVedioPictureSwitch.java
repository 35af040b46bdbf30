/*
 * Lets a component receive a touch callback and an integer mode type from its owner.
 */
package com.selvino.mobileir.mobileirparts.inter;

public interface IVedioPictureSwitch {
    void tounchListhen();
    void setModeType(int modeType);
}
