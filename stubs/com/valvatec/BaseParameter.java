// Stand-in for the maker's SDK class com.valvatec.BaseParameter: base of the parameter sets a camera sends with its frames.
package com.valvatec;

public class BaseParameter {}
