// Stand-in for the maker's SDK enum com.valvatec.ita.io.fusion.EnumITAOffsetDir: an offset direction of the IR/visible fusion library
package com.valvatec.ita.io.fusion;

public enum EnumITAOffsetDir {}
