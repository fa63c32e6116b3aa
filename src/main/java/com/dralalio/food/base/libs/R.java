package com.dralalio.food.base.libs;

public final class R {
    private R() {}
}
