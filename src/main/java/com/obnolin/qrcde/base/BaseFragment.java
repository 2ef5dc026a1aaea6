package com.obnolin.qrcde.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

/**
 * Inflates getLayoutId, binds the views through the class's *_ViewBinding, then calls initView and
 * initListener once the view exists, so both may use getView.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * The host activity, set in onAttach. context is the same object, kept for calls that only
     * need a Context.
     */
    protected Activity activity;
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
        initListener();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initListener() {
    }

    /**
     * The loading dialog is the host's: every host is a BaseActivity.
     */
    protected void showLoading(String msg) {
        ((BaseActivity) activity).showLoading(msg);
    }

    protected void hideLoading() {
        ((BaseActivity) activity).hideLoading();
    }

    /**
     * Shows msg in a short snackbar at the bottom of the screen that holds view.
     */
    protected void showMessage(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }
}
