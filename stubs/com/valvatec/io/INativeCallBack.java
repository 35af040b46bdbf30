// Stand-in for the maker's SDK interface com.valvatec.io.INativeCallBack: receives each frame of a ZX10A-family camera (null when none could be read) and its output type.
package com.valvatec.io;

import com.valvatec.OutputType;

public interface INativeCallBack {
    void callBackOneFrame(DataOutputIr dataOutputIr, OutputType outputType);
}
