package com.http.lib.callback;

import com.http.lib.exception.HttpException;

import okhttp3.Request;

/**
 * Stand-in for the HTTP library's text callback: the body of a successful answer, or the failure.
 */
public abstract class StringCallback {

    public abstract void onSuccess(Request request, Object body);

    public abstract void onError(Request request, HttpException e);
}
