// Stand-in for the maker's SDK enum com.valvatec.infrared.io.PartEnumImgParamType: image settings of the ZX10A-family cameras (get/set)
package com.valvatec.infrared.io;

public enum PartEnumImgParamType { SET_ROTATION, SET_PALETTE, SET_FLIP, SET_BRIGHTNESS, SET_CONTRAST, GET_BRIGHTNESS, GET_CONTRAST, GET_MAX_TIME_ADJ, AUTO_FOCUS, AF_NEAR, AF_FAR, AF_FINE_NEAR, AF_FINE_FAR }
