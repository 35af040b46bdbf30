// Stand-in for the maker's SDK enum com.valvatec.infrared.io.PartEnumParamType: measuring settings of the ZX10A-family cameras (get/set)
package com.valvatec.infrared.io;

public enum PartEnumParamType { GET_DISTANCE, GET_EMISS, GET_ENVIRON, SET_DISTANCE, SET_EMISS, SET_ENVIRON, SET_HUMIDITY, SET_REFLECT_TEMP, SHUTTER_NOW }
