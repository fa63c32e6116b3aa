package com.zenderex.net_state;

public final class R {
    private R() {}
}
