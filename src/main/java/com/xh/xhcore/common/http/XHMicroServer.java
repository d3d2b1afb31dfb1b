package com.xh.xhcore.common.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.config.BaseXHAppConfig;
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestOkHttpProxy;
import com.xh.xhcore.common.util.XHLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The micro-service registry client: maps server types (e.g. SA105005) to base URLs.
 * <p>
 * The app config gives the default map. The registry is asked at the default address of the app's
 * own server type, which is the app id with its first letter S instead of C (client CA105005 ->
 * server SA105005): GET {address}/registry/v1/services?appId={appId} answers
 * [{"serverCode":"SA105005","url":"http://..."},...]; an empty url means the service is not
 * available. The answered list replaces the defaults; when the config asks for it
 * (saveMicroServerByMMKV) the answered list is kept in MMKV and used at the next start until the
 * registry answers again.
 */
public class XHMicroServer extends BaseMicroServer {

    private static final String TAG = "XHMicroServer";
    private static final String MMKV_ID = "xh_micro_server";
    private static final String KEY_SAVED_LIST = "micro_server_list";
    private static final XHMicroServer INSTANCE = new XHMicroServer();

    /**
     * registryMap wins over defaultMap in getActualIp. ConcurrentHashMap takes no null values,
     * hence "" for a missing url.
     */
    private final Map<String, String> defaultMap = new ConcurrentHashMap<>();
    private final Map<String, String> registryMap = new ConcurrentHashMap<>();
    private String appId = "";
    private boolean saveList;

    public static XHMicroServer getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the defaults from the app config (XhBaseApplication.onCreate) and the saved list.
     */
    public void init(BaseXHAppConfig config) {
        // Both maps are cleared, so calling init again starts over from the config and the saved
        // list.
        defaultMap.clear();
        registryMap.clear();
        Map<String, String> defaults = config.getMicroServerDefaultMap();
        if (defaults != null) {
            for (Map.Entry<String, String> entry : defaults.entrySet()) {
                // A null value is stored as "", which means not available.
                defaultMap.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        appId = config.getAppId() == null ? "" : config.getAppId();
        saveList = config.saveMicroServerByMMKV();
        if (saveList) {
            String saved = mmkv().getString(KEY_SAVED_LIST, "");
            if (saved != null && !saved.isEmpty()) {
                try {
                    // An unreadable saved list is logged and skipped; the defaults stay in use.
                    putServices(parse(saved));
                } catch (RuntimeException e) {
                    XHLog.e(TAG, "saved service list unreadable: %s", e);
                }
            }
        }
    }

    /**
     * Asks the registry for the service list of this app. success gets the map server type ->
     * base URL; failed gets the error of the request.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void getMicroServiceIPListWithRESTFul(XHRequestCallBack.HttpCallBack callBack) {
        // For example, appId CA105005 gives SA105005. An empty appId gives "", which finds no
        // address and fails.
        String registryType = appId.isEmpty() ? "" : "S" + appId.substring(1);
        // Read from the defaults only, so the registry is always asked at its configured address.
        String address = defaultMap.get(registryType);
        if (address == null || address.isEmpty()) {
            callBack.failed(-1, "no registry address for " + registryType);
            return;
        }
        // One trailing slash is dropped, so "x/" and "x" give the same URL.
        String url = (address.endsWith("/") ? address.substring(0, address.length() - 1) : address)
                + "/registry/v1/services?appId=" + appId;
        XHRequestOkHttpProxy.createOkHttp()
                .setUrl(url)
                .setMethod("GET")
                .setExchangeToMainThread(false)
                .setCallback(new XHRequestCallBack.HttpCallBack<String>() {
                    @Override
                    public void success(String body) {
                        List<Service> services;
                        try {
                            services = parse(body);
                        } catch (RuntimeException e) {
                            callBack.failed(-2, "registry answer unreadable: " + e.getMessage());
                            return;
                        }
                        // registryMap is not cleared first: a type missing from the answer keeps
                        // an earlier or saved entry.
                        putServices(services);
                        if (saveList) {
                            // The raw body is saved only after it parsed, so init can parse it at
                            // the next start.
                            mmkv().putString(KEY_SAVED_LIST, body);
                        }
                        XHLog.d(TAG, "services: %s", registryMap);
                        // A copy, so the caller cannot change registryMap.
                        callBack.success(new ConcurrentHashMap<>(registryMap));
                    }

                    @Override
                    public void failed(int code, String message) {
                        // Hands this request's business error text to the caller before reporting
                        // the failure.
                        callBack.setBusinessErrorMsg(getBusinessErrorMsg());
                        callBack.failed(code, message);
                    }
                })
                .request();
    }

    /**
     * The base URL of the server type: from the registry, else from the defaults; "" when none.
     */
    public String getActualIp(String serverType) {
        if (serverType == null) {
            return "";
        }
        String url = registryMap.get(serverType);
        // An "" from the registry counts as an entry: it hides the default and yields "" (not
        // available).
        if (url == null) {
            url = defaultMap.get(serverType);
        }
        return url == null ? "" : url;
    }

    /**
     * The base URL the request layer uses for a server type: with micro services in use (after the
     * registry answered) the registry address, else the app's root URL map first.
     */
    public String getBaseUrl(String serverType) {
        XhBaseApplication app = XhBaseApplication.getXhBaseApplication();
        // The root map is used only while micro services are off. A missing or empty root falls
        // back to the registry or the defaults.
        if (app != null && !app.isUseMicroService() && serverType != null) {
            String root = app.getUrlRootMap().get(serverType);
            if (root != null && !root.isEmpty()) {
                return root;
            }
        }
        return getActualIp(serverType);
    }

    private static MMKV mmkv() {
        // Single-process mode: the saved list is read and written by this process only.
        return MMKV.mmkvWithID(MMKV_ID, MMKV.SINGLE_PROCESS_MODE, null, null);
    }

    private static List<Service> parse(String json) {
        List<Service> services = new Gson().fromJson(json, new TypeToken<List<Service>>() {
        }.getType());
        if (services == null) {
            // Gson gives null for an empty body, which is treated as unreadable like any other
            // parse error.
            throw new IllegalArgumentException("empty service list");
        }
        return services;
    }

    private void putServices(List<Service> services) {
        for (Service service : services) {
            // Entries without serverCode are skipped; a null url is stored as "".
            if (service != null && service.serverCode != null) {
                registryMap.put(service.serverCode, service.url == null ? "" : service.url);
            }
        }
    }

    private static class Service {
        String serverCode;
        String url;
    }
}
