/*
 * Singleton giving, per server type, a ServerUrlUnify holding at most the one address
 * XHMicroServer knows for it.
 */
package com.xh.xhcore.common.http;

/**
 * Address look-up by server type.
 */
public class XHMicroServerV2 extends BaseMicroServer {

    private static final XHMicroServerV2 INSTANCE = new XHMicroServerV2();

    public static XHMicroServerV2 getInstance() {
        return INSTANCE;
    }

    public ServerUrlUnify getServerUrl(String serverType) {
        return createServerUrl(serverType);
    }
}
