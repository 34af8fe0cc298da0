/*
 * Shows one cloud device in a bottom sheet: its alias, ID, group, system, tier and remaining time,
 * plus a grid of actions that depends on how the device is shared. Arguments written by
 * newInstance are read in onCreate. onCreateView then builds the view model, fills the views and
 * wires the click handlers and LiveData observers. Restart and reset pick a network request by the
 * device's factory code. The isDeviceAlias flag is shared between the back button and onDismiss,
 * and decides whether closing the sheet reopens MainActivity.
 */
package com.belmetor.cloudphone.ui.view.dialog

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.aliyun.RebootEvent
import com.belmetor.cloudphone.data.model.GroupBean
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.ui.view.activity.MainActivity
import com.belmetor.cloudphone.ui.view.activity.RenewalPackagesActivity
import com.belmetor.cloudphone.ui.viewmodel.FengzhushouviewModel
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory
import com.belmetor.cloudphone.upload.util.SystemUtils
import com.belmetor.cloudphone.utils.SimpleCountdownTimer
import com.belmetor.cloudphone.utils.ToastUtil
import com.belmetor.cloudphone.utils.formatMillisecondsToHour
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class BottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView, so any use before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fengzhushouviewModel: FengzhushouviewModel
    internal var deviceData: unityDeviceListBean.Data? = null

    //设备别名是否修改成功
    internal var isDeviceAlias: Boolean = false

    private var countdownTimer: SimpleCountdownTimer? = null

    internal var inputText: String = ""

    /**
     * Used only to build the fallback label when the device has no alias.
     */
    private var index: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)

        // The safe casts turn a missing or wrongly typed argument into null, so index can end up
        // null even though it starts at 0.
        deviceData = arguments?.getSerializable("deviceData") as? unityDeviceListBean.Data
        index = arguments?.getSerializable("index") as? Int
        Timber.e("deviceData = $deviceData")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val repository = ProductRepository()
        val networkMan = NetworkManager(repository)
        val factory = ProductViewModelFactory(networkMan)
        // Because the provider is scoped to the fragment, a recreated view gets the same view
        // model instance for as long as the fragment lives.
        fengzhushouviewModel = ViewModelProvider(this, factory)[FengzhushouviewModel::class.java]

        // 加载底部弹框布局
        val view = inflater.inflate(R.layout.dialog_bottom_sheet, container, false)

        // 获取设备信息、主页ui、续费
        val deviceStateBut = view.findViewById<Button>(R.id.bottom)
        val deviceAlias = view.findViewById<TextView>(R.id.textView57)
        val remaininGtime = view.findViewById<TextView>(R.id.time_remaining)
        val deviceType = view.findViewById<TextView>(R.id.systemModel)
        val deviceXing = view.findViewById<TextView>(R.id.textView61)
        val imageBack = view.findViewById<ImageView>(R.id.back)
        val imageWrite = view.findViewById<ImageView>(R.id.xiugai)
        val deviceId = view.findViewById<TextView>(R.id.tv_device_id)

        // 加载设备功能列表
        val deviceFunction = view.findViewById<RecyclerView>(R.id.rv_function)

        // 设备分组
        val deviceGroup = view.findViewById<TextView>(R.id.tv_device_group)

        // 剪切板数据
        val ima_1 = view.findViewById<TextView>(R.id.Tv_ima_1)
        val ima_2 = view.findViewById<TextView>(R.id.Tv_ima_2)
        val ima_3 = view.findViewById<TextView>(R.id.Tv_ima_3)


        val deviceXings = deviceData?.specification
        val functionList = mutableListOf<Any>()
        // Shared devices get the restart-only set. Devices the owner has authorised to someone
        // also lose the renewal button and the rename icon. All other devices get the common set,
        // chosen from the specification.
        val function: List<BottomDialogFunctionModel> = when {
            /** 若从(在授权用户组件中扫描)点击进来的，是被授权用户，这里只允许重启 **/
            (deviceData?.isShared == true) -> {
                authDeviceFunction()
            }
            /**
             * 若是设备的所有者。查找是否授权给被人了，若有，只展示基本功能
             * */
            deviceData?.authorizedDeviceModel != null -> {
                deviceStateBut.visibility = View.GONE
                imageWrite.visibility = View.GONE
                authedDeviceFunction()
            }

            /** 普通功能  */
            else -> {
                commonDeviceFunction(deviceXings)
            }
        }

        // Four-column grid in which every item is a BottomDialogFunctionModel; a tap on R.id.item
        // goes to FunctionClickHandler, which is given this fragment.
        deviceFunction.grid(4).setup {
            addType<BottomDialogFunctionModel>(R.layout.item_bottom_device_info)

            onBind(DeviceInfoOnBind)

            onClick(R.id.item, FunctionClickHandler(this@BottomSheetFragment))

        }.models = function

        // The flag is cleared before dismiss() so that onDismiss takes its else branch and does
        // not start MainActivity a second time.
        imageBack.setOnClickListener {
            if (isDeviceAlias) {
                // 设备别名修改成功返回到我的主页
                val intent = Intent(requireContext(), MainActivity::class.java)
                startActivity(intent)
                requireActivity().overridePendingTransition(0,0)
                isDeviceAlias = false
                dismiss()
            } else {
                dismiss()
            }
        }

        deviceStateBut.setOnClickListener {
            val intent = Intent(requireContext(), RenewalPackagesActivity::class.java)
            // The device is wrapped in a one-element list so the renewal screen receives the same
            // list shape under the "mutableSetOf" key.
            val datas = mutableListOf(deviceData)
            intent.putExtra("mutableSetOf", datas as Serializable)
            startActivity(intent)
            dismiss()
        }

        imageWrite.setOnClickListener {
            // The confirm listener holds this fragment, and the dialog is attached to the child
            // fragment manager, so it is tied to this sheet.
            val deviceAlias = DeviceAlias(DeviceAliasConfirmListener(this))
            deviceAlias.show(childFragmentManager, "DeviceAliasDialog")
        }

        deviceId.setOnClickListener {
            SystemUtils.copyClipboard(
                requireContext(), "设备ID", deviceData?.userDeviceId
            )
        }

        if (deviceData?.deviceAlias != null) {
            deviceAlias.text = deviceData?.deviceAlias.toString()
        } else {
            // With no alias the label falls back to the index, for example "设备3" for index 3; a
            // null index gives "设备null".
            deviceAlias.text = "设备${index.toString()}"
        }

        deviceId.text = "ID:${deviceData?.userDeviceId}"

        deviceGroup.text = deviceData?.groupName

        // The match ignores case, so any spelling of "android" in systemModel is replaced with 安卓.
        val deviceSystem = deviceData?.systemModel ?: "".lowercase()
        deviceType.text = if (deviceSystem.contains("android", ignoreCase = true)) {
            deviceSystem.replace("android", "安卓", ignoreCase = true)
        } else {
            deviceSystem
        }

        Log.e("到期时间", deviceData?.endTime.toString())

        // Milliseconds until expiry, for example an endTime one hour ahead gives 3600000. A
        // missing endTime gives 0, and a past endTime gives a negative number.
        val countdown =
            if (deviceData?.endTime != null)
                deviceData?.endTime!!.toLong() - System.currentTimeMillis() else 0L

        //剩余时间
        remaininGtime.text = formatMillisecondsToHour(countdown)
        // Any specification other than these three codes, null included, shows an empty tier
        // label.
        deviceXing.text = when (deviceData?.specification) {
            "1" -> "白银"
            "2" -> "钻石"
            "3" -> "王者"
            else -> ""
        }


        // The ID is split on underscores into the three clipboard labels. For example "a_b_c_d"
        // fills a, b and c and drops d, while an ID with no underscore fills only the first label.
        if (deviceData != null) {
            scopeNetLife {
                try {
                    val tistyList = ima_1.text
                    val tistyList2 = ima_2.text
                    val tistyList3 = ima_3.text
                    when {
                        // If any label already has text the split is skipped. Reaching the next
                        // branch therefore means all three are empty.
                        tistyList.isNotEmpty() || tistyList2.isNotEmpty() ||
                                tistyList3.isNotEmpty() -> return@scopeNetLife

                        tistyList.isEmpty() || tistyList2.isEmpty() ||
                                tistyList3.isEmpty() -> { // 判断都为空的情况
                            val parts =
                                deviceData?.userDeviceId?.split("_") ?: return@scopeNetLife //判断不为空
                            for ((index, data) in parts.withIndex()) {
                                when (index) {
                                    0 -> ima_1.text = data
                                    1 -> ima_2.text = data
                                    2 -> ima_3.text = data
                                }
                            }
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtil.showLongToast("出现异常")
                }
            }
        } else {
            ima_1.text = ""
            ima_2.text = ""
            ima_3.text = ""
        }

        //修改设备别名成功
        fengzhushouviewModel.deviceAlias.observe(this) { it?.let(AliasSaveHandler(deviceAlias, this)) }

        //获取分组列表
        fengzhushouviewModel.groupList.observe(this) {
            val dataSources = ArrayList<GroupBean.Data>()
            // A local "默认分组" entry with id "0" is put ahead of the server's groups so the default
            // group can always be chosen.
            dataSources.add(GroupBean.Data("0", null, null, "默认分组", null, null, null, false, false, 0))
            dataSources.addAll(it!!.data)
            GroupChooseDialog(
                deviceData?.groupId!!,
                dataSources,
                ChooseGroupListener(this)
            ).show(parentFragmentManager, "GroupChooseDialog")
        }

        //修改分组成功
        fengzhushouviewModel.changeGroup.observe(this) { it?.let(GroupChangeHandler(deviceGroup, this)) }
        return view

    }

    internal fun restart() {
        // Factory code 4 posts a reboot and toasts only after the await returns. Code 5 hands the
        // work to restartCoroutine. Any other code, or a null device, does nothing.
        when (deviceData?.deviceFactory) {

            4 -> //腾讯重启
                scopeNetLife {
                    Post<Any>(
                        "tencent/cloud/reboot", block = RestartBodyOne(this@BottomSheetFragment)
                    ).await()
                    ToastUtil.showLongToast("重启指令下发成功，请稍等")
                }

            5 -> //阿里重启
                scopeNetLife {
                    scopeNetLife(block = { restartCoroutine(this@BottomSheetFragment) })
                }

        }
    }

    //  重置
    internal fun reset() {
        // Nothing is reset until the user confirms. The positive button then dispatches by factory
        // code 1, 4 or 5, and any other code does nothing.
        CommonDialog.Builder(childFragmentManager).setTitle("温馨提示")
            .setContent("云机重置即恢复出厂设置，会清空本台设备所以信息，请谨慎考虑!")
            .setNegativeButton()
            .setPositiveButton {
                when (deviceData?.deviceFactory) {

                    1 -> {
                        fzsReset(deviceData?.userDeviceId)
                    }

                    4 -> //腾讯重置
                        tencentReset(deviceData?.userDeviceId)

                    5 -> // 阿里重置
                        aliReset(deviceData?.userDeviceId)
                }
            }.show()
    }

    private fun fzsReset(deviceId: String?) {
        // The !! runs inside the coroutine block, so a null id fails there and not at the call
        // site.
        scopeNetLife(block = { fzsReset(deviceId!!) })
    }

    private fun tencentReset(deviceId: String?) {
        scopeNetLife(block = { tencentReset(deviceId!!) })
    }

    //    阿里重置
    private fun aliReset(deviceId: String?) {
        // The success toast and the RebootEvent are sent only after the reset request returns. The
        // event carries the code 1 and a one-element array of the device ID, and it is skipped
        // when that ID is null.
        scopeNetLife {
            Post<Any>(
                "aliyun/cloud/reset",
                block = AliResetBodyBlock(deviceId!!)
            ).await()
            ToastUtil.showShortToast("正在重置，请稍候")
            deviceData?.let {
                it.userDeviceId?.let { it1 ->
                    EventBus.getDefault()
                        .post(RebootEvent(1, arrayOf(it1)))
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The safe call makes this a no-op when no timer was created.
        countdownTimer?.stop()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // 设备别名修改成功返回到我的主页
        if (isDeviceAlias) {
            val intent = Intent(requireContext(), MainActivity::class.java)
            startActivity(intent)
            requireActivity().overridePendingTransition(0, 0)
            dismiss()
        } else {
            dismiss()
        }

    }

    companion object {
        /**
         * 这个静态方法用于创建BottomSheetFragment的实例，并设置传入的参数。
         *
         * @param device 传递给BottomSheetFragment的设备信息数据。
         * @param index 该设备的索引位置。
         *
         * @return 返回创建好的BottomSheetFragment实例。
         */
        fun newInstance(device: unityDeviceListBean.Data?, index: Int): BottomSheetFragment {
            val fragment = BottomSheetFragment()
            val args = Bundle()
            // These keys must match the ones onCreate reads, and the Int index is stored boxed as
            // a Serializable.
            args.putSerializable("deviceData", device)
            args.putSerializable("index", index)
            fragment.arguments = args
            return fragment
        }
    }
}
