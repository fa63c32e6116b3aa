package com.zenderex.umeng;

public final class R {
    private R() {}
}
