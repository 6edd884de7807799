/*
 * List item view that inflates a layout resource found by name and adds it as its child. All three
 * constructors chain into the three-argument one, which calls init; init inflates the layout,
 * passes it to the initView hook and only then adds it.
 */
package com.calvalio.blive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.base.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 直播列表项控件
 */
public class BLiveListItemView extends FrameLayout {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Set in init to the constructor's context.
	 */
	public Context mContext;
	
	public BLiveListItemView(Context context) {
		this(context, null);
	}
	
	public BLiveListItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public BLiveListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 12758, new Class[]{Context.class, AttributeSet.class}, void.class).isSupported) {
			return;
		}
		mContext = context;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Inflated with a null parent, so the XML root's layout params are ignored and addView
		// below applies the FrameLayout's default params.
		View rootView = layoutInflater.inflate(ResourceUtil.getLayoutId(context, "gsc_layout_blive_list_item"), null);
		initView(rootView, context);
		addView(rootView);
	}
	
	/**
	 * Empty hook, called before the view is added.
	 */
	private void initView(View rootView, Context context) {
	}
}
