/*
 * Binds the splash container from the launcher layout into LauncherActivity.
 * Utils.findRequiredViewAsType throws if the view is missing, and unbind leaves the field set.
 */
package com.obnolin.qrcde.activty;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import erwei.edit.qrcde.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
        target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
