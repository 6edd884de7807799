/*
 * A TextView whose constructors all chain to the three-argument one, which applies the skin's
 * "textFonts" typeface, so instances built in code or inflated from layouts share it.
 */
package com.calvalio.blive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calvalio.blive.utils.LiveResources;

/**
 * 游戏Tv
 */
public class GameTextView extends TextView {

    public GameTextView(Context context) {
        this(context, null);
    }

    public GameTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(LiveResources.getTypefaces("textFonts"));
    }
}
