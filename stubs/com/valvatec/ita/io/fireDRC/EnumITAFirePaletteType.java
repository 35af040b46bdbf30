// Stand-in for the maker's SDK enum com.valvatec.ita.io.fireDRC.EnumITAFirePaletteType: an option type of the fire-fighting dynamic range library
package com.valvatec.ita.io.fireDRC;

public enum EnumITAFirePaletteType {}
