package com.obnolin.qrcde.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.obnolin.qrcde.activty.PrivacyActivity;
import com.obnolin.qrcde.util.SharedPrefsUtils;

/**
 * 首次启动的用户协议与隐私政策同意弹窗。Once the user has agreed the choice is kept in
 * SharedPrefsUtils and the dialog is not shown again.
 */
public class ConsentHelper {
    private static final String KEY_AGREED = "consent_agreed";

    public interface ConsentListener {
        void onAgree();

        void onDisagree();
    }

    /**
     * Shows the dialog unless the user has agreed before. Returns whether it was shown; when it
     * was, the listener gets the user's answer.
     */
    public static boolean showConsentDialog(Activity activity, ConsentListener listener) {
        if (SharedPrefsUtils.getDefault().getBoolean(KEY_AGREED)) {
            return false;
        }
        String agreement = "《用户协议》";
        String policy = "《隐私政策》";
        String text = "欢迎使用！在使用前请仔细阅读" + agreement + "和" + policy
                + "，了解我们如何收集和使用您的信息。点击“同意”即表示您已阅读并同意上述协议。";
        SpannableString message = new SpannableString(text);
        // The two titles open the agreement (type 1) and the policy (type 0).
        setLink(message, text.indexOf(agreement), agreement.length(), activity, 1);
        setLink(message, text.indexOf(policy), policy.length(), activity, 0);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> {
                    SharedPrefsUtils.getDefault().putBoolean(KEY_AGREED, true);
                    listener.onAgree();
                })
                .setNegativeButton("不同意", (d, which) -> listener.onDisagree())
                .create();
        dialog.show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        return true;
    }

    private static void setLink(SpannableString message, int start, int length, Activity activity, int type) {
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(activity, type);
            }
        }, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
