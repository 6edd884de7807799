package com.calvalio.cobbler.patch;

/**
 * Stand-in for the hot-patch SDK's proxy answer: isSupported tells the caller to return result
 * instead of running its own body.
 */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
