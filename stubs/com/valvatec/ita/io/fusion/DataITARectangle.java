// Stand-in for the maker's SDK class com.valvatec.ita.io.fusion.DataITARectangle: a rectangle record of the IR/visible fusion library
package com.valvatec.ita.io.fusion;

public class DataITARectangle {}
