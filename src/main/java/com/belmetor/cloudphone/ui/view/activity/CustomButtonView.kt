/*
 * Compound button that inflates its own layout into itself and switches between two backgrounds,
 * showing the icon only while selected.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.belmetor.cloudphone.R

class CustomButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val cons1: ConstraintLayout
    private val imagePith: ImageView
    private val tvTitle: TextView

    init {
        // Attaching to this makes the inflated views its children, so the findViewById lookups
        // below must come after inflation.
        LayoutInflater.from(context).inflate(R.layout.combo_view, this, true)
        cons1 = findViewById(R.id.cons_1)
        imagePith = findViewById(R.id.image_pith)
        tvTitle = findViewById(R.id.tv_title)
        imagePith.visibility = View.GONE
    }

    fun setState(isSelected: Boolean? = null) {
        // Only an explicit true selects; null and false both restore the plain background and hide
        // the icon, so setState() with no argument resets the button.
        if (isSelected == true) {
            cons1.setBackgroundResource(R.drawable.bg_with_icon)
            imagePith.visibility = View.VISIBLE
        } else {
            cons1.setBackgroundResource(R.drawable.bg_button)
            imagePith.visibility = View.GONE
        }
    }

    fun setTitle(title: String) {
        tvTitle.text = title
    }
}
