/*
 * Collects an SMS number and message text and shows a toast if either is empty. Otherwise it
 * passes "短信号码：<number>" and "短信内容：<content>" as two lines to MubanQrcodeActivity, then closes.
 * Views are looked up through ViewIds on each use rather than bound to fields.
 */
package com.obnolin.qrcde.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obnolin.qrcde.ViewIds;
import com.obnolin.qrcde.c.BaseAdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import erwei.edit.qrcde.R;

public final class ShortMsgActivity extends BaseAdActivity {
  private static final void closeOnBack(ShortMsgActivity shortMsgActivity, View it) {
    shortMsgActivity.finish();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_short_msg;
  }

  @Override
  protected void initView() {
    ((QMUITopBarLayout) this.findViewById(ViewIds.topBar)).setTitle("短信");
    ((QMUITopBarLayout) this.findViewById(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(v -> closeOnBack(this, v));
  }

  /**
   * Public with a View parameter so it can be wired as a click handler; the number is checked
   * before the content, so only the first empty field is reported.
   */
  public final void generateClick(View v) {
    if(((EditText)this.findViewById(ViewIds.smsNumber)).getText().toString().length()==0) {
      Toast.makeText(this.activity, "请输入短信号码", Toast.LENGTH_SHORT).show();
    } else if(((EditText)this.findViewById(ViewIds.smsContent)).getText().toString().length()==0) {
      Toast.makeText(this.activity, "请输入短信内容", Toast.LENGTH_SHORT).show();
    } else {
      String content="短信号码："+((EditText)this.findViewById(ViewIds.smsNumber)).getText()+"\n短信内容："+((EditText)this.findViewById(ViewIds.smsContent)).getText();
      MubanQrcodeActivity.starter.start(this.activity,content);
      this.finish();
    }
  }
}
