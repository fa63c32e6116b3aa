package com.weltatra.qr_scanner_plugin;

public final class R {
    private R() {}
}
