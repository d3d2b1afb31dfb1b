package com.xh.xhcore.common.http;

/**
 * Address look-up by server type and service id. The registry of this app answers one address list
 * per server type, so every id of a type gets the addresses of the type.
 */
public class XHMicroServerV3 extends BaseMicroServer {

    private static final XHMicroServerV3 INSTANCE = new XHMicroServerV3();

    public static XHMicroServerV3 getInstance() {
        return INSTANCE;
    }

    public ServerUrlUnify getServerUrl(String serverType, int id) {
        // A new ServerUrlUnify on each call, starting at the first address of the type.
        return createServerUrl(serverType);
    }
}
