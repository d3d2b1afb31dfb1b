/*
 * Caches, per service type and request key, a list of service addresses parsed from configuration
 * together with an index into that list, and answers host and micro-service URL lookups from the
 * entry at that index. loadServiceAddresses fills the cache, nextMicro moves to the next entry and
 * goes back to the first when none is left, and clearUrl drops everything. The address map is a
 * plain HashMap used only inside blocks synchronized on it; the position map is a
 * ConcurrentHashMap also updated inside those blocks.
 */
package com.zalnerex.service.file.dispatch;

import com.google.gson.reflect.TypeToken;
import com.zalnerex.service.AddressLoader;
import com.zalnerex.service.ServiceAddress;
import com.zalnerex.service.utils.ServiceLog;
import com.zalnerex.service.utils.ConfigLoader;
import com.zalnerex.service.utils.ServiceJsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 源文件路由信息
 */
public class DispatchFileAddressLoader extends AddressLoader {
    public static final String TAG = "DispatchFileAddressLoader";

    public static final String ACTION_FORCE_CHECK = "com.zalnerex.service.box.force_check";

    public static final String ACTION_AUTO_CHECK = "com.zalnerex.service.box.auto_check";

    /**
     * Every method here that reads or writes this map first synchronizes on it.
     */
    private static final Map<String, List<ServiceAddress>> SERVICE_ADDRESSES = new HashMap<>();

    /**
     * A key with no entry counts as index 0, as getPosition shows.
     */
    private static final Map<String, Integer> SERVICE_POSITIONS = new ConcurrentHashMap<>();

    public DispatchFileAddressLoader() {
    }

    @Override
    public void loadServiceAddresses(int serviceType, String requestKey) {
        synchronized (SERVICE_ADDRESSES) {
            // The parsed list replaces whatever was cached for the key, and a null result removes
            // the entry; the position is kept, so if a new list is shorter than it, lookups return
            // null until nextMicro resets it.
            Properties properties = ConfigLoader.loadConfig(serviceType, requestKey);
            List<ServiceAddress> serviceAddresses = ServiceJsonUtil.parseJsonToList(properties.getProperty("serviceAddresses"), new TypeToken<List<ServiceAddress>>() {
            }.getType());
            String key = createKey(serviceType, requestKey);
            if (serviceAddresses != null) {
                SERVICE_ADDRESSES.put(key, serviceAddresses);
            } else {
                SERVICE_ADDRESSES.remove(key);
            }
        }
    }

    @Override
    public void updateServiceAddresses(int serviceType, String requestKey, List<ServiceAddress> serviceAddresses) {
        // The JSON is written only into the Properties returned here; the cached list in
        // SERVICE_ADDRESSES changes only when loadServiceAddresses runs again.
        Properties properties = ConfigLoader.loadConfig(serviceType, requestKey);
        properties.setProperty("serviceAddresses", ServiceJsonUtil.objToJson(serviceAddresses));
    }

    @Override
    public boolean nextMicro(int serviceType, String requestKey) {
        synchronized (SERVICE_ADDRESSES) {
            String key = createKey(serviceType, requestKey);
            final List<ServiceAddress> serviceAddresses = SERVICE_ADDRESSES.get(key);
            int position = getPosition(key);
            // Example: a list of 3 at position 2 has no next entry because 3 <= 2 + 1, so the
            // index goes back to 0 and false is returned; a missing or empty list also resets to
            // 0.
            if (serviceAddresses == null || serviceAddresses.isEmpty() || serviceAddresses.size() <= position + 1) {
                SERVICE_POSITIONS.put(key, 0);
                return false;
            }
            // The index advances by one and stays within the list, so getDomainOrIp and
            // getMicroUrl return the next entry.
            SERVICE_POSITIONS.put(key, position + 1);
            return true;
        }
    }

    @Override
    public String getDomainOrIp(int serviceType, String requestKey) {
        synchronized (SERVICE_ADDRESSES) {
            String key = createKey(serviceType, requestKey);
            final List<ServiceAddress> serviceAddresses = SERVICE_ADDRESSES.get(key);
            int position = getPosition(key);
            // An index beyond the list, such as one left over after a shorter list was loaded,
            // gives null instead of an exception.
            if (serviceAddresses == null || serviceAddresses.size() <= position) {
                return null;
            }
            return formatUrl(serviceAddresses.get(position).getIp());
        }
    }

    @Override
    public String getMicroUrl(int serviceType, String requestKey, String micrService) {
        synchronized (SERVICE_ADDRESSES) {
            String key = createKey(serviceType, requestKey);
            final List<ServiceAddress> serviceAddresses = SERVICE_ADDRESSES.get(key);
            int position = getPosition(key);
            if (serviceAddresses == null || serviceAddresses.size() <= position) {
                return null;
            }
            String url = serviceAddresses.get(position).getUrl();
            return formatUrl(url, micrService);
        }
    }

    private int getPosition(String key) {
        Integer position = SERVICE_POSITIONS.get(key);
        if (position == null) {
            return 0;
        }
        return position;
    }

    private String createKey(int serviceType, String requestKey) {
        // Example: service type 3 with request key "upload" gives the key "3_upload".
        return serviceType + "_" + requestKey;
    }

    /**
     * Both maps are cleared under the same lock, so every key falls back to having no list and
     * position 0.
     */
    public static void clearUrl() {
        synchronized (SERVICE_ADDRESSES) {
            ServiceLog.i(TAG, "清理所有缓存的URL");
            SERVICE_ADDRESSES.clear();
            SERVICE_POSITIONS.clear();
        }
    }
}
