package com.dallatia.smartcam.model.bean;

/**
 * A device's answer to an asynchronous set that failed: {"result": "failed", "reason": "..."}.
 */
public class AsyncSetJsonResult {
    private String result;
    private String reason;

    public String getReason() {
        return reason;
    }
}
