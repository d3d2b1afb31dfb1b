// Stand-in for the platform service SDK (com.zalnerex.service.ServiceAddress): one address of a service as kept
// in the service configuration (JSON {"ip":"..","url":".."}).
package com.zalnerex.service;

public class ServiceAddress {
    private String ip;
    private String url;

    public ServiceAddress(String ip, String url) {
        this.ip = ip;
        this.url = url;
    }

    /** Domain or IP (with port) of the service. */
    public String getIp() {
        return ip;
    }

    /** Base URL of the service. */
    public String getUrl() {
        return url;
    }
}
