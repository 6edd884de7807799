/*
 * A clickable TextView that paints its own rounded background and text colors, each with an
 * optional pressed variant. The constructor fills the color and radius fields from named color
 * resources and a 24dp radius, then overrides them with hex android:background and
 * android:textColor values and the GSTextView styleable attributes. The setters only store values;
 * onSizeChanged passes the stored fields to applyBackground and applyTextColors. Each
 * PatchProxy.proxy gate skips the method body when it reports isSupported. onDraw shifts the
 * canvas so that a left compound drawable and the text are centered together.
 */
package com.calvalio.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;

public class GSTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int backgroundColor;
    public float cornerRadius;
    public int defaultBackgroundColor;
    public int defaultTextColor;
    public int pressedBackgroundColor;
    public int pressedTextColor;
    public int strokeWidth;
    public int textColor;

    @Override
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 12418, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            Drawable[] drawables = getCompoundDrawables();
            if (drawables.length > 0) {
                Drawable drawableLeft = drawables[0];
                if (drawableLeft != null) {
                    // Center the left drawable together with the text horizontally
                    float width = getPaint().measureText(getText().toString()) + drawableLeft.getIntrinsicWidth() + getCompoundDrawablePadding();
                    // With a 300px-wide view, 100px of text, a 24px drawable and 8px of padding,
                    // the group is 132px wide, so the canvas moves right by (300 - 132) / 2 = 84px
                    // before the normal drawing.
                    canvas.translate((getWidth() - width) / 2.0f, 0.0f);
                }
            }
            super.onDraw(canvas);
        }
    }

    /**
     * Like the other setters, this only records the value; nothing is redrawn until onSizeChanged
     * runs again.
     */
    public void setBgcDrawable(int color, int pressedColor) {
        this.backgroundColor = color;
        this.pressedBackgroundColor = pressedColor;
    }

    public void setStroke(int width) {
        this.strokeWidth = width;
    }

    public void setTextColor(int color, int pressedColor) {
        this.textColor = color;
        this.pressedTextColor = pressedColor;
    }

    /**
     * Same effect as setTextColor(int, int).
     */
    public void setTxtC(int color, int pressedColor) {
        this.textColor = color;
        this.pressedTextColor = pressedColor;
    }

    public void setCorner(float radius) {
        this.cornerRadius = radius;
    }

    public final void enableClickable() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12417, new Class[0], Void.TYPE).isSupported) {
            setClickable(true);
        }
    }

    public GSTextView(Context context) {
        this(context, null);
    }

    public GSTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GSTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clickable is set first so that presses put the view in state_pressed, which the pressed
        // drawables and colors respond to.
        enableClickable();
        int brandColor = getResources().getColor(ResourceUtil.getColorId(context, "gsc_brand_pink"));
        this.defaultBackgroundColor = brandColor;
        this.backgroundColor = brandColor;
        int whiteColor = getResources().getColor(ResourceUtil.getColorId(context, "gsc_text_white"));
        this.pressedTextColor = whiteColor;
        this.defaultTextColor = whiteColor;
        this.textColor = whiteColor;
        this.pressedBackgroundColor = getResources().getColor(ResourceUtil.getColorId(context, "gsc_brand_pink_click"));
        this.cornerRadius = DensityUtil.dip2px(context, 24.0f);
        if (attrs != null) {
            // Only literal values starting with "#" are parsed; any other value, such as a
            // resource reference, keeps the color set above. Color.parseColor throws
            // IllegalArgumentException on a malformed hex string.
            String bgName = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background");
            if (TextUtils.isEmpty(bgName)) {
                this.backgroundColor = this.defaultBackgroundColor;
            } else if (bgName.startsWith("#")) {
                this.backgroundColor = Color.parseColor(bgName);
            }
            String txtC = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor");
            if (TextUtils.isEmpty(txtC)) {
                this.textColor = this.defaultTextColor;
            } else if (txtC.startsWith("#")) {
                this.textColor = Color.parseColor(txtC);
            }
        }
        int[] attrsArray = ResourceUtil.getResourceDeclareStyleableIntArray(context, "GSTextView");
        if (attrsArray != null && attrsArray.length > 0) {
            // When the styleable array is found, it replaces the radius and the pressed background
            // set above.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, attrsArray);
            // An unset index 0 keeps the 24dp default.
            this.cornerRadius = typedArray.getDimensionPixelSize(0, (int) this.cornerRadius);
            // Index 1 defaults to the normal background. Without it the two colors are equal, so
            // applyBackground builds a single drawable and pressing shows no change.
            this.pressedBackgroundColor = typedArray.getColor(1, this.backgroundColor);
            typedArray.recycle();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 12419, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The background is built before the text colors, using the stored fields.
            // applyBackground reads this.textColor for its stroke color.
            applyBackground(this.backgroundColor, this.pressedBackgroundColor, this.cornerRadius, this.strokeWidth);
            applyTextColors(this.textColor, this.pressedTextColor);
        }
    }

    public final void applyTextColors(int color, int pressedColor) {
        if (!PatchProxy.proxy(new Object[]{color, pressedColor}, this, changeQuickRedirect, false, 12420, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // Equal colors need no state list, so a plain color is set.
            if (color == pressedColor) {
                setTextColor(color);
                return;
            }
            // State specs are matched in order and the empty spec matches every state, so the
            // pressed entry must come first.
            setTextColor(new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[0]}, new int[]{pressedColor, color}));
        }
    }

    public final void applyBackground(int color, int pressedColor, float radius, int stroke) {
        if (!PatchProxy.proxy(new Object[]{color, pressedColor, radius, stroke}, this, changeQuickRedirect, false, 12421, new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            GradientDrawable disabledDrawable = new GradientDrawable();
            GradientDrawable pressedDrawable = new GradientDrawable();
            disabledDrawable.setCornerRadius(radius);
            // A text color of 0 (fully transparent) falls back to the default text color for the
            // border. The default stroke width is 0, which draws no border.
            int strokeColor = this.textColor;
            if (strokeColor == 0) {
                strokeColor = this.defaultTextColor;
            }
            disabledDrawable.setStroke(stroke, strokeColor);
            disabledDrawable.setColor(color);
            // With no distinct pressed color, the first drawable is used for all states.
            if (color == pressedColor) {
                setBackgroundDrawable(disabledDrawable);
                return;
            }
            pressedDrawable.setCornerRadius(radius);
            // The pressed border takes the pressed fill color, so it blends into the fill instead
            // of using the text color.
            pressedDrawable.setStroke(stroke, pressedColor);
            pressedDrawable.setColor(pressedColor);
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            // The catch-all state is added last so it applies only when the view is not pressed.
            background.addState(new int[0], disabledDrawable);
            setBackgroundDrawable(background);
        }
    }
}
