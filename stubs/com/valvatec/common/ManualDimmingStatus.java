// Stand-in for the maker's SDK enum com.valvatec.common.ManualDimmingStatus: dimming mode; its ordinal is stored (0 auto, 1 manual)
package com.valvatec.common;

public enum ManualDimmingStatus { Auto, Manual }
