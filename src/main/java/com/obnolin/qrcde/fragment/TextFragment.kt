/*
 * Text panel for MubanQrcodeActivity: the confirm button sends the typed text to the host
 * activity. The black, white and picker controls set the text color both on the host and on the
 * input box itself. initView caches the host as mubanActivity, so generateText relies on initView
 * having run first.
 */
package com.obnolin.qrcde.fragment

import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.obnolin.qrcde.ViewIds
import com.obnolin.qrcde.activty.MubanQrcodeActivity
import com.obnolin.qrcde.base.BaseFragment
import com.obnolin.qrcde.view.ColorPickerView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import erwei.edit.qrcde.R

class TextFragment : BaseFragment() {

    private lateinit var mubanActivity: MubanQrcodeActivity
    private var textColor = Color.parseColor("#000000")

    override fun getLayoutId(): Int {
        return R.layout.fragment_text
    }

    override fun initView() {
        super.initView()
        mubanActivity = activity as MubanQrcodeActivity

        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.confirmButton).setOnClickListener { onGenerateClick(it) }
        requireView().findViewById<ImageView>(ViewIds.blackColor).setOnClickListener { setTextBlack(it) }
        requireView().findViewById<ImageView>(ViewIds.whiteColor).setOnClickListener { setTextWhite(it) }
        requireView().findViewById<ColorPickerView>(ViewIds.colorPicker).setColorChangeListener { color ->
            applyTextColor(color)
        }
    }

    private fun onGenerateClick(v: View) {
        generateText()
    }

    private fun generateText() {
        val text = requireView().findViewById<EditText>(ViewIds.contentInput).text.toString()
        // Only a zero-length string is rejected; text made only of spaces passes and is sent as it
        // is.
        if (text.isEmpty()) {
            Toast.makeText(activity, "请先输入文本内容", Toast.LENGTH_SHORT).show()
            return
        }
        mubanActivity.setTextContent(text)
    }

    /**
     * Recolors the input box as well, so it previews the color sent to the host; setTextWhite and
     * applyTextColor follow the same three steps.
     */
    private fun setTextBlack(v: View) {
        val activity = activity as MubanQrcodeActivity
        textColor = Color.BLACK
        activity.setTextColor(Color.BLACK)
        requireView().findViewById<EditText>(ViewIds.contentInput).setTextColor(textColor)
    }

    private fun setTextWhite(v: View) {
        val activity = activity as MubanQrcodeActivity
        textColor = Color.WHITE
        activity.setTextColor(Color.WHITE)
        requireView().findViewById<EditText>(ViewIds.contentInput).setTextColor(textColor)
    }

    private fun applyTextColor(color: Int) {
        // Casts the host again instead of using mubanActivity, so this also throws if the host is
        // another activity.
        val activity = activity as MubanQrcodeActivity
        textColor = color
        activity.setTextColor(color)
        requireView().findViewById<EditText>(ViewIds.contentInput).setTextColor(textColor)
    }
}
