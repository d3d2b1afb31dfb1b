/*
 * Resolves a service's base address for a server type through one of two singleton micro-server
 * registries, chosen by id, and makes sure the result carries an http scheme. The registry is
 * picked anew on every call rather than cached. The load and update hooks do nothing here and
 * exist for subclasses to override.
 */
package com.zalnerex.service;

import android.text.TextUtils;

import com.xh.xhcore.common.http.BaseMicroServer;
import com.xh.xhcore.common.http.XHMicroServerV2;
import com.xh.xhcore.common.http.XHMicroServerV3;
import com.zalnerex.service.utils.ServiceLog;

import java.util.List;

public class AddressLoader {
    public static final String TAG = "AddressLoader";

    private BaseMicroServer.ServerUrlUnify getServiceUrl(int id, String serverType) {
        BaseMicroServer.ServerUrlUnify serverUrl;
        // An id above zero uses the V3 registry, keyed by type and id; zero or a negative id falls
        // back to V2, keyed by type only.
        if (id > 0) {
            serverUrl = XHMicroServerV3.getInstance().getServerUrl(serverType, id);
        } else {
            serverUrl = XHMicroServerV2.getInstance().getServerUrl(serverType);
        }
        return serverUrl;
    }

    /**
     * 切换域名，返回值：切换是否成功，若为false表示域名已经完全失败
     */
    public boolean nextMicro(int id, String serverType) {
        return getServiceUrl(id, serverType).nextMicro();
    }

    /**
     * 获取域名或ip，不含协议头时补上http://
     */
    public String getDomainOrIp(int id, String serverType) {
        String url = getServiceUrl(id, serverType).getDomainOrIp();
        return formatUrl(url);
    }

    /**
     * 获取服务地址
     * @param uriPath 路径（包含?之后的内容，如/asset/test?id=100）
     * @return 地址为空时返回null
     */
    public String getMicroUrl(int id, String serverType, String uriPath) {
        String url = getServiceUrl(id, serverType).getUrl();
        // The empty check comes before formatting, so an empty address returns null instead of a
        // bare uriPath.
        if (TextUtils.isEmpty(url)) {
            ServiceLog.e("ServiceUrl", "获取服务地址为空");
            return null;
        }
        return formatUrl(url) + uriPath;
    }

    protected String formatUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (!url.toLowerCase().startsWith("http")) {
            url = "http://" + url;
        }
        return url;
    }

    protected String formatUrl(String url, String uriPath) {
        if (TextUtils.isEmpty(url)) {
            ServiceLog.e("ServiceUrl", "获取服务地址为空");
            return null;
        }
        // The path is joined before formatting, so the scheme check looks at the combined string.
        return formatUrl(url + uriPath);
    }

    // 默认为空实现
    public void loadServiceAddresses(int id, String serverType) {
    }

    // 默认为空实现
    public void updateServiceAddresses(int id, String serverType, List<ServiceAddress> addresses) {
    }
}
