/*
 * Fragment version of BaseAdActivity's reward gate. It uses the same static lastAdActivity and
 * AdConfig flags, and shows the reward dialog on the host activity. It registers with EventBus
 * from onCreate to onDestroy so that AdManager's close events reach it.
 */
package com.obnolin.qrcde.c;

import android.os.Bundle;

import com.obnolin.qrcde.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAdFragment extends BaseFragment {
    private boolean adShowing = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdClosedEvent e) {
        // Compares against the same static that activities use, so a fragment and an activity
        // compete for one close event, and only the class recorded last is matched.
        if (this.getClass().getName().equals(BaseAdActivity.lastAdActivity)) {
            BaseAdActivity.lastAdActivity = null;
            onAdClosed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogClosedEvent e) {
        if (adShowing) {
            adShowing = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration follows the fragment's own onCreate and onDestroy, not the host activity's
        // lifecycle.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void onAdClosed() {
    }

    protected void checkAdThenRun() {
        if (AdConfig.adsBlocked) {
            onAdClosed();
            return;
        }
        // Stores the fragment's class name, so only fragments of this class handle the resulting
        // close event.
        BaseAdActivity.lastAdActivity = this.getClass().getName();
        if (AdConfig.adMode == 2) {
            AdManager adManager = AdManager.getInstance();
            // requireActivity throws IllegalStateException if the fragment is not attached, so
            // this must run while the fragment is attached.
            adManager.setActivity(this.requireActivity());
            adManager.showRewardDialog();
        } else onAdClosed();
    }
}
