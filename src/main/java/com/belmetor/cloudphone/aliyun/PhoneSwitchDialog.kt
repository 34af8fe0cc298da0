/*
 * Shows a cancelable dialog with a transparent background that lists the cached devices from
 * DeviceListHolder, with each device's alias and remaining time. Tapping a row reports that device
 * to the registered listener and hides the dialog.
 */
package com.belmetor.cloudphone.aliyun

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.databinding.AliItemSwitchPhoneBinding
import com.belmetor.cloudphone.utils.formatMillisecondsToHour

class PhoneSwitchDialog(context: Context) : Dialog(context) {
    private var clickListener: OnSwitchItemClickListener? = null

    interface OnSwitchItemClickListener {
        fun onSwitchItemClick(deviceInfo: unityDeviceListBean.Data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ali_layout_cloudplay_phone_switch)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        //设置是否可以进行 取消
        setCancelable(true)
        //设置触摸dialog外围是否关闭
        setCanceledOnTouchOutside(true)

        // The list is read from DeviceListHolder only here, when the dialog is first created, so
        // later holder updates don't reach an instance that already exists.
        findViewById<RecyclerView>(R.id.rv_switch_phone).linear().setup {
            addType<unityDeviceListBean.Data>(R.layout.ali_item_switch_phone)
            onBind {
                val itemBinding = getBinding<AliItemSwitchPhoneBinding>()
                val item = getModel<unityDeviceListBean.Data>()
                itemBinding.tvDeviceName.text = item.deviceAlias
                //计算剩余时间
                val remainingTime = item.endTime?.let { it.toLong() - System.currentTimeMillis() } ?: 0L
                // Remaining time is endTime minus now, in milliseconds. A null endTime gives 0,
                // and an endTime already passed gives a negative value: 1000 ms in the past yields
                // -1000.
                itemBinding.tvRemainingTime.text = formatMillisecondsToHour(remainingTime)
            }
            onClick(R.id.item) {
                val item = getModel<unityDeviceListBean.Data>()
                clickListener?.onSwitchItemClick(item)
                hide()
            }
        }.models = DeviceListHolder.deviceList
    }

    fun setClickListener(listener: OnSwitchItemClickListener) {
        this.clickListener = listener
    }
}
