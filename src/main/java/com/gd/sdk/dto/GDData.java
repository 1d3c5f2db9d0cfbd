package com.gd.sdk.dto;

import java.util.Map;

/**
 * The result of one request to a GD server. isSuccess is false when the request itself failed;
 * otherwise code, message and data are what the server answered.
 */
public class GDData {
    private final int requestType;
    private final boolean success;
    private final int code;
    private final String message;
    private final Map<String, ?> data;

    public GDData(int requestType, boolean success, int code, String message, Map<String, ?> data) {
        this.requestType = requestType;
        this.success = success;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getRequestType() {
        return requestType;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public Map<String, ?> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GDData{requestType=" + requestType + ", success=" + success + ", code=" + code
                + ", message='" + message + "', data=" + data + '}';
    }
}
