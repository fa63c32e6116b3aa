package com.dralalio.food.crypto_plugin;

public final class R {
    private R() {}
}
