/*
 * Lists devices with their alias and system model and runs a countdown per row until each device's
 * endTime. Each holder owns its current timer, and every bind stops that timer before creating and
 * starting a new one for the bound device.
 */
package com.belmetor.cloudphone.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.utils.SimpleCountdownTimer

class DeviceRenewAdapter(
    private val context: Context,
    private val devices: List<unityDeviceListBean.Data>
) : RecyclerView.Adapter<DeviceRenewAdapter.DeviceViewHolder>() {

    inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val aliasTextView: TextView = itemView.findViewById(R.id.textView93)
        val shijian: TextView = itemView.findViewById(R.id.shijian)
        var timer: SimpleCountdownTimer? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_device_renew, parent, false)
        return DeviceViewHolder(view)
    }

    override fun getItemCount(): Int = devices.size

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {

        val device = devices[position]

        // A null systemModel falls back to an empty string, which is shown as it is.
        val systemModel = device.systemModel ?: "".lowercase()
        val replace: String
        // The match ignores case, so any spelling of "android" is replaced with 安卓.
        if (systemModel.contains("android", ignoreCase = true)){
            // For example "Android 12" becomes "安卓 12".
            replace = systemModel.replace("android","安卓", ignoreCase = true)
        }else{
            replace = systemModel
        }
        holder.aliasTextView.text = "${device.deviceAlias}  $replace"
        // This gives the remaining milliseconds: an endTime 90,000 ms after now gives 90000, a
        // past endTime gives a negative value, and a null endTime gives 0.
        val endTime = (device.endTime?.toLong()?.minus(System.currentTimeMillis()) ?: 0L)
        // 距到期时间的倒计时
        holder.timer?.stop()
        holder.timer = SimpleCountdownTimer((endTime), holder.shijian)
        holder.timer?.start()
    }

}
