// Stand-in for the maker's SDK enum com.valvatec.ita.io.EnumITADRTType: dimming (dynamic range) modes; callers index values() by the stored number
package com.valvatec.ita.io;

public enum EnumITADRTType { ITA_DRT_LINEAR, ITA_DRT_MANUAL, ITA_DRT_MIX }
