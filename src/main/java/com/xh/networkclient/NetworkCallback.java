package com.xh.networkclient;

/**
 * Callback of a request of {@link HttpRequest}. Called on the network thread.
 */
public interface NetworkCallback {

    /**
     * @param jsonParam JSON with "speed" for downloads
     */
    void onProgress(int id, double total, double now, String jsonParam);

    /**
     * The end of a request: code {@link HttpRequest#CODE_SUCCESS} with the answer as data, or an
     * error code with its description.
     */
    void onEvent(int id, int code, String description, String data);

    /**
     * Raw data received on a socket connection; plain HTTP requests do not use it.
     */
    void onRecvDate(int id, byte[] data, int len, String jsonParam);
}
