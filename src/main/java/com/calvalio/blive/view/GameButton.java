/*
 * Button built on GameTextView whose constructors all chain to the three-argument one. That
 * constructor applies the CONFIRM style through setGameType, then a text colour and a text size
 * from SizeUtils.px2dp(32). setGameType changes the background only for CONFIRM; CANCEL and any
 * other case leave the current background as it is.
 */
package com.calvalio.blive.view;

import android.content.Context;
import android.util.AttributeSet;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.blive.utils.LiveResources;
import com.calvalio.blive.utils.SizeUtils;
import com.calvalio.cobbler.patch.PatchProxy;

public class GameButton extends GameTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public enum ButtonType {
        CONFIRM, CANCEL;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public GameButton(Context context) {
        this(context, null);
    }

    public void setGameType(ButtonType type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 12814, new Class[]{ButtonType.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null type throws NullPointerException here, because a switch on an enum dereferences
        // its value.
        switch (type) {
            case CONFIRM:
                setBackground(LiveResources.getDrawable("live_btn_bg"));
                break;
            case CANCEL:
                // Because CANCEL sets nothing, switching a button from CONFIRM to CANCEL keeps the
                // CONFIRM background.
                break;
            default:
                break;
        }
    }

    public GameButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super returns, so this background replaces any background set by GameTextView
        // or by the XML attributes.
        setGameType(ButtonType.CONFIRM);
        setTextColor(LiveResources.getColor("live_text_2e190c"));
        setTextSize(SizeUtils.px2dp(32));
    }

}
