// Stand-in for CC 2.1.x (com.billy.cc.core.component), not served by any registry: the outcome of a
// component call, either success with an optional unnamed data item or an error with a message.
package com.billy.cc.core.component;

/**
 * No result code or keyed data map here, unlike the library's CCResult.
 */
public class CCResult {
    private final boolean success;
    private final String errorMessage;
    private final Object dataWithNoKey;

    private CCResult(boolean success, String errorMessage, Object dataWithNoKey) {
        this.success = success;
        this.errorMessage = errorMessage;
        this.dataWithNoKey = dataWithNoKey;
    }

    public static CCResult success() {
        return new CCResult(true, null, null);
    }

    public static CCResult successWithNoKey(Object data) {
        return new CCResult(true, null, data);
    }

    public static CCResult error(String message) {
        return new CCResult(false, message, null);
    }

    public static CCResult errorUnsupportedActionName() {
        return error("unsupported action name");
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @SuppressWarnings("unchecked")
    public <T> T getDataItemWithNoKey() {
        return (T) dataWithNoKey;
    }

    @Override
    public String toString() {
        return success ? "CCResult{success, data=" + dataWithNoKey + "}" : "CCResult{error=" + errorMessage + "}";
    }
}
