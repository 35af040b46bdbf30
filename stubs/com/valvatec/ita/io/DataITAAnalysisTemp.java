// Stand-in for the maker's SDK class com.valvatec.ita.io.DataITAAnalysisTemp: a data record the native image library fills or reads (no field is read outside native code yet)
package com.valvatec.ita.io;

public class DataITAAnalysisTemp {}
