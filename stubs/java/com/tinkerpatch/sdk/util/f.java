// Stand-in for the TinkerPatch SDK's obfuscated com.tinkerpatch.sdk.util.f (not served by any
// registry): whether the device is in a state that forbids applying a patch now. The host here has no
// such state, so it never forbids.
package com.tinkerpatch.sdk.util;

public class f {
    public static boolean b() {
        return false;
    }
}
