package com.dralalio.food.oss_plugin;

public final class R {
    private R() {}
}
