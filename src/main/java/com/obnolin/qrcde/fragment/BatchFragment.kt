/*
 * Turns multi-line input into stored batch records: on the generate tap, each line of the input
 * box is saved as a PiliangShengchengModel with type 4. Then PiliangResultActivity opens with the
 * same type, and the host activity is finished.
 */
package com.obnolin.qrcde.fragment

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.obnolin.qrcde.ViewIds
import com.obnolin.qrcde.activty.PiliangResultActivity
import com.obnolin.qrcde.base.BaseFragment
import com.obnolin.qrcde.entity.PiliangShengchengModel
import erwei.edit.qrcde.R

class BatchFragment : BaseFragment() {

    private lateinit var codes: String

    override fun getLayoutId(): Int {
        return R.layout.fragment_pl
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<TextView>(ViewIds.generateButton).setOnClickListener { generateBatchCodes() }
    }

    // MARK: - 私有方法
    private fun generateBatchCodes() {
        codes = requireView().findViewById<EditText>(ViewIds.contentInput).text.toString()

        // 去空白
        val res = codes.trim { it <= ' ' }
        // Only the trimmed copy is checked, so input made only of spaces or newlines stops here
        // with a prompt.
        if (res.isEmpty()) {
            showMessage(view?.findViewById<View>(ViewIds.contentInput), "请输入信息")
            return
        }

        // Splits the untrimmed text, so "a\n\nb" yields three records, one of them empty, and each
        // line keeps its own surrounding spaces.
        for (str in codes.split("\n")) {
            val entity = PiliangShengchengModel()
            entity.codeMsg = str
            entity.codeType = 4
            entity.save()
        }

        val intent = Intent(activity, PiliangResultActivity::class.java)
        intent.putExtra("type", 4)
        startActivity(intent)
        activity.finish()
    }
}
