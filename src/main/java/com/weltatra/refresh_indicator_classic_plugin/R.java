package com.weltatra.refresh_indicator_classic_plugin;

public final class R {
    private R() {}
}
