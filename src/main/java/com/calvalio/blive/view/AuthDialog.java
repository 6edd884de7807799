/*
 * Dialog fragment showing a user name beside account, relation and tip rows, with negative and
 * positive buttons. Callers set the name and listener through the chainable setters and then call
 * show(), because initFragmentView reads userName only while it binds the views. getRootView
 * inflates the layout by resource name, and initFragmentView finds every view in rootView, styles
 * it from LiveResources and wires the buttons. Showing the dialog and each button tap are reported
 * to TrackReporter, and getAct supplies the activity even when the fragment is not attached.
 */
package com.calvalio.blive.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.track.TrackReporter;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.blive.BLivePanel;
import com.calvalio.blive.lifecycle.SceneLifecycle;
import com.calvalio.blive.utils.LiveResources;
import com.calvalio.blive.view.blurview.BlurView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.floatball.BaseDialogFragment;

/**
 * 关注主播会弹的确认弹窗
 */
public class AuthDialog extends BaseDialogFragment {
	/**
	 * Passed to every PatchProxy.proxy call of this dialog; a supported result replaces the method
	 * body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * View references stay null until initFragmentView fills them from rootView.
	 */
	public View layoutRoot;
	public View layoutTitle;
	public BlurView blurView;
	public TextView tvTitle;
	public GameTextView tvName;
	public GameTextView tvAccount;
	public GameTextView tvRelation;
	public GameTextView tvTips;
	public GameTextView tvNegativeBtn;
	public GameTextView tvPositiveBtn;
	public ImageView imgAccount;
	public ImageView imgRelation;
	public ImageView imgTips;
	public ImageView imgBg;
	
	/**
	 * Read only in initFragmentView, so setting it after the views are bound does not change the
	 * shown name.
	 */
	public String userName;
	
	/**
	 * Both callbacks receive this dialog; the negative button dismisses it afterwards, but the
	 * positive button does not, so an onClickPositive implementation must close the dialog itself
	 * if needed.
	 */
	public static interface IOnClickListener {
		void onClickNegative(BaseDialogFragment dlg);
		
		void onClickPositive(BaseDialogFragment dlg);
	}
	
	/**
	 * May stay null; both button handlers check it before calling.
	 */
	public IOnClickListener onClickListener;
	
	public void show() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12752, new Class[]{}, void.class);
		if (proxyResult.isSupported) {
			return;
		}
		try {
			// Uses the framework FragmentManager of getAct() with tag "FollowDialog"; the view
			// event is reported only when show did not throw, and any Throwable silently cancels
			// both.
			super.show(getAct().getFragmentManager(), "FollowDialog");
			TrackReporter.report("live_video.popup_biliaccount.view");
		} catch (Throwable th) {
		}
	}
	
	/**
	 * Returns this so it can be chained with setUserName before show().
	 */
	public AuthDialog setOnClickListener(IOnClickListener listener) {
		this.onClickListener = listener;
		return this;
	}
	
	public AuthDialog setUserName(String name) {
		this.userName = name;
		return this;
	}
	
	private void blurBackground() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12753, new Class[]{}, void.class);
		if (proxyResult.isSupported) {
			return;
		}
		try {
			// Blur is set up only when the config flag is on and the device runs API 26 or later;
			// otherwise blurView is left as inflated.
			if (BLivePanel.getInstance().configProvider.enableLiveDialogBlur()
					&& Build.VERSION.SDK_INT >= 26) {
				// Blurs the activity's decor view behind the dialog with radius 16, then tints it
				// with black at alpha 0x80 (128 of 255, about half opacity).
				blurView.setupWith((ViewGroup) getAct().getWindow().getDecorView())
						.setBlurRadius(16f)
						.setOverlayColor(Color.parseColor("#80000000"));
			}
		} catch (Throwable th) {
		}
	}
	
	@Override
	public View getRootView(LayoutInflater layoutInflater, ViewGroup
			viewGroup, Bundle bundle) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 12750, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		if (proxyResult.isSupported) {
			return (View) proxyResult.result;
		}
		Activity act = getAct();
		// Inflates with an inflater built from getAct() rather than the one passed in; the layout
		// id is looked up by name, and attachToRoot is false, so the view is returned without
		// being added to viewGroup.
		LayoutInflater inflater = LayoutInflater.from(act);
		return inflater.inflate(ResourceUtil.getLayoutId(act, "gsc_game_dialog_follow"), viewGroup, false);
	}
	
	@Override
	public void initFragmentView() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12754, new Class[]{}, void.class);
		if (proxyResult.isSupported) {
			return;
		}
		// Each id is resolved by name at runtime, so every name must exist in the inflated layout
		// or the lookup yields null and the styling below fails on it.
		layoutRoot = rootView.findViewById(ResourceUtil.getId(getAct(), "gsc_follow_root"));
		layoutTitle = rootView.findViewById(ResourceUtil.getId(getAct(), "gsc_follow_layout_title"));
		blurView = (BlurView) rootView.findViewById(ResourceUtil.getId(getAct(), "gsc_blur_view"));
		tvTitle = (TextView) rootView.findViewById(ResourceUtil.getId(getAct(), "gsc_follow_tv_title"));
		tvName = (GameTextView) rootView.findViewById(ResourceUtil.getId(getAct(), "gsc_follow_tv_name"));
		tvAccount = (GameTextView) rootView.findViewById(ResourceUtil.getId(getAct(), "gsc_follow_tv_account"));
		tvRelation = (GameTextView) rootView.findViewById(ResourceUtil.getId(getAct(), "gsc_follow_tv_relation"));
		tvTips = (GameTextView) rootView.findViewById(ResourceUtil.getId(getAct(), "gsc_follow_tv_tips"));
		tvNegativeBtn = (GameTextView) rootView.findViewById(ResourceUtil.getId(getAct(), "gsc_follow_btn_negative"));
		tvPositiveBtn = (GameTextView) rootView.findViewById(ResourceUtil.getId(getAct(), "gsc_follow_btn_positive"));
		imgAccount = (ImageView) rootView.findViewById(ResourceUtil.getId(getAct(), "gsc_follow_img_account"));
		imgRelation = (ImageView) rootView.findViewById(ResourceUtil.getId(getAct(), "gsc_follow_img_relation"));
		imgTips = (ImageView) rootView.findViewById(ResourceUtil.getId(getAct(), "gsc_follow_img_tips"));
		imgBg = (ImageView) rootView.findViewById(ResourceUtil.getId(getAct(), "gsc_follow_img_bg"));

		// Backgrounds, images, fonts and colors all come from LiveResources by key; the three row
		// arrows share the one "live_follow_arrows" drawable.
		layoutRoot.setBackground(LiveResources.getDrawable("live_follow_content_bg"));
		layoutTitle.setBackground(LiveResources.getDrawable("live_follow_title_bg"));
		imgBg.setImageDrawable(LiveResources.getDrawable("live_follow_content_flower"));
		imgAccount.setImageDrawable(LiveResources.getDrawable("live_follow_arrows"));
		imgRelation.setImageDrawable(LiveResources.getDrawable("live_follow_arrows"));
		imgTips.setImageDrawable(LiveResources.getDrawable("live_follow_arrows"));
		tvTitle.setTypeface(LiveResources.getTypefaces("titleFonts"));
		tvTitle.setTextColor(LiveResources.getColor("live_text_golden"));
		tvName.setTypeface(LiveResources.getTypefaces("textFonts"));
		tvName.setTextColor(LiveResources.getColor("live_text_eed182"));
		tvAccount.setTypeface(LiveResources.getTypefaces("textFonts"));
		tvAccount.setTextColor(LiveResources.getColor("live_text_ADBECC"));
		tvRelation.setTypeface(LiveResources.getTypefaces("textFonts"));
		tvRelation.setTextColor(LiveResources.getColor("live_text_ADBECC"));
		tvTips.setTypeface(LiveResources.getTypefaces("textFonts"));
		tvTips.setTextColor(LiveResources.getColor("live_text_ADBECC"));

		// A null userName shows as empty text.
		tvName.setText(userName);

		tvNegativeBtn.setTypeface(LiveResources.getTypefaces("textFonts"));
		tvNegativeBtn.setBackground(LiveResources.getDrawable("live_follow_neg_bg"));
		tvNegativeBtn.setTextColor(LiveResources.getColor("live_dialog_negative"));
		tvNegativeBtn.setOnClickListener(new View.OnClickListener() {
			// Passed to this handler's own PatchProxy.proxy call.
			public static ChangeQuickRedirect changeQuickRedirect;
			
			@Override
			public void onClick(View v) {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12756, new Class[]{View.class}, void.class);
				if (proxyResult.isSupported) {
					return;
				}
				// Order matters: the listener runs while the dialog is still shown, then the click
				// is reported with "0", then the dialog dismisses, allowing state loss so it also
				// works after the activity saved its state.
				if (onClickListener != null) {
					onClickListener.onClickNegative(AuthDialog.this);
				}
				TrackReporter.report("live_video.popup_biliaccount.click", new TrackParams().put("click", "0").build());
				dismissAllowingStateLoss();
			}
		});
		tvPositiveBtn.setTypeface(LiveResources.getTypefaces("textFonts"));
		tvPositiveBtn.setBackground(LiveResources.getDrawable("live_follow_pos_bg"));
		tvPositiveBtn.setTextColor(LiveResources.getColor("live_dialog_positive"));
		tvPositiveBtn.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;
			
			@Override
			public void onClick(View v) {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12757, new Class[]{View.class}, void.class);
				if (proxyResult.isSupported) {
					return;
				}
				// Unlike the negative button, this handler does not dismiss, leaving that to the
				// listener.
				if (onClickListener != null) {
					onClickListener.onClickPositive(AuthDialog.this);
				}
				// Reports the same click event as the negative button, told apart only by the "1"
				// value.
				TrackReporter.report("live_video.popup_biliaccount.click", new TrackParams().put("click", "1").build());
			}
		});
		// Runs last because it needs blurView, which is bound above.
		blurBackground();
	}
	
	@Override
	public void onKeyBackEvent() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12755, new Class[]{}, void.class);
		if (proxyResult.isSupported) {
			return;
		}
		// Back closes the dialog without calling onClickNegative or reporting a click.
		dismissAllowingStateLoss();
	}
	
	public Activity getAct() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12751, new Class[]{}, Activity.class);
		if (proxyResult.isSupported) {
			return (Activity) proxyResult.result;
		}
		// Prefers the attached activity; before attachment, or after detaching, it falls back to
		// SceneLifecycle's current activity reference, which show() and getRootView rely on.
		Activity act = getActivity();
		if (act != null) {
			return act;
		}
		return SceneLifecycle.getInstance().currActRef.get();
	}
}
