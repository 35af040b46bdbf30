// Stand-in for the maker's SDK interface com.valvatec.zm04c.jni.IDisconnectCallBack: told when the ZX05A camera with the given handle goes away.
package com.valvatec.zm04c.jni;

public interface IDisconnectCallBack {
    void DisconnectCallBack(long handle);
}
