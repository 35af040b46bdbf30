// Stand-in for the maker's SDK enum com.valvatec.asic.MeasureRangeRet: result of a measurement range switch; the camera returns the ordinal
package com.valvatec.asic;

public enum MeasureRangeRet { SUCCESS }
