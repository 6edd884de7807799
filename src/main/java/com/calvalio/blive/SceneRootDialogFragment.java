/*
 * Shows a SceneRoot inside a dialog fragment by recreating the root from its class name.
 * newInstance stores the name in the arguments, getRootView builds the root reflectively with the
 * activity as its Context, and initFragmentView links the root back to this dialog and initializes
 * it. A back key dismisses the dialog.
 */
package com.calvalio.blive;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.floatball.BaseDialogFragment;

public class SceneRootDialogFragment extends BaseDialogFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SceneRoot sceneRoot;

    public SceneRootDialogFragment() {
    }

    public static <T extends SceneRoot> SceneRootDialogFragment newInstance(Class<T> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, null, changeQuickRedirect, true, 12590, new Class[]{Class.class}, SceneRootDialogFragment.class);
        if (proxy.isSupported) {
            return (SceneRootDialogFragment) proxy.result;
        }
        SceneRootDialogFragment sceneRootDialogFragment = new SceneRootDialogFragment();
        Bundle bundle = new Bundle();
        // Only the class name goes into the Bundle, so the fragment can rebuild the root from its
        // arguments alone.
        bundle.putString("sceneRoot", cls.getName());
        sceneRootDialogFragment.setArguments(bundle);
        return sceneRootDialogFragment;
    }

    @Override
    public View getRootView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 12589, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        try {
            // Requires a public constructor taking Context. Any failure is swallowed and sceneRoot
            // keeps its previous value, which is null on a new fragment.
            this.sceneRoot = (SceneRoot) Class.forName(getArguments().getString("sceneRoot")).getConstructor(Context.class).newInstance(getActivity());
        } catch (Throwable unused) {
        }
        return this.sceneRoot;
    }

    @Override
    public void initFragmentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12591, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Setting targetDialog makes SceneRoot.dispose dismiss this dialog. A null sceneRoot
            // throws here and falls into the catch.
            this.sceneRoot.targetDialog = this;
            this.sceneRoot.attachTargetActivity(getActivity());
            this.sceneRoot.doInit();
        } catch (Throwable unused) {
            // On any failure, the dialog is dismissed through a Runnable posted on BLivePanel
            // rather than directly.
            BLivePanel.getInstance().post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12593, new Class[0], Void.TYPE).isSupported) {
                        SceneRootDialogFragment.this.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onKeyBackEvent() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12592, new Class[0], Void.TYPE).isSupported) {
            dismiss();
        }
    }
}
