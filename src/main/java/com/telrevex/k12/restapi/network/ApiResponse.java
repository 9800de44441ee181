/*
 * Generic envelope for server replies: a success flag, an error code and message, and a typed data
 * payload.
 */
package com.telrevex.k12.restapi.network;

public class ApiResponse<T> {

    public boolean success;
    public String error_code;
    public String error_msg;
    public T data;

    @Override
    public String toString() {
        return "data:" + data + "," +
                "success:" + success + "," +
                "error_code:" + error_code + "," +
                "error_msg:" + error_msg;
    }
}
