// Stand-in for the TinkerPatch SDK's obfuscated com.tinkerpatch.sdk.util.g (not served by any
// registry): the record of patch attempts, i.e. how often the current patch (by its md5) was tried.
// There is no TinkerPatch service here, so nothing is ever tried: 0 tries of no patch.
package com.tinkerpatch.sdk.util;

public class g {
    private static final g INSTANCE = new g();

    private int tryTimes;
    private String patchMd5 = "";

    public static g a() {
        return INSTANCE;
    }

    /** How many times the recorded patch was tried. */
    public int i() {
        return tryTimes;
    }

    /** The md5 of the recorded patch. */
    public String k() {
        return patchMd5;
    }
}
