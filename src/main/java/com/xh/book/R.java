package com.xh.book;

public final class R {

    private R() {
    }
}
