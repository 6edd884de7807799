package com.calvalio.blive.view.blurview;

/**
 * Each setter returns the facade, so calls chain, as in
 * setBlurRadius(20f).setOverlayColor(color).setBlurAutoUpdate(true).
 */
public interface BlurViewFacade {

    /**
     * Sets radius of the blur in pixels.
     *
     * @param radius blur radius
     */
    BlurViewFacade setBlurRadius(float radius);

    /**
     * Allows to blur content underneath the BlurView with given color above blurred content, but
     * under the children. Make sure it has some transparency, otherwise you won't see blurred content.
     *
     * @param overlayColor any color, ideally semi-transparent
     */
    BlurViewFacade setOverlayColor(int overlayColor);

    /**
     * Sets whether BlurView keeps updating the blur every frame.
     *
     * @param enabled whether blur is updated automatically
     */
    BlurViewFacade setBlurAutoUpdate(boolean enabled);

    /**
     * Sets blur enabled.
     */
    BlurViewFacade setBlurEnabled(boolean enabled);

}
