/*
 * Lets the user restyle a QR code for the text passed in the intent and save the finished preview
 * as an image. The content, colors and logo are kept in fields, and each of their setters calls
 * refreshQrcode to redraw the code. The frame, preview background and bottom-text setters change
 * views directly instead. Five pages sit in a pager linked to the tab bar, with tab order matching
 * page order. The completion button leads through onAdClosed to saveImage, which draws the preview
 * layout to a bitmap on a worker thread and closes the screen after a successful save.
 */
package com.obnolin.qrcde.activty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.obnolin.qrcde.App;
import com.obnolin.qrcde.ViewIds;
import com.obnolin.qrcde.c.BaseAdActivity;
import com.obnolin.qrcde.adapter.FragmentListAdapter;
import com.obnolin.qrcde.base.BaseFragment;
import com.obnolin.qrcde.fragment.BackgroundFragment;
import com.obnolin.qrcde.fragment.ColorFragment;
import com.obnolin.qrcde.fragment.LogoFragment;
import com.obnolin.qrcde.fragment.TemplateFragment;
import com.obnolin.qrcde.fragment.TextFragment;
import com.obnolin.qrcde.util.BitmapHelper;
import com.obnolin.qrcde.util.QrCodeGenerator;
import com.obnolin.qrcde.util.SharedPrefsUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.quexin.pickmedialib.MediaUtils;

import erwei.edit.qrcde.R;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class MubanQrcodeActivity extends BaseAdActivity {
    /**
     * The single shared launcher for this screen; its constructor is private, so this is the only
     * instance.
     */
    public static final Starter starter = new Starter();
    /**
     * The code is drawn white on black (white background, black foreground) until a setter changes
     * these colors.
     */
    private int backgroundColor = Color.parseColor("#ffffff");
    /**
     * Set in initView; refreshQrcode throws if it runs before that.
     */
    private String content;
    private int foregroundColor = Color.parseColor("#000000");
    private Bitmap logoBitmap;

    /**
     * Builds one tab from a shared builder. Each call overwrites the icons, title and colors
     * before build, so one builder serves all five tabs. Unselected text is gray and selected text
     * takes selectColor.
     */
    private final QMUITab createTabItem(QMUITabBuilder builder, int normalResId, int selectResId, String title, String selectColor) {
        builder.setNormalDrawable(ContextCompat.getDrawable(this, normalResId));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, selectResId));
        builder.setText(title);
        builder.setColor(Color.parseColor("#828282"), Color.parseColor(selectColor));
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        return builder.build(this);
    }

    /**
     * The tab at index i shows page i, so the list order must match initTabs: color, logo, text,
     * template, background. The false argument to setupWithViewPager keeps the tabs added in
     * initTabs instead of taking titles from the adapter.
     */
    private final void initPager() {
        ArrayList<BaseFragment> arrayList = new ArrayList<>();
        arrayList.add(new ColorFragment());
        arrayList.add(new LogoFragment());
        arrayList.add(new TextFragment());
        arrayList.add(new TemplateFragment());
        arrayList.add(new BackgroundFragment());
        ((QMUIViewPager) findViewById(ViewIds.viewPager)).setAdapter(new FragmentListAdapter(getSupportFragmentManager(), arrayList));
        ((QMUITabSegment) findViewById(ViewIds.tabSegment)).setupWithViewPager((QMUIViewPager) findViewById(ViewIds.viewPager), false);
    }

    private final void initTabs() {
        ((QMUIViewPager) findViewById(ViewIds.viewPager)).setSwipeable(false);
        // Swiping is turned off just above, so pages change only by tapping tabs. Both text states
        // use 13 sp, and the icons keep their own colors.
        QMUITabBuilder t = ((QMUITabSegment) findViewById(ViewIds.tabSegment)).tabBuilder();
        t.setSelectedIconScale(1.0f);
        t.setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13));
        t.setDynamicChangeIconColor(false);
        Intrinsics.checkNotNullExpressionValue(t, "builder");
        ((QMUITabSegment) findViewById(ViewIds.tabSegment)).addTab(createTabItem(t, R.mipmap.color_normal, R.mipmap.corlor_select, "\u989c\u8272", "#33AFFE"));
        ((QMUITabSegment) findViewById(ViewIds.tabSegment)).addTab(createTabItem(t, R.mipmap.logo_normal, R.mipmap.logo_select, "logo", "#33AFFE"));
        ((QMUITabSegment) findViewById(ViewIds.tabSegment)).addTab(createTabItem(t, R.mipmap.text_normal, R.mipmap.text_select, "\u6587\u5b57", "#33AFFE"));
        ((QMUITabSegment) findViewById(ViewIds.tabSegment)).addTab(createTabItem(t, R.mipmap.muban_normal, R.mipmap.muban_select, "\u6a21\u677f", "#33AFFE"));
        ((QMUITabSegment) findViewById(ViewIds.tabSegment)).addTab(createTabItem(t, R.mipmap.bg_normal, R.mipmap.bg_select, "\u80cc\u666f", "#33AFFE"));
        ((QMUITabSegment) findViewById(ViewIds.tabSegment)).notifyDataChanged();
    }

    private final void refreshQrcode() {
        String str = this.content;
        // content is null only before initView sets it. String.valueOf turns a missing extra into
        // the text "null", so after initView this branch is not taken.
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        // Rebuilds the whole bitmap at 650 x 650 pixels from the current fields on each call, so
        // every color or logo change replaces the shown image.
        Bitmap qrCode = QrCodeGenerator.encode(str, 650, 650, "UTF-8", "H", "1", this.foregroundColor, this.backgroundColor, this.logoBitmap, 0.2f, null);
        ((ImageView) findViewById(ViewIds.qrcodeImage)).setImageBitmap(qrCode);
    }

    private final void saveImage() {
        showLoading("正在保存");
        new Thread(() -> {
            // The preview layout is drawn into a bitmap on the worker thread, and a null result
            // counts as a failure.
            Bitmap bitmap = BitmapHelper.getViewBitmap((ConstraintLayout) findViewById(ViewIds.previewLayout));
            if (bitmap != null) {
                MediaUtils.saveBitmap(activity, bitmap, App.getInstance().getSavePath());
                // The dialog, toast and finish need the UI thread, so both outcomes return to it.
                // Success closes the editor, while failure keeps it open for another try.
                runOnUiThread(() -> {
                    hideLoading();
                    Toast.makeText(activity, "保存成功，可在相册中查看", Toast.LENGTH_SHORT).show();
                    finish();
                });
            } else {
                runOnUiThread(() -> {
                    hideLoading();
                    Toast.makeText(activity, "保存失败，请重试", Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_muban_qrcode;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).setTitle("\u7f8e\u5316\u4e8c\u7ef4\u7801");
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(view -> {
            finish();
        });
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).addRightImageButton(R.mipmap.ic_complete, R.id.qmui_dialog_edit_right_icon).setOnClickListener(view -> {
            // The first completion per install ("isUsed2" unset) saves right away through
            // onAdClosed. Later taps go through checkAdThenRun first.
            if (!SharedPrefsUtils.getDefault().getBoolean("isUsed2")) {
                SharedPrefsUtils.getDefault().putBoolean("isUsed2", true);
                onAdClosed();
            } else {
                checkAdThenRun();
            }
        });
        // String.valueOf keeps content non-null, so a missing extra is stored as the text "null"
        // and encoded like any other content.
        this.content = String.valueOf(getIntent().getStringExtra("content"));
        // -1 marks no frame image. Only startWithImage passes one, and it is applied to the frame
        // around the code.
        int imgResId = getIntent().getIntExtra("imgResId", -1);
        if (-1 != imgResId) {
            setFrameBackground(imgResId);
        }
        // Tabs are added before the pager is linked, which relies on them already being there. The
        // code is drawn last, with the default colors.
        initTabs();
        initPager();
        refreshQrcode();
    }

    @Override
    protected void onAdClosed() {
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).post(() -> {
            saveImage();
        });
    }

    /**
     * 设置二维码背景色
     * @param color 颜色值
     */
    public final void setBackgroundColor(int color) {
        this.backgroundColor = color;
        refreshQrcode();
    }

    /**
     * 设置预览图背景
     * @param color 背景资源id，为-1时使用白色
     */
    public final void setPreviewBackgroundRes(int color) {
        if (color == -1) {
            ((ConstraintLayout) findViewById(ViewIds.previewLayout)).setBackgroundColor(Color.parseColor("#ffffff"));
            return;
        }
        ((ConstraintLayout) findViewById(ViewIds.previewLayout)).setBackgroundResource(color);
    }

    /**
     * 设置预览图背景
     * @param bitmap bitmap对象
     */
    public final void setPreviewBackgroundBitmap(Bitmap bitmap) {
        // The new drawable replaces whatever color or resource background the preview had.
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        ((ConstraintLayout) findViewById(ViewIds.previewLayout)).setBackground(new BitmapDrawable(bitmap));
    }

    /**
     * 设置二维码前景色
     * @param color 颜色值
     */
    public final void setForegroundColor(int color) {
        this.foregroundColor = color;
        refreshQrcode();
    }

    /**
     * 设置二维码中间的Logo
     * @param bitmap Logo图片
     */
    public final void setLogoBitmap(Bitmap bitmap) {
        this.logoBitmap = bitmap;
        refreshQrcode();
    }

    /**
     * 设置二维码外框背景，为-1时使用白色
     */
    public final void setFrameBackground(int color) {
        if (color != -1){
            ((LinearLayout) findViewById(ViewIds.qrcodeFrame)).setBackgroundResource(color);
        }else{
            ((LinearLayout) findViewById(ViewIds.qrcodeFrame)).setBackgroundColor(Color.parseColor("#ffffff"));
        }

    }

    /**
     * 设置底部文本
     * @param string 文本内容
     */
    public final void setTextContent(String string) {
        Intrinsics.checkNotNullParameter(string, "string");
        ((TextView) findViewById(ViewIds.bottomText)).setText(string);
        // Empty text hides the view with GONE, so it takes no space in the layout; any other text
        // shows it.
        if (string.length() > 0) {
            ((TextView) findViewById(ViewIds.bottomText)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) findViewById(ViewIds.bottomText)).setVisibility(View.GONE);
        }
    }

    /**
     * 设置底部文本颜色
     * @param color 颜色值
     */
    public final void setTextColor(int color) {
        ((TextView) findViewById(ViewIds.bottomText)).setTextColor(color);
    }
    public static final class Starter {
        private Starter() {
        }

        public final void start(Context context, String content) {
            // Neither method adds FLAG_ACTIVITY_NEW_TASK, so the context is expected to be an
            // Activity.
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(content, "content");
            Intent intent = new Intent(context, MubanQrcodeActivity.class);
            // Only the content extra is set, so the editor opens with the default frame.
            intent.putExtra("content", content);
            context.startActivity(intent);
        }
        public final void startWithImage(Context context, String content, int imgRes){
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(content, "content");
            Intent intent = new Intent(context, MubanQrcodeActivity.class);
            intent.putExtra("content", content);
            // initView applies imgRes to the frame through setFrameBackground; passing -1 behaves
            // like start.
            intent.putExtra("imgResId", imgRes);
            context.startActivity(intent);
        }
    }
}
