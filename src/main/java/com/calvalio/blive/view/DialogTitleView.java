/*
 * TextView for dialog titles that, whichever constructor is used, ends in the three-argument one,
 * which sets the "titleFonts" typeface from LiveResources and a text size from
 * SizeUtils.px2dp(52). Its layout pass goes to PatchProxy first and otherwise runs the normal
 * TextView layout.
 */
package com.calvalio.blive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.blive.utils.LiveResources;
import com.calvalio.blive.utils.SizeUtils;
import com.calvalio.cobbler.patch.PatchProxy;

public class DialogTitleView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DialogTitleView(Context context) {
        this(context, null);
    }

    public DialogTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(LiveResources.getTypefaces("titleFonts"));
        // setTextSize with a single float reads the value in sp units, so the px2dp result is
        // applied as sp.
        setTextSize(SizeUtils.px2dp(52));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // the patch framework receives the boolean as a byte
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(changed ? (byte) 1 : (byte) 0), left, top, right, bottom}, this, changeQuickRedirect, false, 12813, new Class[]{boolean.class, int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Runs only when the proxy did not handle the call, keeping TextView's own layout
        // behaviour.
        super.onLayout(changed, left, top, right, bottom);
    }
}
