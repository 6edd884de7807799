package com.bilibili.excalibur;

public final class R {
    private R() {

    }
}
