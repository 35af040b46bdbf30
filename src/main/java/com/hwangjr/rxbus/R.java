package com.hwangjr.rxbus;

public final class R {
    private R() {}
}
