// Stand-in for the maker's SDK enum com.valvatec.ita.io.EnumITARange: the measurement ranges. The
// ordinal is what the app stores and sends to the camera.
package com.valvatec.ita.io;

public enum EnumITARange { ITA_HUMAN_BODY, ITA_INDUSTRY_LOW, ITA_INDUSTRY_HIGH, ITA_CUSTOM_RANGE1 }
