/*
 * Builds the main screen from two lists that must stay in step: initTabs adds six bottom tabs to
 * the tab segment, and initPager fills the view pager with six fragments in the same order and
 * then links the two, so tapping tab i shows page i. Swiping is turned off, so the tabs are the
 * only way to change page. The activity also receives scanner results and hands the scanned text
 * on to ScanResultActivity.
 */
package com.obnolin.qrcde;

import android.content.Intent;
import android.graphics.Color;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.obnolin.qrcde.activty.ScanResultActivity;
import com.obnolin.qrcde.adapter.FragmentListAdapter;
import com.obnolin.qrcde.base.BaseActivity;
import com.obnolin.qrcde.base.BaseFragment;
import com.obnolin.qrcde.fragment.HomeFragment;
import com.obnolin.qrcde.fragment.MainFrament;
import com.obnolin.qrcde.fragment.MeFragment;
import com.obnolin.qrcde.fragment.SettingFragment;
import com.obnolin.qrcde.fragment.Tab2Frament;
import com.obnolin.qrcde.fragment.Tab3Frament;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import erwei.edit.qrcde.R;

import java.util.ArrayList;

/**
 * The main screen: six pages under a bottom tab bar. The page order must match the tab order added
 * in initTabs.
 */
public class MainActivity extends BaseActivity {

    /**
     * The builder is shared by all tabs, so each call overwrites its drawables, title and colours
     * before building. Normal text is #828282 and selected text uses selectColor.
     */
    private QMUITab createTabItem(QMUITabBuilder builder, int normalResId, int selectResId, String title, String selectColor) {
        builder.setNormalDrawable(ContextCompat.getDrawable(this, normalResId));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, selectResId));
        builder.setText(title);
        // Colours are parsed on each call, so selectColor must be a string that Color.parseColor
        // accepts, such as "#33AFFE", or the call throws.
        builder.setColor(Color.parseColor("#828282"), Color.parseColor(selectColor));
        // Icons change by swapping the two drawables rather than by tinting, so both drawables
        // must already have their own colours.
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        return builder.build(this);
    }

    private void initTabs() {
        // activity_main must contain views with the ids tabSegment and viewPager.
        QMUITabSegment tabSegment = findViewById(ViewIds.tabSegment);
        ((QMUIViewPager) findViewById(ViewIds.viewPager)).setSwipeable(false);
        QMUITabBuilder builder = tabSegment.tabBuilder();
        // A scale of 1.0 keeps the selected icon the same size as the normal one. The equal text
        // sizes on the next line do the same for the labels.
        builder.setSelectedIconScale(1.0f);
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13));
        builder.setDynamicChangeIconColor(false);
        // Tabs are added in page order, from 制作 as page 0 to 设置 as page 5, to match the fragment
        // list in initPager.
        tabSegment.addTab(createTabItem(builder, R.mipmap.ic_tab_make_normal, R.mipmap.ic_tab_make_select, "制作", "#33AFFE"));
        tabSegment.addTab(createTabItem(builder, R.mipmap.ic_tab_muban_normal, R.mipmap.ic_tab_muban_select, "模板", "#33AFFE"));
        tabSegment.addTab(createTabItem(builder, R.mipmap.ic_tab_works_normal, R.mipmap.ic_tab_works_select, "作品", "#33AFFE"));
        tabSegment.addTab(createTabItem(builder, R.mipmap.ic_tab_home_normal, R.mipmap.ic_tab_home_select, "首页", "#33AFFE"));
        tabSegment.addTab(createTabItem(builder, R.mipmap.ic_tab_me_normal, R.mipmap.ic_tab_me_select, "我的", "#33AFFE"));
        tabSegment.addTab(createTabItem(builder, R.mipmap.ic_tab_set_normal, R.mipmap.ic_tab_set_select, "设置", "#33AFFE"));
        // Redraws the segment with the tabs just added.
        tabSegment.notifyDataChanged();
    }

    private void initPager() {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        // A fragment's place in this list is its page index, and it must match the order of the
        // tabs added in initTabs.
        fragments.add(new MainFrament());
        fragments.add(new Tab2Frament());
        fragments.add(new Tab3Frament());
        fragments.add(new HomeFragment());
        fragments.add(new MeFragment());
        fragments.add(new SettingFragment());
        ((QMUIViewPager) findViewById(ViewIds.viewPager)).setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        ((QMUITabSegment) findViewById(ViewIds.tabSegment)).setupWithViewPager((QMUIViewPager) findViewById(ViewIds.viewPager), false);
    }

    @Override
    protected int getLayoutId() {
        // BaseActivity.onCreate reads this before it calls initView.
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // The tabs are built first, and initPager then links the pager to them.
        initTabs();
        initPager();
    }

    /**
     * HomeFragment starts its scan on this activity, so the scan result arrives here and is shown
     * by ScanResultActivity; a cancelled scan only shows a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base call still passes on results meant for fragments that started their own
        // requests.
        super.onActivityResult(requestCode, resultCode, data);
        // This returns null for request codes other than the scanner's, so results of other
        // requests pass through untouched.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) Toast.makeText(this, "取消扫描", Toast.LENGTH_LONG).show();
            else {
                // this.activity is this screen itself, set by BaseActivity. The scanned text is
                // passed on unchanged.
                ScanResultActivity.Companion.start(this.activity, result.getContents());
            }
        }
    }
}
