// Stand-in for the maker's SDK class com.valvatec.ita.BaseITACallback: base of the camera interfaces that receive the image library's callbacks.
package com.valvatec.ita;

import com.valvatec.ita.io.IITACallback;

public abstract class BaseITACallback implements IITACallback {}
