// Stand-in for the maker's SDK class com.valvatec.infrared.io.AbstractPraseSrcData: base of the parsers that split a raw USB frame into its parts.
package com.valvatec.infrared.io;

public abstract class AbstractPraseSrcData {}
