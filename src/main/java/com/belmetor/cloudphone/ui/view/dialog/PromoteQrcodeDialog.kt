/*
 * Shows a dialog with a title and a QR image that Glide loads from a URL, and lets the user close
 * it or save the image shown to the album. Saving takes a bitmap from the ImageView through
 * ImageUtil and passes it to ImageSaveUtil.saveAlbum as a JPEG at quality 100. Below API 29 this
 * first asks for the WRITE_EXTERNAL_STORAGE runtime permission; from 29 up it saves at once. Views
 * are bound in onCreate, which must run before the click handlers fire.
 */
package com.belmetor.cloudphone.ui.view.dialog

import android.Manifest
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.cncom.app.okpermission.PermissionLauncher
import com.kedang.xingfenqinxuan.util.ImageUtil
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.utils.ImageSaveUtil
import com.belmetor.cloudphone.utils.ToastUtil

/**
 * The activity is kept as its own field because PermissionLauncher.with is given a
 * FragmentActivity, not the dialog's plain context.
 */
class PromoteQrcodeDialog(
    private val activity: FragmentActivity,
    private val title: String,
    private val imgUrl: String
) : Dialog(activity) {

    private lateinit var titleTextView: TextView
    private lateinit var qrcodeImageView: ImageView
    private lateinit var closeButton: ImageView
    private lateinit var saveTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        setContentView(R.layout.dialog_promote_apply)
        titleTextView = findViewById(R.id.tv_title)
        qrcodeImageView = findViewById(R.id.iv_qr_code)
        closeButton = findViewById(R.id.closeButton)
        saveTextView = findViewById(R.id.tv_save)
        titleTextView.text = title
        // The discount text is hidden only when the title equals this exact literal; any other
        // title, even an empty one, shows it.
        if (title == "请添加企业微信联系申请") {
            findViewById<TextView>(R.id.tv_discount).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_discount).visibility = View.VISIBLE
        }
        // Glide loads the image asynchronously, so a save tapped before it arrives captures
        // whatever the view shows at that moment.
        Glide.with(context)
            .load(imgUrl)
            .into(qrcodeImageView)
        closeButton.setOnClickListener {
            dismiss()
        }
        saveTextView.setOnClickListener {
            // API 29 is Android 10; the storage permission request happens only below it.
            if (Build.VERSION.SDK_INT < 29) {
                PermissionLauncher()
                    .with(activity)
                    .granted {
                        val shareBitmap = ImageUtil.loadBitmapFromView(qrcodeImageView)
                        val value =
                            ImageSaveUtil.saveAlbum(
                                context,
                                shareBitmap,
                                Bitmap.CompressFormat.JPEG,
                                100,
                                true
                            )
                        // A null result from saveAlbum is treated as failure; any non-null value
                        // counts as saved.
                        if (value == null) {
                            ToastUtil.showShortToast("保存失败")
                        } else {
                            ToastUtil.showShortToast("已保存")
                        }
                    }
                    .denied { deniedList -> ToastUtil.showShortToast("保存失败") }
                    .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        "存储", "需要使用存储权限以保存二维码"
                    )
            } else {
                // Same save steps as the granted branch above, with no permission request.
                val shareBitmap = ImageUtil.loadBitmapFromView(qrcodeImageView)
                val value =
                    ImageSaveUtil.saveAlbum(
                        context,
                        shareBitmap,
                        Bitmap.CompressFormat.JPEG,
                        100,
                        true
                    )
                if (value == null) {
                    ToastUtil.showShortToast("保存失败")
                } else {
                    ToastUtil.showShortToast("已保存")
                }
            }
        }
    }
}
