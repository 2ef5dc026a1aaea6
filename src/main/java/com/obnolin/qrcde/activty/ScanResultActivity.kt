/*
 * Shows a scanned text passed in through the "content" extra, lets the user copy it to the
 * clipboard, and can start a new scan whose result replaces the shown text. start builds the
 * intent carrying that extra, and initView reads it once to fill the content text view. copy and
 * the scan result handler both work on that same text view, so after a rescan it is the view's
 * current text, not the original extra, that gets copied.
 */
package com.obnolin.qrcde.activty

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.obnolin.qrcde.ViewIds
import com.obnolin.qrcde.c.BaseAdActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import erwei.edit.qrcde.R

import com.google.zxing.integration.android.IntentIntegrator

class ScanResultActivity : BaseAdActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_result
    }

    override fun initView() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("扫描结果")
        // If the extra is absent, getStringExtra returns null and the text view shows empty text.
        findViewById<TextView>(ViewIds.contentText).text = intent.getStringExtra("content")
    }

    fun copy(view: View) {
        val content = findViewById<TextView>(ViewIds.contentText).text.toString()
        // Empty text does nothing here: the clipboard is left as it was and no toast is shown.
        if (content.isNotEmpty()) {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.text = content
            Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show()
        }
    }

    fun rescan(view: View) {
        // The scan's outcome comes back later through onActivityResult, which is where the shown
        // text is replaced.
        IntentIntegrator(activity).initiateScan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result means this request is not handled here; otherwise a null getContents() is reported
        // as cancelled and the shown text is kept.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            var msg = "扫描成功"
            if (result.contents == null) {
                msg = "取消扫描"
            } else {
                findViewById<TextView>(ViewIds.contentText).text = result.contents
            }
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * The extra key must match the one read in initView.
         */
        fun start(context: Context, content: String) {
            val intent = Intent(context, ScanResultActivity::class.java)
            intent.putExtra("content", content)
            context.startActivity(intent)
        }
    }
}
