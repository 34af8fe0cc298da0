/*
 * Shows an image captcha for the given phone number and passes the typed answer to
 * OnConfirmListener. onCreateDialog builds the view and fetches the first image at once, and
 * tapping the image fetches a new one through the same getImgCaptcha path. Each fetch sends a GET
 * with the phone number and hands the returned imageBase64 string to loadBase64Image, which strips
 * any data-URI prefix, decodes the rest and sets the bitmap. Confirm accepts only non-empty input,
 * then dismisses.
 */
package com.belmetor.cloudphone.ui.view.dialog

import android.app.Dialog
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.http.model.ImgCaptchaModel
import com.belmetor.cloudphone.utils.ToastUtil

class ImgCaptchaDialog(private val phone: String = "",private val listener: OnConfirmListener? = null) : DialogFragment() {

    interface OnConfirmListener
    {
        fun onConfirm(input: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        closeIfRecreated(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(requireContext())
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.dialog_img_captcha, null)

        val etCaptcha = dialogView.findViewById<EditText>(R.id.et_captcha)
        val ivCaptcha = dialogView.findViewById<ImageView>(R.id.iv_captcha)
        val tvConfirm = dialogView.findViewById<TextView>(R.id.tv_sure)
        getImgCaptcha(ivCaptcha)
        ivCaptcha.setOnClickListener {
            getImgCaptcha(ivCaptcha)
        }
        tvConfirm.setOnClickListener {
            val captcha = etCaptcha.text.toString()
            // Empty input shows a toast asking for the captcha and leaves the dialog open; any
            // non-empty text is passed on exactly as typed.
            if(captcha.isNotEmpty())
            {
                listener?.onConfirm(captcha)
                dismiss()
            }
            else
            {
                ToastUtil.showShortToast("请输入图形验证码")
            }
        }
        val dialog = builder.setView(dialogView)
            .create()

        // 设置对话框背景为透明
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        return dialog
    }

    override fun onStart() {
        super.onStart()
        // 设置对话框宽度
        dialog?.let {
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            val width = (displayMetrics.widthPixels * 0.75).toInt() // 设置为屏幕宽度的75%
            dialog?.window!!.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun getImgCaptcha(ivCaptcha: ImageView)
    {
        // The request runs in a coroutine from scopeNetLife; await suspends until the response is
        // parsed into ImgCaptchaModel, and only then is the image replaced.
        scopeNetLife {
            val imgCaptchaResult = Get<ImgCaptchaModel>("cdUser/imageCode"){
                param("phone",phone)
            }.await()
            loadBase64Image(ivCaptcha,imgCaptchaResult.imageBase64)
        }
    }
    /**
     * substringAfter returns the whole input when "base64," is absent, so a bare Base64 string
     * works too; for example, "data:image/png;base64,AAAA" becomes "AAAA". If the decoded bytes
     * are not an image BitmapFactory can read, decodeByteArray returns null.
     */
    fun loadBase64Image(imageView: ImageView, base64StringWithPrefix: String) {
        // 去掉前缀，只保留 Base64 数据部分
        val base64String = base64StringWithPrefix.substringAfter("base64,")

        // 解码 Base64 字符串到字节数组
        val decodedBytes = Base64.decode(base64String, Base64.DEFAULT)
        // 将字节数组转换为 Bitmap
        val decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        // 将 Bitmap 设置到 ImageView
        imageView.setImageBitmap(decodedBitmap)
    }
}
