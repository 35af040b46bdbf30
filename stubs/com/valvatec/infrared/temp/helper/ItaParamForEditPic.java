// Stand-in for the maker's SDK class com.valvatec.infrared.temp.helper.ItaParamForEditPic: the image library's curve, measuring and reserve data as Base64 text, saved with a picture so it can be measured again.
package com.valvatec.infrared.temp.helper;

public class ItaParamForEditPic {
    public String curveDataStr;
    public String mtParamStr;
    public String reserveStr;
}
