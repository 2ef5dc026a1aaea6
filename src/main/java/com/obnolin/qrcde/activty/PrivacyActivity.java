/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the "type" extra
 * that start puts in (0 means policy). The policy is fetched from ApiConfig.getPolicy and shown
 * when the reply has the success code and non-empty content; otherwise, or on error, a bundled
 * asset page loads instead. After each page load, a WebViewClient calls JavaScript functions in
 * the page to fill in the company and app names, plus a notice for one channel.
 */
package com.obnolin.qrcde.activty;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.obnolin.qrcde.base.BaseActivity;
import com.obnolin.qrcde.entity.ApiConfig;
import com.obnolin.qrcde.entity.PolicyModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import erwei.edit.qrcde.R;

import io.reactivex.rxjava3.observers.DefaultObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;


    private void loadPolicy() {

        // The loading indicator is hidden in onNext, onError and onComplete, so every ending
        // clears it; after onNext it is hidden again by onComplete.
        showLoading("加载中...");
        RxHttpFormParam postRequest = RxHttp.postForm(ApiConfig.getPolicy);

        // The form carries a fixed identifier string along with the request.
        postRequest.add("umengid", "erwei.edit.qrcde");

        // RxLife ties the subscription to this activity's lifecycle, so its callbacks stop with
        // it.
        postRequest.asClass(PolicyModel.class)
                .to(RxLife.to(this))
                .subscribe(new DefaultObserver<PolicyModel>() {

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }

                    @Override
                    public void onNext(PolicyModel data) {
                        hideLoading();

                        if (data.code == PolicyModel.SUCCESSCODE && data.obj != null) {
                            String policy = data.obj.privContent;
                            if (!TextUtils.isEmpty(policy)) {

                                // Html.fromHtml turns the server's markup into plain text, which
                                // is then loaded as the page body with no base URL.
                                String htmlString = Html.fromHtml(policy).toString();
                                webView.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null);
                                return;
                            }
                        }

                        // Reached when the code is not success, obj is null or the content is
                        // empty.
                        webView.loadUrl("file:///android_asset/privacy_policy.html");

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();

                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }

                });
    }
    private void onBackClick(View view) {
        finish();
    }

    public static void start(Context context, int type) {

        Intent starter = new Intent(context, PrivacyActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void initView() {
        // 0 is also the default when the extra is missing, so a start without it shows the privacy
        // policy.
        int type = getIntent().getIntExtra("type", 0);
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true); // 启用JavaScript
        webSettings.setDefaultTextEncodingName("UTF-8");
        // onPageFinished fires for the server content and for both asset pages alike; the calls
        // expect the loaded page to define setCompany, textModify and setNotice.
        webView.setWebViewClient (new WebViewClient() {
            // 页面加载完成后通过 JavaScript 填入公司名和应用名
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // 回调方法，这里不需要处理返回值
                    }
                });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // 回调方法，这里不需要处理返回值
                    }
                });

                // Only builds whose channel string resource equals this value get the extra
                // notice.
                if ("vivo".equals(getString(R.string.channel))){
                    webView.evaluateJavascript("setNotice('为向您提供更便携、更准确的信息展示、搜索及推送服务，我们会根据您的设备信息和您的浏览使用信息，提取您的偏好特征，并基于特征标签产出间接人群画像，用于展示、推送信息和可能的商业广告。穿山甲有可能会启用定向推送向用户推送广告，用户可以在我的-个性化推荐-关闭个性化推荐。')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // 回调方法，这里不需要处理返回值
                        }
                    });
                }
            }
        });
        if (type == 0) {

            topBar.setTitle("隐私政策");
            loadPolicy();

        } else {
            topBar.setTitle("用户协议");
            // 加载 HTML 网页内容
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

    }
}
