/*
 * Offers eight background choices for the preview in the host MubanQrcodeActivity. The first
 * choice clears the background, the second opens an image picker, and the other six apply bundled
 * images by resource id. A picked image is decoded from its file path and reaches the host through
 * setPreviewBackgroundBitmap, while bundled choices go through setPreviewBackgroundRes, so the two
 * kinds of choice use different host methods. The picker launcher is registered in onAttach, and
 * request code 1 ties each launch to its result.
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

class BackgroundFragment : BaseFragment() {

    /**
     * Set in initView before any click listener exists, so onOptionClicked can rely on it being
     * initialized.
     */
    private lateinit var mubanActivity: MubanQrcodeActivity
    /**
     * Stays null until onAttach registers it; launchPicker does nothing while it is null.
     */
    private var pickLauncher: ActivityResultLauncher<PickMediaParams>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_choose_background
    }

    override fun initView() {
        super.initView()
        mubanActivity = activity as MubanQrcodeActivity
        (view?.findViewById<View>(ViewIds.optionNone) as QMUIAlphaImageButton)
            .setOnClickListener { view -> onOptionClicked(view) }
        (view?.findViewById<View>(ViewIds.option1) as QMUIAlphaImageButton)
            .setOnClickListener { view -> onOptionClicked(view) }
        (view?.findViewById<View>(ViewIds.option2) as QMUIAlphaImageButton)
            .setOnClickListener { view -> onOptionClicked(view) }
        (view?.findViewById<View>(ViewIds.option3) as QMUIAlphaImageButton)
            .setOnClickListener { view -> onOptionClicked(view) }
        (view?.findViewById<View>(ViewIds.option4) as QMUIAlphaImageButton)
            .setOnClickListener { view -> onOptionClicked(view) }
        (view?.findViewById<View>(ViewIds.option5) as QMUIAlphaImageButton)
            .setOnClickListener { view -> onOptionClicked(view) }
        (view?.findViewById<View>(ViewIds.option6) as QMUIAlphaImageButton)
            .setOnClickListener { view -> onOptionClicked(view) }
        (view?.findViewById<View>(ViewIds.option7) as QMUIAlphaImageButton)
            .setOnClickListener { view -> onOptionClicked(view) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration happens here because AndroidX requires result callbacks to be registered
        // before the fragment is created.
        pickLauncher =
            registerForActivityResult(PickMediaContract()) { result ->
                if (!result.isSuccess()) {
                    return@registerForActivityResult
                }
                if (result.getRequestCode() == 1) {
                    // Only the first picked item is used; decodeFile returns null when the file
                    // cannot be decoded, and that null is handed to the host as is.
                    val bitmap = BitmapFactory.decodeFile((result.getMediaList()[0] as MediaPickEvent).getPath())
                    (activity as MubanQrcodeActivity).setPreviewBackgroundBitmap(bitmap)
                }
            }
    }

    private fun onOptionClicked(view: View) {
        // Each branch compares the tapped view with the view looked up by id; for example, tapping
        // option4 yields R.mipmap.qrbg3, and optionNone yields -1, which is what the host receives
        // for that choice.
        val backgroundRes =
            when {
                view == this.view?.findViewById<View>(ViewIds.optionNone) -> -1
                view == this.view?.findViewById<View>(ViewIds.option1) -> {
                    // The picker branch returns early so no resource is set now; the picked image
                    // arrives later through the callback registered in onAttach.
                    launchPicker()
                    return
                }
                view == this.view?.findViewById<View>(ViewIds.option2) -> R.mipmap.qrbg1
                view == this.view?.findViewById<View>(ViewIds.option3) -> R.mipmap.qrbg2
                view == this.view?.findViewById<View>(ViewIds.option4) -> R.mipmap.qrbg3
                view == this.view?.findViewById<View>(ViewIds.option5) -> R.mipmap.qrbg4
                view == this.view?.findViewById<View>(ViewIds.option6) -> R.mipmap.qrbg5
                view == this.view?.findViewById<View>(ViewIds.option7) -> R.mipmap.qrbg6
                else -> return
            }
        mubanActivity.setPreviewBackgroundRes(backgroundRes)
    }

    private fun launchPicker() {
        val launcher = pickLauncher
        if (launcher != null) {
            val params = PickMediaParams()
            params.image()
            // Must stay 1 to match the request code checked in the result callback.
            params.requestCode(1)
            launcher.launch(params)
        }
    }
}
