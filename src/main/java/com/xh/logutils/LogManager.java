package com.xh.logutils;

/**
 * Error logs of the maker's libraries. The maker's log server is not reachable from this app, so a
 * network error log is written to the device log under the tag "NetworkErrorLog".
 */
public class LogManager {

    private static final String NETWORK_ERROR_TAG = "NetworkErrorLog";
    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final LogManager INSTANCE = new LogManager();

    private LogManager() {
    }

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void uploadNetworkErrorLog(String content) {
        // Like Log, a null content is logged as the text "null".
        android.util.Log.e(NETWORK_ERROR_TAG, String.valueOf(content));
    }
}
