// Stand-in for the maker's SDK interface com.valvatec.UsbStatusInterface: listener for USB camera attach/detach, registered through the USB manager.
package com.valvatec;

public interface UsbStatusInterface {}
