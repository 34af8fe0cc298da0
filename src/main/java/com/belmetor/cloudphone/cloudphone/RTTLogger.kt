/*
 * Every intervalMillis, reads the text of one TextView, found by resource name under a root view,
 * and appends a timestamped line to RTT_Log.txt in the app's external files directory. A
 * main-looper Handler reposts one Runnable after each tick; both sit in shared fields that
 * stopLogging cancels and clears.
 */
package com.belmetor.cloudphone.cloudphone

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.TextView
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.io.use

object RTTLogger {

    private const val TAG = "RTTLogger"
    private var handler: Handler? = null
    private var runnable: Runnable? = null

    /**
     * 开始定时记录控件文字和时间
     * @param rootView 含目标控件的布局
     * @param intervalMillis 间隔毫秒
     */
    fun startLoggingFromView(rootView: View, intervalMillis: Long = 2000) {
        // Cancels any earlier loop first, so repeated starts do not stack runnables on the main
        // looper.
        stopLogging()

        Log.d(TAG, "开始 RTT 日志记录，每 $intervalMillis ms")
        handler = Handler(Looper.getMainLooper())
        runnable = object : Runnable {
            override fun run() {
                try {
                    val controlIdName = "sq_cloudplay_ctrl_panel_btn_showrtt"
                    // The id is resolved by name on every tick; getIdentifier returns 0 when the
                    // package has no id with that name.
                    val controlId = rootView.resources.getIdentifier(controlIdName, "id", rootView.context.packageName)
                    Log.d(TAG, "控件ID查找结果: $controlId")

                    val textView = rootView.findViewById<TextView>(controlId)
                    // A missing view or null text gives "N/A", so a line is still written on each
                    // tick.
                    val value = textView?.text?.toString()?.trim() ?: "N/A"
                    Log.d(TAG, "控件内容: $value")

                    val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
                    val logLine = "$timestamp -> $value\n"

                    saveToFile(rootView.context, logLine)
                } catch (e: Exception) {
                    Log.e(TAG, "记录 RTT 日志时异常: ${e.message}", e)
                } finally {
                    // Rescheduling sits in finally so one failing tick does not end the loop; it
                    // reads the field, so once stopLogging nulls handler nothing more is posted.
                    handler?.postDelayed(this, intervalMillis)
                }
            }
        }
        handler?.postDelayed(runnable!!, intervalMillis)
    }

    /**
     * 停止记录日志
     */
    fun stopLogging() {
        if (handler != null) {
            if (runnable == null) return
            handler?.removeCallbacks(runnable!!)
        }
        handler = null
        runnable = null
        Log.d(TAG, "已停止 RTT 日志记录")
    }

    /**
     * 将日志写入文件
     */
    private fun saveToFile(context: Context, text: String) {
        try {
            val file = File(context.getExternalFilesDir(null), "RTT_Log.txt")
            // The second argument opens the file in append mode, so lines build up across runs;
            // use closes the writer even if write throws.
            FileWriter(file, true).use { it.write(text) }
            Log.d(TAG, "已写入日志: $text")
        } catch (e: Exception) {
            Log.e(TAG, "写入 RTT 日志失败: ${e.message}", e)
        }
    }
}
