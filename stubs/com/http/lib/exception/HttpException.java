package com.http.lib.exception;

/**
 * Stand-in for the HTTP library's failure: an HTTP status, or a negative code when no answer came.
 */
public class HttpException extends Exception {

    private final int errorCode;

    public HttpException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
