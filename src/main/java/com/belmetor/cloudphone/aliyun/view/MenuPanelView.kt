/*
 * A FrameLayout menu panel for a cloud phone session that inflates its layout and keeps two
 * single-choice groups (picture quality and resolution) plus several toggles. initData must run
 * after construction: it sets the instance code and specification, then restores saved choices
 * from SPUtil using keys prefixed with the instance code. A click updates the selection state and
 * may store the choice or send a screen-size command through AspAdbUtil. It then notifies the
 * listener set by setOnMenuItemClickListener.
 */
package com.belmetor.cloudphone.aliyun.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.aliyun.AspAdbUtil
import com.belmetor.cloudphone.utils.SPUtil
import com.belmetor.cloudphone.utils.ToastUtil

class MenuPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument form carries the new toggle state for nav and full screen. The one-argument
     * form fires at the end of onMenuItemClick, so a toggle click triggers both.
     */
    interface OnMenuItemClickListener {
        fun onMenuItemClick(menuId: Int, isSelected: Boolean)
        fun onMenuItemClick(menuId: Int)
    }

    private var mListener: OnMenuItemClickListener? = null

    // 画质单选列表
    private lateinit var qualityOptions: Array<TextView>
    // 分辨率单选列表
    private lateinit var resolutionOptions: Array<TextView>

    private lateinit var tvAdaptive: TextView
    private lateinit var tv1080P: TextView
    private lateinit var tv720P: TextView
    private lateinit var tvUltraHD: TextView
    private lateinit var tvHD: TextView
    private lateinit var tvSD: TextView
    private lateinit var tvFluid: TextView

    private lateinit var tvNav: TextView
    private lateinit var tvFullScreen: TextView
    private lateinit var tvVoice: TextView
    private lateinit var tvRtt: TextView

    /**
     * Prefix for every preference key this view reads and writes, so each instance keeps its own
     * settings.
     */
    private var instanceCode: String = ""
    /**
     * A value of "1" blocks the 1080P and Ultra HD choices in onMenuItemClick. It is the default
     * until initData replaces it.
     */
    private var specification: String = "1"

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.ali_layout_cloudplay_phone_menu_default, this, true)

        initViews()
    }

    // 传入云手机实例编号和规格，并加载已保存的设置
    fun initData(instanceCode: String, specification: String) {
        this.instanceCode = instanceCode
        this.specification = specification
        // loadSettings builds its keys from instanceCode, so the fields must be assigned first.
        loadSettings()
    }

    private fun initViews() {
        tvAdaptive = findViewById(R.id.tv_adaptive)
        tv720P = findViewById(R.id.tv_720p)
        tv1080P = findViewById(R.id.tv_1080p)
        tvUltraHD = findViewById(R.id.tv_ultra_hd)
        tvHD = findViewById(R.id.tv_hd)
        tvSD = findViewById(R.id.tv_sd)
        tvFluid = findViewById(R.id.tv_fluid)

        tvNav = findViewById(R.id.tv_nav)
        tvFullScreen = findViewById(R.id.tv_full_screen)
        tvVoice = findViewById(R.id.tv_voice)
        tvRtt = findViewById(R.id.tv_rtt)

        // These arrays define the exclusive groups; a view missing from its array would not be
        // cleared when another option is chosen.
        qualityOptions = arrayOf(tvUltraHD, tvHD, tvSD, tvFluid)
        resolutionOptions = arrayOf(tvAdaptive, tv720P, tv1080P)

        // 绑定所有点击事件
        val ids = intArrayOf(
            R.id.tv_voice, R.id.tv_adaptive, R.id.tv_720p, R.id.tv_1080p,
            R.id.tv_ultra_hd, R.id.tv_hd, R.id.tv_sd, R.id.tv_fluid,
            R.id.tv_upload, R.id.tv_location, R.id.tv_restart, R.id.tv_nav,
            R.id.tv_full_screen, R.id.tv_shake, R.id.tv_exit
        )
        // Each id must exist in the inflated layout, or findViewById returns null and
        // setOnClickListener throws. Upload, location, restart, shake and exit have no branch in
        // onMenuItemClick and only reach the listener.
        for (id in ids) {
            findViewById<View>(id).setOnClickListener { onMenuItemClick(it) }
        }
    }

    private fun loadSettings() {
        // 加载开关状态
        tvNav.isSelected = SPUtil.getBoolean(context, "${instanceCode}nav_status", true)
        tvFullScreen.isSelected =
            SPUtil.getBoolean(context, "${instanceCode}full_screen_status", false)
        tvVoice.isSelected = SPUtil.getBoolean(context, "${instanceCode}isMute", true)

        // 加载分辨率
        when (SPUtil.getString(context, "${instanceCode}Resolution", "adaptive")) {
            "adaptive" -> setResolutionSelected(tvAdaptive)
            "720P" -> setResolutionSelected(tv720P)
            "1080P" -> setResolutionSelected(tv1080P)
        }

        // 加载画质
        when (SPUtil.getString(context, "${instanceCode}Definition", "Fluid")) {
            "Ultra HD" -> setOnlyOneSelected(tvUltraHD)
            "HD" -> setOnlyOneSelected(tvHD)
            "SD" -> setOnlyOneSelected(tvSD)
            "Fluid" -> setOnlyOneSelected(tvFluid)
        }
    }

    private fun onMenuItemClick(v: View) {
        val id = v.id
        when (id) {
            // Voice flips its selected state locally; the listener receives only the id, at the
            // end.
            R.id.tv_voice -> v.isSelected = !v.isSelected
            R.id.tv_adaptive -> {
                setResolutionSelected(tvAdaptive)
                SPUtil.putString(context, "${instanceCode}Resolution", "adaptive")
            }

            R.id.tv_720p -> {
                AspAdbUtil.getInstance().sendCmd("wm size 720x1280")
                setResolutionSelected(tv720P)
                SPUtil.putString(context, "${instanceCode}Resolution", "720P")
            }

            R.id.tv_1080p -> {
                // With specification "1", return skips the shared callback below, so nothing is
                // stored and the listener hears nothing of the rejected click.
                if ("1" == specification) {
                    ToastUtil.showShortToast("当前设备不支持1080P")
                    return
                }
                AspAdbUtil.getInstance().sendCmd("wm size 1080x1920")
                setResolutionSelected(tv1080P)
                SPUtil.putString(context, "${instanceCode}Resolution", "1080P")
            }

            R.id.tv_ultra_hd -> {
                if ("1" == specification) {
                    ToastUtil.showShortToast("当前设备不支持超清画质")
                    return
                }
                // The cast holds because this branch only runs for tv_ultra_hd, which is a
                // TextView.
                setOnlyOneSelected(v as TextView)
                SPUtil.putString(context, "${instanceCode}Definition", "Ultra HD")
            }

            R.id.tv_hd -> {
                setOnlyOneSelected(v as TextView)
                SPUtil.putString(context, "${instanceCode}Definition", "HD")
            }

            R.id.tv_sd -> {
                setOnlyOneSelected(v as TextView)
                SPUtil.putString(context, "${instanceCode}Definition", "SD")
            }

            R.id.tv_fluid -> {
                setOnlyOneSelected(v as TextView)
                SPUtil.putString(context, "${instanceCode}Definition", "Fluid")
            }

            R.id.tv_full_screen -> {
                v.isSelected = !v.isSelected
                // Passes the state after the flip, so an unselected item reports true. Execution
                // then also reaches the generic callback.
                mListener?.onMenuItemClick(
                    id,
                    v.isSelected
                )
            }

            R.id.tv_nav -> {
                v.isSelected = !v.isSelected
                mListener?.onMenuItemClick(
                    id,
                    v.isSelected
                )
            }
            // 其他点击事件无需处理，直接回调外部
        }
        // Reached by every click except a rejected 1080P or Ultra HD click.
        mListener?.onMenuItemClick(id)
    }

    private fun setOnlyOneSelected(selected: TextView) {
        for (tv in qualityOptions) {
            // Selects only the passed view and clears the rest. For example, passing tvHD leaves
            // HD selected and clears Ultra HD, SD and Fluid.
            tv.isSelected = tv == selected
        }
    }

    private fun setResolutionSelected(selected: TextView) {
        for (tv in resolutionOptions) {
            tv.isSelected = tv == selected
        }
    }

    fun setRtt(rtt: String) {
        tvRtt.text = rtt
    }

    fun setOnMenuItemClickListener(listener: OnMenuItemClickListener) {
        this.mListener = listener
    }
}
