package com.weltatra.refresh_plugin;

public final class R {
    private R() {}
}
