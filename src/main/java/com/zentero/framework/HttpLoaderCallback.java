package com.zentero.framework;

import org.json.JSONObject;

/**
 * Receives the answer of an HttpLoadThread on the main thread.
 */
public interface HttpLoaderCallback {
    int OK = 1;
    int IO_ERROR = 2;
    int TIMEOUT = 3;
    int NO_ANSWER = 4;
    int OTHER_ERROR = 5;
    int CANCELLED = -1;

    /**
     * @param code     OK, IO_ERROR, TIMEOUT, NO_ANSWER, OTHER_ERROR or CANCELLED
     * @param response the parsed answer when code is OK, else null
     */
    void callback(int code, JSONObject response);
}
