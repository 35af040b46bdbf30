// Stand-in for the maker's SDK interface com.valvatec.infrared.temp.interfaces.Fun1: a one-argument callback.
package com.valvatec.infrared.temp.interfaces;

public interface Fun1<T> {
    void run(T value);
}
