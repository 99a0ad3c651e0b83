/*
 * Unlike ApiResultCallback, no status code comes with the body.
 */
package com.util;

/**
 * Receives the raw response body of a request made by LongRunningOperationTask1.
 */
public interface ApiResultCallback1 {
    void getResult_Callback1(String result);
}
