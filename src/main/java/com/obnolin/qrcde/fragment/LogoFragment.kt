/*
 * Offers eight logo choices for the code built in the host MubanQrcodeActivity: the first clears
 * the logo, the second opens an image picker, and the other six decode bundled images. Unlike the
 * background screen, every choice reaches the host through the single method setLogoBitmap, with
 * null sent for the none choice, so the host only ever gets a bitmap or null. The host is fetched
 * by casting activity at each use. The picker launcher is registered in onAttach and matched to
 * its result by request code 1.
 */
package com.obnolin.qrcde.fragment

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import com.obnolin.qrcde.ViewIds
import com.obnolin.qrcde.activty.MubanQrcodeActivity
import com.obnolin.qrcde.base.BaseFragment
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.quexin.pickmedialib.MediaPickEvent
import com.quexin.pickmedialib.PickMediaContract
import com.quexin.pickmedialib.PickMediaParams

import erwei.edit.qrcde.R

class LogoFragment : BaseFragment() {

    /**
     * Null until onAttach runs; launchPicker skips the launch while it is null.
     */
    private var pickLauncher: ActivityResultLauncher<PickMediaParams>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_choose_logo
    }

    override fun initView() {
        super.initView()
        (view?.findViewById<View>(ViewIds.optionNone) as QMUIAlphaImageButton)
            .setOnClickListener { view -> onLogoClicked(view) }
        (view?.findViewById<View>(ViewIds.option1) as QMUIAlphaImageButton)
            .setOnClickListener { view -> onLogoClicked(view) }
        (view?.findViewById<View>(ViewIds.option2) as QMUIAlphaImageButton)
            .setOnClickListener { view -> onLogoClicked(view) }
        (view?.findViewById<View>(ViewIds.option3) as QMUIAlphaImageButton)
            .setOnClickListener { view -> onLogoClicked(view) }
        (view?.findViewById<View>(ViewIds.option4) as QMUIAlphaImageButton)
            .setOnClickListener { view -> onLogoClicked(view) }
        (view?.findViewById<View>(ViewIds.option5) as QMUIAlphaImageButton)
            .setOnClickListener { view -> onLogoClicked(view) }
        (view?.findViewById<View>(ViewIds.option6) as QMUIAlphaImageButton)
            .setOnClickListener { view -> onLogoClicked(view) }
        (view?.findViewById<View>(ViewIds.option7) as QMUIAlphaImageButton)
            .setOnClickListener { view -> onLogoClicked(view) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered on attach because AndroidX requires registration before the fragment is
        // created.
        pickLauncher =
            registerForActivityResult(PickMediaContract()) { result ->
                if (!result.isSuccess()) {
                    // Cancelled or failed picks leave the logo unchanged.
                    return@registerForActivityResult
                }
                // Only the first picked file is decoded; if decodeFile cannot read it, null is
                // passed on, the same value the none choice sends.
                if (result.getRequestCode() == 1) {
                    (activity as MubanQrcodeActivity).setLogoBitmap(
                        BitmapFactory.decodeFile((result.getMediaList()[0] as MediaPickEvent).getPath())
                    )
                }
            }
    }

    private fun onLogoClicked(view: View) {
        // Shadows the fragment's activity property with the cast host for the rest of this method.
        val activity = activity as MubanQrcodeActivity
        when {
            view == this.view?.findViewById<View>(ViewIds.optionNone) -> {
                activity.setLogoBitmap(null)
            }
            view == this.view?.findViewById<View>(ViewIds.option1) -> {
                launchPicker(activity)
            }
            else -> {
                // Each tap is matched against the view found by each id; for example, option2
                // gives R.mipmap.ic_zhifubao, which is decoded below. A view that matches no
                // option returns without touching the logo.
                val logoRes =
                    when {
                        view == this.view?.findViewById<View>(ViewIds.option2) -> R.mipmap.ic_zhifubao
                        view == this.view?.findViewById<View>(ViewIds.option3) -> R.mipmap.ic_weixin
                        view == this.view?.findViewById<View>(ViewIds.option4) -> R.mipmap.ic_qq
                        view == this.view?.findViewById<View>(ViewIds.option5) -> R.mipmap.ic_pyq
                        view == this.view?.findViewById<View>(ViewIds.option6) -> R.mipmap.ic_weibo
                        view == this.view?.findViewById<View>(ViewIds.option7) -> R.mipmap.ic_dd
                        else -> return
                    }
                // Bundled logos are decoded from resources on every tap, so repeated taps hand the
                // host a new bitmap each time.
                activity.setLogoBitmap(BitmapFactory.decodeResource(resources, logoRes))
            }
        }
    }

    private fun launchPicker(activity: MubanQrcodeActivity) {
        val launcher = pickLauncher
        if (launcher != null) {
            val params = PickMediaParams()
            params.image()
            // Must match the request code 1 checked in the result callback.
            params.requestCode(1)
            launcher.launch(params)
        }
    }
}
