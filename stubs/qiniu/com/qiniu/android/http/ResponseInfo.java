// Stand-in for the Qiniu upload SDK (com.qiniu.android). The served SDK (com.qiniu:qiniu-android-sdk) uploads only to
// Qiniu's own hosts, which no run here may reach, so this stand-in keeps its names and uploads to the backend
// replacement instead: the system property "qiniu.upload.url" (a setting, see README) names the URL.
package com.qiniu.android.http;

/** The outcome of one upload: the HTTP status, or -1 with an error, or -2 when it was cancelled. */
public final class ResponseInfo {
    public static final int Cancelled = -2;
    public static final int NetworkError = -1;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    /** The outcome of an upload whose file could not be read. */
    public static ResponseInfo fileError(Exception e) {
        return new ResponseInfo(NetworkError, e.getMessage());
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    public boolean isCancelled() {
        return statusCode == Cancelled;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", error:" + error + "}";
    }
}
