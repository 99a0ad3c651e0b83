/*
 * One method carries both success and failure, which are told apart by statusCode and the body.
 */
package com.util;

/**
 * Receives the outcome of a backend request: the response body and the HTTP status code. The
 * request helpers pass the body "error" when no response came back at all.
 */
public interface ApiResultCallback {
    void getResult_Callback(String result, int statusCode);
}
