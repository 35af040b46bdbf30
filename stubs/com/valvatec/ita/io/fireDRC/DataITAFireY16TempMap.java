// Stand-in for the maker's SDK class com.valvatec.ita.io.fireDRC.DataITAFireY16TempMap: a parameter record of the fire-fighting dynamic range library
package com.valvatec.ita.io.fireDRC;

public class DataITAFireY16TempMap {}
