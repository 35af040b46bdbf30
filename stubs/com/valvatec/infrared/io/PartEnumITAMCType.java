// Stand-in for the maker's SDK enum com.valvatec.infrared.io.PartEnumITAMCType: measure-control values read from the image library
package com.valvatec.infrared.io;

public enum PartEnumITAMCType { ITA_SUB_AVGB }
