// Stand-in for the maker's SDK enum com.valvatec.zm04c.io.EnumInitType: start modes of the ZX05A camera module
package com.valvatec.zm04c.io;

public enum EnumInitType { MODE_ASIC_Y16_2 }
