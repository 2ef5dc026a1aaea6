/*
 * Hosts six QR and barcode generator pages in a view pager that opens on the index passed in the
 * "pos" extra. The previous and next buttons share one mutable index with initPager. Each tap
 * first reads the pager's current item, then steps within 0 to 5. A banner ad is shown under the
 * pages. Scan results reach onActivityResult, where the ZXing integrator parses them and either
 * reports a cancel or forwards the contents to ScanResultActivity; requests it does not own go to
 * the superclass.
 */
package com.obnolin.qrcde.activty;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.obnolin.qrcde.ViewIds;
import com.obnolin.qrcde.c.BaseAdActivity;
import com.obnolin.qrcde.adapter.FragmentListAdapter;
import com.obnolin.qrcde.base.BaseFragment;
import com.obnolin.qrcde.fragment.BarcodeFragment;
import com.obnolin.qrcde.fragment.BatchFragment;
import com.obnolin.qrcde.fragment.SmsQrFragment;
import com.obnolin.qrcde.fragment.TextQrFragment;
import com.obnolin.qrcde.fragment.WebsiteQrFragment;
import com.obnolin.qrcde.fragment.WifiQrFragment;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import erwei.edit.qrcde.R;

import kotlin.jvm.internal.Ref;

import java.util.ArrayList;

public final class EwmActivity extends BaseAdActivity {

    private ArrayList<BaseFragment> pages;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ewm;
    }

    @Override
    protected void initView() {
        initPager();
        ((QMUIAlphaImageButton) findViewById(ViewIds.btnBack)).setOnClickListener(view -> {
            closeActivity(this, view);
        });
    }

    private static void closeActivity(EwmActivity ewmActivity, View view) {
        ewmActivity.finish();
    }

    private void initPager() {

        // mutable page index shared with the previous/next click handlers
        Ref.IntRef pageNum = new Ref.IntRef();
        // With no extra the pager starts on the first page.
        pageNum.element = getIntent().getIntExtra("pos", 0);


        // A fragment's position in this list is the index that "pos" and the arrow buttons refer
        // to, so reordering changes which page a caller opens.
        pages = new ArrayList<>();
        // The order of ErmTypeModel.getlist(): text (fragment_wb), web address (fragment_wz), SMS...
        pages.add(new WebsiteQrFragment());
        pages.add(new TextQrFragment());
        pages.add(new SmsQrFragment());
        pages.add(new WifiQrFragment());
        pages.add(new BarcodeFragment());
        pages.add(new BatchFragment());

        ((QMUIAlphaImageButton) findViewById(ViewIds.btnPrevious)).setOnClickListener(view -> {
            goPrevious(pageNum, this, view);
        });

        ((QMUIAlphaImageButton) findViewById(ViewIds.btnNext)).setOnClickListener(view -> {
            goNext(pageNum, this, view);
        });
        ((QMUIViewPager) findViewById(ViewIds.viewPager)).setAdapter(
                new FragmentListAdapter(getSupportFragmentManager(), pages));
        ((QMUIViewPager) findViewById(ViewIds.viewPager)).setCurrentItem(pageNum.element);
        showBannerAds((FrameLayout) findViewById(ViewIds.bannerView), (ViewGroup) findViewById(R.id.bannerView2));

    }

    private static void goPrevious(Ref.IntRef pageNum, EwmActivity ewmActivity, View view) {
        // The pager may have been swiped since the last tap, so the step starts from its page.
        pageNum.element = ((QMUIViewPager) ewmActivity.findViewById(ViewIds.viewPager)).getCurrentItem();
        // At the first page the tap does nothing rather than wrapping around.
        if (pageNum.element != 0) {
            pageNum.element--;
            ((QMUIViewPager) ewmActivity.findViewById(ViewIds.viewPager)).setCurrentItem(pageNum.element);
        }
    }

    private static void goNext(Ref.IntRef pageNum, EwmActivity ewmActivity, View view) {
        // The pager may have been swiped since the last tap, so the step starts from its page.
        pageNum.element = ((QMUIViewPager) ewmActivity.findViewById(ViewIds.viewPager)).getCurrentItem();
        // 5 is the last index of the six pages added in initPager; a change in the page count
        // needs this bound changed too.
        if (pageNum.element != 5) {
            pageNum.element++;
            ((QMUIViewPager) ewmActivity.findViewById(ViewIds.viewPager)).setCurrentItem(pageNum.element);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null when the request code is not the integrator's, and that
        // case is handed to the superclass.
        if (result != null) {
            // Null contents means the scan was cancelled or returned nothing.
            if (result.getContents() == null) Toast.makeText(this, "取消扫描", Toast.LENGTH_LONG).show();
            else {
                ScanResultActivity.Companion.start(this.activity, result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
