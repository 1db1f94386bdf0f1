// Stand-in for the Play services class: status code 0 is success.
package com.google.android.gms.common.api;

public final class Status {
    public static final Status SUCCESS = new Status(0, "SUCCESS");

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public boolean isSuccess() {
        // Only 0 succeeds here; Play services treats negative codes as success too.
        return statusCode == 0;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", statusMessage=" + statusMessage + "}";
    }
}
