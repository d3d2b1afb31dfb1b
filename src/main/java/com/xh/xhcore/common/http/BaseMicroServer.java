package com.xh.xhcore.common.http;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the micro-service address look-ups: the addresses of a server type come from
 * {@link XHMicroServer}.
 */
public abstract class BaseMicroServer {

    protected ServerUrlUnify createServerUrl(String serverType) {
        List<String> urls = new ArrayList<>();
        // At most one address: a missing or empty one leaves the list empty, and getUrl then
        // returns "".
        String url = XHMicroServer.getInstance().getActualIp(serverType);
        if (url != null && !url.isEmpty()) {
            urls.add(url);
        }
        return new ServerUrlUnify(urls);
    }

    /**
     * The addresses of one server type, the current one first.
     */
    public static class ServerUrlUnify {

        private final List<String> urls;
        private int index;

        public ServerUrlUnify(List<String> urls) {
            this.urls = urls;
        }

        /**
         * The current base URL, "" when there is none.
         */
        public String getUrl() {
            // nextMicro never moves index past the last entry; with an empty list it stays 0 and
            // "" is returned.
            return index < urls.size() ? urls.get(index) : "";
        }

        /**
         * Host and port of the current address (no scheme), "" when there is none.
         */
        public String getDomainOrIp() {
            String url = getUrl();
            if (url.isEmpty()) {
                return url;
            }
            // Uri finds a host only when a scheme is present. For example, "host:8080/api" becomes
            // "host:8080".
            Uri uri = Uri.parse(url.contains("://") ? url : "http://" + url);
            String host = uri.getHost() == null ? "" : uri.getHost();
            // getPort is -1 when the URL has no port, so the port is left off.
            return uri.getPort() > 0 ? host + ":" + uri.getPort() : host;
        }

        /**
         * Moves to the next address; false when there is no further one.
         */
        public boolean nextMicro() {
            // With a single address this is always false.
            if (index + 1 < urls.size()) {
                index++;
                return true;
            }
            return false;
        }
    }
}
