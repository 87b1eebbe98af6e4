package com.example.adslib;

/**
 * Implemented by the host app to hear AdvBase's messages and load results.
 */
public interface AdbBaseCallback {

    void adsCall(String msg);

    void adsLoadStatus(boolean loaded);

}
