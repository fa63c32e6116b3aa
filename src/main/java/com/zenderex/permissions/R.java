package com.zenderex.permissions;

public final class R {
    private R() {}
}
