/*
 * Maps eight frame options to a value for MubanQrcodeActivity.setFrameBackground: optionNone sends
 * -1, and option1 to option7 send the bundled frame images muban1 to muban7 in order. Unlike the
 * background and logo screens, it has no picker, so every choice is applied at once with a
 * resource id and nothing waits for a later result.
 */
package com.obnolin.qrcde.fragment

import android.view.View

import com.obnolin.qrcde.ViewIds
import com.obnolin.qrcde.activty.MubanQrcodeActivity
import com.obnolin.qrcde.base.BaseFragment
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton

import erwei.edit.qrcde.R

class TemplateFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_choose_muban
    }

    override fun initView() {
        // All eight buttons share one handler, which tells them apart by comparing the tapped view
        // with each view looked up by id.
        super.initView()
        (view?.findViewById<View>(ViewIds.optionNone) as QMUIAlphaImageButton)
            .setOnClickListener { view -> onTemplateClicked(view) }
        (view?.findViewById<View>(ViewIds.option1) as QMUIAlphaImageButton)
            .setOnClickListener { view -> onTemplateClicked(view) }
        (view?.findViewById<View>(ViewIds.option2) as QMUIAlphaImageButton)
            .setOnClickListener { view -> onTemplateClicked(view) }
        (view?.findViewById<View>(ViewIds.option3) as QMUIAlphaImageButton)
            .setOnClickListener { view -> onTemplateClicked(view) }
        (view?.findViewById<View>(ViewIds.option4) as QMUIAlphaImageButton)
            .setOnClickListener { view -> onTemplateClicked(view) }
        (view?.findViewById<View>(ViewIds.option5) as QMUIAlphaImageButton)
            .setOnClickListener { view -> onTemplateClicked(view) }
        (view?.findViewById<View>(ViewIds.option6) as QMUIAlphaImageButton)
            .setOnClickListener { view -> onTemplateClicked(view) }
        (view?.findViewById<View>(ViewIds.option7) as QMUIAlphaImageButton)
            .setOnClickListener { view -> onTemplateClicked(view) }
    }

    private fun onTemplateClicked(view: View) {
        // The host is cast on each tap, so this fragment expects to be placed in
        // MubanQrcodeActivity.
        val activity = activity as MubanQrcodeActivity
        // For example, tapping option3 yields R.mipmap.muban3 and optionNone yields -1; a view
        // that matches no option returns without calling the host.
        val frameRes =
            when {
                view == this.view?.findViewById<View>(ViewIds.optionNone) -> -1
                view == this.view?.findViewById<View>(ViewIds.option1) -> R.mipmap.muban1
                view == this.view?.findViewById<View>(ViewIds.option2) -> R.mipmap.muban2
                view == this.view?.findViewById<View>(ViewIds.option3) -> R.mipmap.muban3
                view == this.view?.findViewById<View>(ViewIds.option4) -> R.mipmap.muban4
                view == this.view?.findViewById<View>(ViewIds.option5) -> R.mipmap.muban5
                view == this.view?.findViewById<View>(ViewIds.option6) -> R.mipmap.muban6
                view == this.view?.findViewById<View>(ViewIds.option7) -> R.mipmap.muban7
                else -> return
            }
        activity.setFrameBackground(frameRes)
    }
}
