package com.belmetor.cloudphone.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.belmetor.cloudphone.R

/**
 * Plain Dialog showing one image loaded from imageUrl, plus a close button.
 */
class NotificationPopup(context: Context, private val imageUrl: String) : Dialog(context) {
    private lateinit var image: ImageView
    private lateinit var closeButton: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notification_popup)

        // These lookups only work after setContentView. login_1 shows both while loading and on
        // failure.
        image = findViewById(R.id.image)
        closeButton = findViewById(R.id.closeButton)
        // Load image with Glide
        Glide.with(context)
            .load(imageUrl)
            .placeholder(R.mipmap.login_1) // Placeholder image while loading
            .error(R.mipmap.login_1)       // Error image if loading fails
            .into(image)

        // Close the dialog when the close button is clicked
        closeButton.setOnClickListener {
            dismiss()
        }
    }
}
