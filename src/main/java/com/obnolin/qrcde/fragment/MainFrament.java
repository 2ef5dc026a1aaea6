/*
 * Runs a screen that offers templates two ways: six buttons that bob up and down, and a horizontal
 * snapping list with left and right arrows. qibtype switches between the two, and the list is
 * shown first. Tapping a button or list item stores its index in currentPosition and sets
 * pendingAction to 0, while the scan button sets it to 1; both then call the inherited
 * checkAdThenRun. When onAdClosed runs, it reads pendingAction and, once PermissionHelper reports
 * the permission granted, opens EwmActivity with the index or opens SaoErweimaActivity. Clicks,
 * arrows and the scroll listener all write currentPosition, so whichever wrote last decides what
 * opens.
 */
package com.obnolin.qrcde.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.obnolin.qrcde.activty.EwmActivity;
import com.obnolin.qrcde.activty.SaoErweimaActivity;
import com.obnolin.qrcde.adapter.TemplateAdapter;
import com.obnolin.qrcde.c.BaseAdFragment;
import com.obnolin.qrcde.util.PermissionHelper;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import erwei.edit.qrcde.R;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.Random;

public class MainFrament extends BaseAdFragment {

    @BindView(R.id.iv)
    ImageView iv;

    @BindView(R.id.qib1)
    QMUIAlphaImageButton qib1;
    @BindView(R.id.qib2)
    QMUIAlphaImageButton qib2;
    @BindView(R.id.qib3)
    QMUIAlphaImageButton qib3;
    @BindView(R.id.qib4)
    QMUIAlphaImageButton qib4;
    @BindView(R.id.qib5)
    QMUIAlphaImageButton qib5;
    @BindView(R.id.qib6)
    QMUIAlphaImageButton qib6;
    @BindView(R.id.qibleft)
    QMUIAlphaImageButton qibleft;
    @BindView(R.id.qibright)
    QMUIAlphaImageButton qibright;
    @BindView(R.id.qibtype)
    QMUIAlphaImageButton qibtype;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.qibsm)
    QMUIAlphaImageButton qibsm;
    @BindView(R.id.tvtitle)
    TextView tvtitle;

    /**
     * Index of the chosen template; the scroll listener overwrites it with the last visible list
     * index on every scroll.
     */
    int currentPosition = 0;
    /**
     * Overwritten on each shake cycle; each animator copies the value when it is created, so the
     * six buttons do not disturb one another.
     */
    private int shakeDistance = 100;
    /**
     * Starts true to match the list layout set at the end of initView.
     */
    boolean listShown = true;
    TemplateAdapter templateAdapter;
    
    // 待执行的操作类型：0-打开所选模板，1-扫码
    int pendingAction = 0;

    /**
     * Moves the button down and back, then up and back, then calls itself again while the
     * fragment's view exists. Each cycle picks a distance of 0–99 px and a half-duration of
     * 500–999 ms. For example, 60 and 700 give a 60 px swing each way over a 1.4 s cycle.
     */
    private void shakeButton(QMUIAlphaImageButton button) {
        // A fresh Random per call; nextInt(100) can return 0, giving a cycle with no visible
        // movement.
        shakeDistance = new Random().nextInt(100);
        int duration = new Random().nextInt(500) + 500;

        // translationY is an offset from the laid-out position, and both animations end at 0, so
        // the button returns to its place between cycles.
        ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(button, "translationY", 0, 1.0f * shakeDistance, 0);
        ObjectAnimator reverseAnimator = ObjectAnimator.ofFloat(button, "translationY", 0, -1.0f * shakeDistance, 0);

        shakeAnimator.setDuration(duration);
        reverseAnimator.setDuration(duration);
        shakeAnimator.setInterpolator(new LinearInterpolator());
        reverseAnimator.setInterpolator(new LinearInterpolator());

        shakeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Starting the upward half only after the downward half ends keeps the two from
                // fighting over translationY.
                reverseAnimator.start();
            }
        });

        reverseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Stops the loop once the fragment's view is gone; until then it keeps running
                // even while the buttons are GONE.
                if (getView() != null)
                    shakeButton(button);
            }
        });

        shakeAnimator.start();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView() {
        // Six independent loops, each drawing its own distance and duration per cycle.
        shakeButton(qib1);
        shakeButton(qib2);
        shakeButton(qib3);
        shakeButton(qib4);
        shakeButton(qib5);
        shakeButton(qib6);
        
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(layoutManager);
        
        templateAdapter = new TemplateAdapter();
        rv.setAdapter(templateAdapter);
        
        templateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onClick(BaseQuickAdapter adapter, View view, int position) {
                // 存储当前选中模板
                pendingAction = 0;
                // Replaces whatever the scroll listener last stored with the tapped index.
                currentPosition = position;
                checkAdThenRun();
            }
        });
        
        // LinearSnapHelper settles each fling or drag so one item lines up with the center.
        new LinearSnapHelper().attachToRecyclerView(rv);
        
        rv.setVisibility(View.GONE);
        qibtype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: listShown starts true, so the first tap makes it false and shows the
                // six buttons, and the second tap shows the list again.
                listShown = !listShown;
                if (listShown) {
                    qib1.setVisibility(View.GONE);
                    qib2.setVisibility(View.GONE);
                    qib3.setVisibility(View.GONE);
                    qib4.setVisibility(View.GONE);
                    qib5.setVisibility(View.GONE);
                    qib6.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);
                    qibleft.setVisibility(View.VISIBLE);
                    qibright.setVisibility(View.VISIBLE);
                } else {
                    qib1.setVisibility(View.VISIBLE);
                    qib2.setVisibility(View.VISIBLE);
                    qib3.setVisibility(View.VISIBLE);
                    qib4.setVisibility(View.VISIBLE);
                    qib5.setVisibility(View.VISIBLE);
                    qib6.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                    qibleft.setVisibility(View.GONE);
                    qibright.setVisibility(View.GONE);
                }
            }
        });
        
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // Uses the last visible index, not the first; with items 3 and 4 both partly
                    // visible, currentPosition becomes 4.
                    currentPosition = lastVisibleItemPosition;
                    Log.d("TAG", "position: " + firstVisibleItemPosition);
                    Log.d("TAG", "position1: " + lastVisibleItemPosition);
                }
            }
        });
        
        qibleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 0; scrollToPosition only brings the item into view and can trigger
                // onScrolled, which then rewrites currentPosition.
                if (currentPosition != 0) {
                    currentPosition--;
                    rv.scrollToPosition(currentPosition);
                }
            }
        });
        
        qibright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the last adapter index, getItemCount() - 1.
                if (currentPosition != (templateAdapter.getItemCount() - 1)) {
                    currentPosition++;
                    rv.scrollToPosition(currentPosition);
                }
            }
        });
        
        qibsm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = 1;
                checkAdThenRun();
            }
        });
        
        // Final start-up state: buttons hidden, list and arrows shown, which is what listShown =
        // true describes.
        qib1.setVisibility(View.GONE);
        qib2.setVisibility(View.GONE);
        qib3.setVisibility(View.GONE);
        qib4.setVisibility(View.GONE);
        qib5.setVisibility(View.GONE);
        qib6.setVisibility(View.GONE);
        rv.setVisibility(View.VISIBLE);
        qibleft.setVisibility(View.VISIBLE);
        qibright.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for request codes not issued by IntentIntegrator, and
        // those go to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            // Null contents means the scan ended without a code, for example when the user backs
            // out.
            if (result.getContents() == null) {
                Toast.makeText(activity, "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, "Scanned: " + result.getContents(), Toast.LENGTH_LONG).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @OnClick({R.id.qib1, R.id.qib2, R.id.qib3, R.id.qib4, R.id.qib5, R.id.qib6})
    public void onClick(View view) {
        pendingAction = 0;
        // Maps qib1 to qib6 to template indices 0 to 5; an unknown id returns before
        // checkAdThenRun, leaving pendingAction at 0.
        switch (view.getId()) {
            case R.id.qib1:
                currentPosition = 0;
                break;
            case R.id.qib2:
                currentPosition = 1;
                break;
            case R.id.qib3:
                currentPosition = 2;
                break;
            case R.id.qib4:
                currentPosition = 3;
                break;
            case R.id.qib5:
                currentPosition = 4;
                break;
            case R.id.qib6:
                currentPosition = 5;
                break;
            default:
                return;
        }
        checkAdThenRun();
    }

    @Override
    protected void onAdClosed() {
        // 执行待处理的操作
        rv.post(new Runnable() {
            @Override
            public void run() {
                if (pendingAction == 0) {
                    // 打开所选模板
                    PermissionHelper.requestPermissions(activity, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent();
                            intent.setClass(activity, EwmActivity.class);
                            // currentPosition is read at grant time, so a scroll while the
                            // permission prompt is open changes the index sent as "pos".
                            intent.putExtra("pos", currentPosition);
                            startActivity(intent);
                        }
                    }, "android.permission.MANAGE_EXTERNAL_STORAGE");
                } else if (pendingAction == 1) {
                    // 扫码
                    PermissionHelper.requestPermissions(activity, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            startActivity(new Intent(getContext(), SaoErweimaActivity.class));
                        }
                    }, "android.permission.CAMERA");
                }
            }
        });
    }
}
