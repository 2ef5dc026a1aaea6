/*
 * Shows a home screen with a nine-icon template grid, six menu buttons and a scan button in the
 * top bar. Every tap first writes pendingAction, and for grid taps also selectedPosition, then
 * calls onAdClosed. onAdClosed snapshots both fields and, 200 ms later, restores them and calls
 * executePendingAction. That method starts a ZXing scan for -2, opens TextActivity with the tapped
 * icon for -1, and otherwise maps the stored view id to an activity.
 */
package com.obnolin.qrcde.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.google.zxing.integration.android.IntentIntegrator;
import com.obnolin.qrcde.activty.BusinessCardActivity;
import com.obnolin.qrcde.activty.EmailActivity;
import com.obnolin.qrcde.activty.NetAddrActivity;
import com.obnolin.qrcde.activty.ShortMsgActivity;
import com.obnolin.qrcde.activty.TextActivity;
import com.obnolin.qrcde.activty.WifiActivity;
import com.obnolin.qrcde.adapter.IconAdapter;
import com.obnolin.qrcde.c.BaseAdFragment;
import com.obnolin.qrcde.decoration.GridSpacingItemDecoration;
import com.obnolin.qrcde.util.DensityUtil;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import erwei.edit.qrcde.R;

import java.util.Arrays;

public class HomeFragment extends BaseAdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.list)
    RecyclerView list;

    private IconAdapter menuAdapter;
    /**
     * -2 means scan, -1 means grid item, and any other value is a menu view id; Android resource
     * ids are positive, so they never collide with the two markers.
     */
    private int pendingAction;
    /**
     * Grid index, read only when pendingAction is -1.
     */
    private int selectedPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initView() {
        topBar.setTitle("首页");
        initMenuList();

        topBar.addRightImageButton(R.mipmap.ic_scan, R.id.qmui_dialog_edit_right_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = -2;
                onAdClosed();
            }
        });
    }

    private void initMenuList() {
        // Integer[] rather than int[], because Arrays.asList of an int[] would give a one-element
        // List<int[]>.
        Integer[] icons = new Integer[]{
                R.mipmap.muban1, R.mipmap.muban2, R.mipmap.muban3,
                R.mipmap.muban4, R.mipmap.muban5, R.mipmap.muban6,
                R.mipmap.muban7, R.mipmap.muban8, R.mipmap.muban9
        };

        // Arrays.asList gives a fixed-size list backed by the array, so adding or removing items
        // through it throws UnsupportedOperationException.
        menuAdapter = new IconAdapter(Arrays.asList(icons));
        menuAdapter.setOnItemClickListener((adapter, view, position) -> onMenuItemClick(adapter, view, position));

        this.list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The span count of 3 must match the GridLayoutManager above, or spacing is computed for
        // the wrong column.
        this.list.addItemDecoration(new GridSpacingItemDecoration(3,
                DensityUtil.dp2px(getActivity(), 16.0F),
                DensityUtil.dp2px(getActivity(), 16.0F)));
        this.list.setAdapter(menuAdapter);
    }

    @OnClick({R.id.menu1, R.id.menu2, R.id.menu3, R.id.menu4, R.id.menu6, R.id.menu5})
    public void onMenuClick(View view) {
        pendingAction = view.getId();
        onAdClosed();
    }

    private void onMenuItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPosition = position;
        // selectedPosition must be set before onAdClosed, which copies it at call time.
        pendingAction = -1;
        onAdClosed();
    }

    /**
     * Each tap posts its own delayed run, which carries out that tap's action, so two taps within
     * 200 ms run one each. A run after the fragment has left its activity does nothing.
     */
    @Override
    protected void onAdClosed() {
        int action = pendingAction, position = selectedPosition;
        // 延迟执行待处理的操作
        topBar.postDelayed(() -> {
            if (!isAdded())
                return;
            // Writing the snapshot back matters because executePendingAction reads the fields, and
            // a later tap may have changed them during the delay.
            pendingAction = action;
            selectedPosition = position;
            executePendingAction();
        }, 200);
    }

    private void executePendingAction() {
        Intent intent = null;

        // The two negative markers are checked before the switch, since they match no case there.
        if (pendingAction == -2) {
            // 扫码
            startScan();
            return;
        }

        if (pendingAction == -1) {
            // 模板项点击
            TextActivity.starter.start(getActivity(), menuAdapter.getItem(selectedPosition));
            return;
        }

        // 菜单按钮点击
        switch (pendingAction) {
            case R.id.menu1:
                intent = new Intent(getActivity(), BusinessCardActivity.class);
                break;
            case R.id.menu2:
                intent = new Intent(getActivity(), NetAddrActivity.class);
                break;
            case R.id.menu3:
                intent = new Intent(getActivity(), TextActivity.class);
                break;
            case R.id.menu4:
                intent = new Intent(getActivity(), EmailActivity.class);
                break;
            case R.id.menu5:
                intent = new Intent(getActivity(), WifiActivity.class);
                break;
            case R.id.menu6:
                intent = new Intent(getActivity(), ShortMsgActivity.class);
                break;
        }

        // Null when no case matched, such as the initial value 0, so nothing starts.
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void startScan() {
        // Built from the host activity, so the scan result arrives in that activity's
        // onActivityResult, not in this fragment's.
        IntentIntegrator integrator = new IntentIntegrator(getActivity());
        integrator.initiateScan();
    }
}
