// Stand-in for the platform service SDK (com.zalnerex.service.utils.ConfigLoader): the configuration of one
// service and request key. Each configuration lives in memory for the process, starts empty (no configured
// addresses) and is shared, so what a caller sets is what the next load sees.
package com.zalnerex.service.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ConfigLoader {

    private static final Map<String, Properties> CONFIGS = new HashMap<>();

    private ConfigLoader() {
    }

    public static synchronized Properties loadConfig(int serviceType, String requestKey) {
        String key = serviceType + "_" + requestKey;
        Properties properties = CONFIGS.get(key);
        if (properties == null) {
            properties = new Properties();
            CONFIGS.put(key, properties);
        }
        return properties;
    }
}
