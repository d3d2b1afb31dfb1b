/*
 * Binds a service type and class id to an AddressLoader and forwards every address call to it with
 * those two values. Construction triggers the loader's load hook once, before any other call. The
 * two-argument constructor uses a base AddressLoader, whose hook does nothing.
 */
package com.zalnerex.service;

/**
 * 用于与终端交互时获取当前的服务地址
 * 当多域名请求失败时，需调用{@link #nextMicro()}切换到下个域名，
 * 当域名都失败时，{@link #nextMicro()}会返回false
 */
public class ServiceUrl {
    private String serviceType;
    private int classId;
    private AddressLoader addressLoader;

    public ServiceUrl(String serviceType, int classId) {
        this(serviceType, classId, new AddressLoader());
    }

    public ServiceUrl(String serviceType, int classId, AddressLoader addressLoader) {
        this.serviceType = serviceType;
        this.classId = classId;
        this.addressLoader = addressLoader;
        // This runs inside the constructor, so a subclass loader fetches its addresses before any
        // lookup.
        addressLoader.loadServiceAddresses(classId, serviceType);
    }

    public String getServiceType() {
        return serviceType;
    }

    public int getClassId() {
        return classId;
    }

    /**
     * 切换下一个域名
     *
     * @return 若为false表示域名已经完全失败
     */
    public boolean nextMicro() {
        // After a failed request, call this and then ask for the address again; stop retrying once
        // it returns false.
        return addressLoader.nextMicro(classId, serviceType);
    }

    /**
     * 获取域名或ip，不含协议头时补上http://
     */
    public String getDomainOrIp() {
        return addressLoader.getDomainOrIp(classId, serviceType);
    }

    /**
     * 获取服务地址
     *
     * @param uriPath 路径（包含?之后的内容，如/asset/test?id=100）
     * @return 地址为空时返回null
     */
    public String getMicroUrl(String uriPath) {
        return addressLoader.getMicroUrl(classId, serviceType, uriPath);
    }
}
