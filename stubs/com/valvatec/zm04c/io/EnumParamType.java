// Stand-in for the maker's SDK enum com.valvatec.zm04c.io.EnumParamType: measuring and debugging settings of the ZX05A camera
package com.valvatec.zm04c.io;

public enum EnumParamType { SET_EMISS, GET_ENVIRON, SHUTTER_NOW, SET_DEBUGGING, DEBUGGING_MODE, DEBUGGING_PATH }
