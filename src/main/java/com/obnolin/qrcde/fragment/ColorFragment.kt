/*
 * Color panel for MubanQrcodeActivity: two tabs decide whether a chosen color recolors the
 * foreground or the background. Black, white and picker colors all go to the matching setter on
 * the host activity. The shared firstSelected flag routes each pick; it starts true, so the
 * background tab must be tapped before a pick can reach the background.
 */
package com.obnolin.qrcde.fragment

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obnolin.qrcde.ViewIds
import com.obnolin.qrcde.activty.MubanQrcodeActivity
import com.obnolin.qrcde.base.BaseFragment
import com.obnolin.qrcde.view.ColorPickerView
import erwei.edit.qrcde.R

class ColorFragment : BaseFragment() {

    private var firstColor = Color.parseColor("#000000")
    private var secondColor = Color.parseColor("#ffffff")
    /**
     * True while the foreground tab is active; every apply method reads it to choose between the
     * two activity setters.
     */
    private var firstSelected = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_color
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<TextView>(ViewIds.foregroundTab).setOnClickListener { showFirstTab(it) }
        requireView().findViewById<TextView>(ViewIds.backgroundTab).setOnClickListener { showSecondTab(it) }
        requireView().findViewById<ImageView>(ViewIds.blackColor).setOnClickListener { applyBlack(it) }
        requireView().findViewById<ImageView>(ViewIds.whiteColor).setOnClickListener { applyWhite(it) }
        requireView().findViewById<ColorPickerView>(ViewIds.colorPicker).setColorChangeListener { color ->
            applyColor(color)
        }
    }

    /**
     * Marks the foreground tab active and swaps the text colors and the selected and normal
     * backgrounds between the two tabs; showSecondTab does the mirror image.
     */
    private fun showFirstTab(v: View) {
        firstSelected = true
        requireView().findViewById<TextView>(ViewIds.foregroundTab).setTextColor(Color.WHITE)
        requireView().findViewById<TextView>(ViewIds.backgroundTab).setTextColor(Color.BLACK)
        requireView().findViewById<TextView>(ViewIds.foregroundTab).setBackgroundResource(R.mipmap.text_color_sel)
        requireView().findViewById<TextView>(ViewIds.backgroundTab).setBackgroundResource(R.mipmap.text_color_nor)
    }

    private fun showSecondTab(v: View) {
        firstSelected = false
        requireView().findViewById<TextView>(ViewIds.foregroundTab).setTextColor(Color.BLACK)
        requireView().findViewById<TextView>(ViewIds.backgroundTab).setTextColor(Color.WHITE)
        requireView().findViewById<TextView>(ViewIds.foregroundTab).setBackgroundResource(R.mipmap.text_color_nor)
        requireView().findViewById<TextView>(ViewIds.backgroundTab).setBackgroundResource(R.mipmap.text_color_sel)
    }

    /**
     * The cast assumes the fragment is hosted by MubanQrcodeActivity; any other host throws
     * ClassCastException here, and the same holds in applyWhite and applyColor.
     */
    private fun applyBlack(v: View) {
        val activity = activity as MubanQrcodeActivity
        if (firstSelected) {
            firstColor = Color.BLACK
            activity.setForegroundColor(Color.BLACK)
        } else {
            secondColor = Color.BLACK
            activity.setBackgroundColor(Color.BLACK)
        }
    }

    private fun applyWhite(v: View) {
        val activity = activity as MubanQrcodeActivity
        if (firstSelected) {
            firstColor = Color.WHITE
            activity.setForegroundColor(Color.WHITE)
        } else {
            secondColor = Color.WHITE
            activity.setBackgroundColor(Color.WHITE)
        }
    }

    /**
     * Picker callback: stores the color in the field for the active tab and forwards it, e.g. with
     * the background tab active a pick sets secondColor and calls setBackgroundColor.
     */
    private fun applyColor(color: Int) {
        val activity = activity as MubanQrcodeActivity
        if (firstSelected) {
            firstColor = color
            activity.setForegroundColor(color)
        } else {
            secondColor = color
            activity.setBackgroundColor(color)
        }
    }
}
