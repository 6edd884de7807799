/*
 * Wraps one GradientDrawable in a fluent builder, and each setter applies to it at once.
 */
package com.calvalio.base.utils.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds plain rectangle backgrounds.
 */
public class DrawableCreator {

    public static class Builder {
        private final GradientDrawable drawable = new GradientDrawable();
        /**
         * Width and colour are kept because GradientDrawable.setStroke takes both, so either
         * setter reapplies the pair; whichever is not yet set is 0.
         */
        private int strokeWidth;
        private int strokeColor;

        public Builder setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            drawable.setStroke(strokeWidth, strokeColor);
            return this;
        }

        public Builder setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            drawable.setStroke(strokeWidth, strokeColor);
            return this;
        }

        public Builder setSolidColor(int color) {
            drawable.setColor(color);
            return this;
        }

        public Builder setCornersRadius(float radius) {
            drawable.setCornerRadius(radius);
            return this;
        }

        /**
         * Returns the same instance every time, so setters called after build still change it.
         */
        public Drawable build() {
            return drawable;
        }
    }
}
