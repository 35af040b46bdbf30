// Stand-in for the maker's SDK interface com.valvatec.ita.io.IITACollectFinishCallback: a callback handed to the native image library
package com.valvatec.ita.io;

public interface IITACollectFinishCallback {}
