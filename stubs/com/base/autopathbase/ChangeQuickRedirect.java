package com.base.autopathbase;

/**
 * Stand-in for the hot-patch SDK's redirect type. A patch loaded into a class's static
 * changeQuickRedirect field answers, through PatchProxy, for the methods it replaces; each method
 * is known by the number its call site passes.
 */
public interface ChangeQuickRedirect {

    boolean isSupported(int methodNumber, Object[] args);

    /**
     * Runs the replacement; self is null for a static method.
     */
    Object accessDispatch(int methodNumber, Object self, Object[] args);
}
