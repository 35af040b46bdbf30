// Stand-in for the maker's SDK enum com.valvatec.zm04c.io.EnumImgParamType: image settings of the ZX05A camera (get/set)
package com.valvatec.zm04c.io;

public enum EnumImgParamType { SET_ROTATION, SET_PALETTE, SET_BRIGHTNESS, SET_CONTRAST, GET_BRIGHTNESS, GET_CONTRAST, GET_FRAME_RATE, GET_MAX_TIME_ADJ, GET_AF_CURRENT_POS, AUTO_FOCUS, AF_NEAR, AF_FAR, AF_FINE_NEAR, AF_FINE_FAR }
