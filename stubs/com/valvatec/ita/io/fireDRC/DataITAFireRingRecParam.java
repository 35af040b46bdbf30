// Stand-in for the maker's SDK class com.valvatec.ita.io.fireDRC.DataITAFireRingRecParam: a parameter record of the fire-fighting dynamic range library
package com.valvatec.ita.io.fireDRC;

public class DataITAFireRingRecParam {}
