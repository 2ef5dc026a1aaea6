/*
 * Checks the QR-content forms. Each test fills EditTexts by view id and clicks the button labelled
 * 生成二维码. It then either expects MubanQrcodeActivity started with the assembled text in "content"
 * and the form finishing, or a toast naming the first empty required field with nothing started.
 * Further tests cover NetAddrActivity's prefix buttons, TextActivity's title and imgResId
 * forwarding, and fields holding only spaces being accepted as filled.
 */
package com.obnolin.qrcde.activty;

import static com.obnolin.qrcde.ViewIds.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FormsTest {
    static Activity form(Class<? extends Activity> c, Object... idText) {
        return form(new Intent(), c, idText);
    }

    /**
     * idText alternates view id and text, e.g. (etName, "张三", etPhone, "138"); an odd length
     * throws ArrayIndexOutOfBoundsException on the last id. Fields are filled after setup, then
     * the generate button is clicked once.
     */
    static Activity form(Intent i, Class<? extends Activity> c, Object... idText) {
        Activity a = Robolectric.buildActivity(c, i).setup().get();
        for (int k = 0; k < idText.length; k += 2)
            ((EditText) a.findViewById((Integer) idText[k])).setText((String) idText[k + 1]);
        click(a, "生成二维码");
        return a;
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches views whose text contains label, ignoring case, and the first
     * match is clicked; if nothing matches, get(0) throws IndexOutOfBoundsException.
     */
    static void click(Activity a, String label) {
        ArrayList<View> v = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(v, label, View.FIND_VIEWS_WITH_TEXT);
        v.get(0).performClick();
    }

    /**
     * Pins the success path: the started activity is MubanQrcodeActivity, its content equals the
     * expected text exactly, and the form has called finish.
     */
    static Intent opened(Activity a, String content) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(MubanQrcodeActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(content, i.getStringExtra("content"));
        assertTrue(a.isFinishing());
        return i;
    }

    /**
     * Pins the refusal path: the latest toast is the expected message, nothing was started, and
     * the form stays open.
     */
    static void refused(Activity a, String toast) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void businessCard() {
        opened(form(BusinessCardActivity.class, etName, "张三", etPhone, "138", etCompany, "甲",
                etPosition, "乙", etEmail, "a@b.c", etAddress, "丙"),
                "姓名：张三\n电话：138\n公司：甲\n职位：乙\n邮箱：a@b.c\n地址：丙\n");
    }

    @Test
    public void email() {
        opened(form(EmailActivity.class, etEmail, "a@b.c", etSubject, "hi", etEmailContent, "body"),
                "邮箱地址：a@b.c\n邮件主题：hi\n邮件内容：body");
    }

    @Test
    public void netAddr() {
        Activity a = Robolectric.buildActivity(NetAddrActivity.class).setup().get();
        click(a, "https://");
        click(a, "www.");
        ((EditText) a.findViewById(urlInput)).append("x");
        click(a, ".com");
        assertEquals("https://www.x.com", ((EditText) a.findViewById(urlInput)).getText().toString());
        click(a, "生成二维码");
        opened(a, "https://www.x.com");
    }

    @Test
    public void shortMsg() {
        opened(form(ShortMsgActivity.class, smsNumber, "10086", smsContent, "hi"), "短信号码：10086\n短信内容：hi");
    }

    @Test
    public void text() {
        Activity a = form(TextActivity.class, textInputId, "hello");
        assertEquals("文本", title(a));
        // With no imgResId given, the forwarded intent reads as the default -1; given 7, 7 is
        // forwarded and the title switches from 文本 to 二维码内容.
        assertEquals(-1, opened(a, "hello").getIntExtra("imgResId", -1));
        a = form(new Intent().putExtra("imgResId", 7), TextActivity.class, textInputId, "hello");
        assertEquals("二维码内容", title(a));
        assertEquals(7, opened(a, "hello").getIntExtra("imgResId", -1));
    }

    static String title(Activity a) {
        return ((QMUITopBarLayout) a.findViewById(topBarId)).getTopBar().getTitle().toString();
    }

    @Test
    public void wifi() {
        opened(form(WifiActivity.class, accountId, "home", passwordId, "1234"), "账号：home\n密码：1234");
    }

    @Test
    public void firstEmptyRequiredFieldToasts() {
        refused(form(BusinessCardActivity.class, etPhone, "138"), "请输入姓名");
        refused(form(BusinessCardActivity.class, etName, "张三"), "请输入电话");
        refused(form(EmailActivity.class, etSubject, "hi"), "请输入邮箱地址");
        refused(form(EmailActivity.class, etEmail, "a@b.c"), "请输入邮件主题");
        // With no text typed, NetAddrActivity refuses with its own message.
        refused(form(NetAddrActivity.class), "请输入网址信息");
        refused(form(ShortMsgActivity.class, smsContent, "hi"), "请输入短信号码");
        refused(form(ShortMsgActivity.class, smsNumber, "1"), "请输入短信内容");
        refused(form(TextActivity.class), "请输入内容");
        refused(form(WifiActivity.class, passwordId, "1"), "请输入账号");
        refused(form(WifiActivity.class, accountId, "a"), "请输入密码");
    }

    @Test
    public void whitespaceCountsAsFilled() {
        // Spaces pass the emptiness check and are copied verbatim. Empty optional fields still
        // produce their label with nothing after it, e.g. 公司： followed by a newline.
        opened(form(BusinessCardActivity.class, etName, " ", etPhone, " "), "姓名： \n电话： \n公司：\n职位：\n邮箱：\n地址：\n");
        opened(form(EmailActivity.class, etEmail, " ", etSubject, " "), "邮箱地址： \n邮件主题： \n邮件内容：");
        opened(form(ShortMsgActivity.class, smsNumber, " ", smsContent, " "), "短信号码： \n短信内容： ");
    }
}
