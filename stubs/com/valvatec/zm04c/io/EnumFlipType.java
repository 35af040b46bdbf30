// Stand-in for the maker's SDK enum com.valvatec.zm04c.io.EnumFlipType: image flip directions of the ZX05A camera
package com.valvatec.zm04c.io;

public enum EnumFlipType { FLIP_VERTICAL }
