/*
 * Inflates a layout holding three tier buttons and three matching images, and shows at most one
 * image at a time. A click shows only that tier's image and passes a number to the listener:
 * silver 1, diamond 2, king 3. setVipSelection maps those numbers back through the same selectVip
 * path without notifying the listener.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.belmetor.cloudphone.R

class VipSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val kingButton: Button
    private val diamondButton: Button
    private val silverButton: Button
    private val kingImage: ImageView
    private val diamondImage: ImageView
    private val silverImage: ImageView

    /**
     * May be null, in which case clicks still switch the images but report nothing.
     */
    var vipSelectListener: OnVipSelectListener? = null

    interface OnVipSelectListener {
        fun onVipSelected(type: Int)
    }

    // A non-zero `from` marks a programmatic selection, which does not notify the listener.
    private fun selectVip(type: String, from: Int = 0) {
        // Any string other than the three tier names hides all three images.
        kingImage.visibility = if (type == "king") View.VISIBLE else View.GONE
        diamondImage.visibility = if (type == "diamond") View.VISIBLE else View.GONE
        silverImage.visibility = if (type == "silver") View.VISIBLE else View.GONE
        if (from != 0) {
            return
        }
        when (type) {
            "king" -> vipSelectListener?.onVipSelected(3)
            "diamond" -> vipSelectListener?.onVipSelected(2)
            "silver" -> vipSelectListener?.onVipSelected(1)
        }
    }

    init {
        // The view lookups below only work after this inflation attaches the children to this
        // view.
        LayoutInflater.from(context).inflate(R.layout.vip_title, this, true)

        kingButton = findViewById(R.id.king_button)
        diamondButton = findViewById(R.id.diamond_button)
        silverButton = findViewById(R.id.silver_button)
        kingImage = findViewById(R.id.king_image)
        diamondImage = findViewById(R.id.diamond_image)
        silverImage = findViewById(R.id.silver_image)

        kingButton.setOnClickListener { selectVip("king") }
        diamondButton.setOnClickListener { selectVip("diamond") }
        silverButton.setOnClickListener { selectVip("silver") }
    }

    /**
     * For example, 2 shows only the diamond image with no callback. Null or values outside 1–3
     * leave the images as they were.
     */
    fun setVipSelection(selection: Int?) {
        when (selection) {
            1 -> selectVip("silver", 1)
            2 -> selectVip("diamond", 1)
            3 -> selectVip("king", 1)
        }
    }
}
