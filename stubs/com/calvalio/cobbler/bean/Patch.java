package com.calvalio.cobbler.bean;

/**
 * Stand-in for the hot-patch SDK's patch description.
 */
public class Patch {
    public String patchId;
    public String patchName;
}
