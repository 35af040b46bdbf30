// Stand-in for the maker's SDK enum com.valvatec.ita.io.EnumITAMode: the data mode the image library starts in
package com.valvatec.ita.io;

public enum EnumITAMode { ITA_Y16 }
