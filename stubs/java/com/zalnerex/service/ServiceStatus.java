// Stand-in for the platform service SDK (com.zalnerex.service.ServiceStatus): whether a local service (the
// school box) is usable.
package com.zalnerex.service;

public class ServiceStatus {
    private final String serverType;
    private final boolean enable;

    public ServiceStatus(String serverType, boolean enable) {
        this.serverType = serverType;
        this.enable = enable;
    }

    public String getServerType() {
        return serverType;
    }

    public boolean isEnable() {
        return enable;
    }
}
