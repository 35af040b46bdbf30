// Stand-in for the maker's SDK enum com.valvatec.OutputType: the image formats a camera can send.
package com.valvatec;

public enum OutputType { UYVY, RGB }
