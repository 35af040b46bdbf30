// Stand-in for the maker's SDK enum com.valvatec.TransformType: how a camera frame is laid out
// (X16 or Y16 and/or YUV image data, followed by a parameter line).
package com.valvatec;

public enum TransformType { X16_ParamLine, Y16_YUV_ParamLine, YUV_ParamLine }
