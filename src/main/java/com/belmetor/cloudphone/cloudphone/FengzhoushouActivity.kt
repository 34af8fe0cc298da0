/*
 * Shows a full-screen page that asks for the status of the device named by the Intent's
 * userDeviceId and, based on the returned bind status, either shows a progress toast or launches
 * the device through EquiUtils. It also registers a callback with EquiUtils with two paths: one
 * opens UploadActivity for the device, and the other switches its ROOT setting. Switching ROOT
 * posts a task and, once the request returns, stores the new state in SPUtil under the device id
 * plus "IsRoot". The next switch reads that stored state to choose the direction. The callback is
 * cleared in onDestroy.
 */
package com.belmetor.cloudphone.cloudphone

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.google.gson.JsonObject
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.databinding.ActivityFengzhoushouBinding
import com.belmetor.cloudphone.http.model.FZSDeviceInfo
import com.belmetor.cloudphone.ui.viewmodel.FengzhushouviewModel
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory
import com.belmetor.cloudphone.upload.UploadActivity
import com.belmetor.cloudphone.utils.EquiUtils
import com.belmetor.cloudphone.utils.SPUtil
import com.belmetor.cloudphone.utils.ToastUtil
import java.lang.ref.WeakReference

class FengzhoushouActivity : AppCompatActivity() {

    private lateinit var binding: ActivityFengzhoushouBinding
    private lateinit var fengzhushouviewModel :FengzhushouviewModel
    var userDeviceId =""
    private lateinit var apkFilePath: String
    private var userId = ""
    private var TAG:String = "FengzhoushouActivity"
    var userPhoneId =""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //去标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        //去状态栏
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        binding = ActivityFengzhoushouBinding.inflate(layoutInflater)
        fengzhushouviewModel = ViewModelProvider(
            this, ProductViewModelFactory(NetworkManager(ProductRepository())))[FengzhushouviewModel::class.java]

        // Content is set only after the title feature and fullscreen flags above, since
        // requestWindowFeature must run before setContentView.
        setContentView(binding.root)

        // A missing extra is null, and null.toString() gives the text "null", not an empty string.
        userDeviceId = intent.getStringExtra("userDeviceId").toString()
        userId = intent.getStringExtra("userId").toString()
        val getFZSbean = intent.getSerializableExtra("userIdInfo") as FZSDeviceInfo.UserIdVO

        val jsonObject = JsonObject()
        jsonObject.addProperty("userDeviceId", userDeviceId)
        // The result arrives asynchronously through unityfzsInfoBean, which is observed below.
        fengzhushouviewModel.fetchunityfzsInfoBean(jsonObject)

        // Nothing happens unless data and getEquipVO are both present. A toast shows only for
        // codes 10, 20 and 60, and any other bindStatus is ignored; for example, 20 shows the
        // data-restoring toast.
        fengzhushouviewModel.unityfzsInfoBean.observe(this) {
            val data = it.data
            if (data != null) {
                val getEquipVO = data.getEquipVO
                if (getEquipVO != null) {
                    if (getEquipVO.displayStatus != null) {
                        when (getEquipVO.bindStatus) {
                            10 -> ToastUtil.showShortToast("绑定中")
                            20 -> ToastUtil.showShortToast("恢复数据中")
                            60 -> ToastUtil.showShortToast("备份数据中")
                            // A missing clientToken or clientSecretKey is passed as the text
                            // "null", because toString is called on a nullable value.
                            50 -> EquiUtils.startphone(
                                this,
                                getEquipVO,
                                data.userIdVO?.clientToken.toString(),
                                data.userIdVO?.clientSecretKey.toString()
                            )
                        }
                    } else {
                        ToastUtil.showShortToast("启动异常，请联系客服")
                    }
                }
            }
        }

        // The activity is held weakly, so the callback stored in EquiUtils does not by itself keep
        // this activity reachable.
        val activityReference = WeakReference(this)
        EquiUtils.setCallback(object : EquiUtils.Companion.Callback {
            // Records the phone id, then opens UploadActivity with this page's device id and
            // deviceType 1.
            override fun Fileupload(userPhoneId: String) {
                val activity = activityReference.get()
                if (activity != null) {
                    activity.userPhoneId = userPhoneId
                    Log.d("应用上传", "触发 EquiUtils Callback，userPhoneId = $userPhoneId")
                    val intent = Intent(activity, UploadActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("deviceId", userDeviceId)
                    bundle.putInt("deviceType", 1)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }

            override fun rootChange(userPhoneId: String) {
                // A stored 1 means ROOT is on, so turning it off is requested. Any other value,
                // including the default 0 when nothing is stored, requests turning it on and shows
                // the risk warning.
                if (SPUtil.getInt(this@FengzhoushouActivity, userDeviceId + "IsRoot", 0) == 1) {
                    this@FengzhoushouActivity.rootChange(false)
                } else {
                    this@FengzhoushouActivity.rootChange(true)
                    ToastUtil.showShortToast("风险提示：开启ROOT权限后，可能引起\n部分应用的风控问题，请谨慎操作！")
                }
            }
        })
    }

    // 提交ROOT开关任务，成功后记录当前设备的ROOT状态
    fun rootChange(isRoot: Boolean) {
        // The SPUtil write runs only after await returns, so if the request throws, the stored
        // flag keeps its old value.
        scopeNetLife {
            Post<String>("fengzhushou/createBatchDeviceRootTask") {
                // For example, enabling ROOT for device "d1" sends {"rootStatus": true,
                // "userDeviceIds": ["d1"]}.
                json("rootStatus" to isRoot, "userDeviceIds" to arrayOf(userDeviceId))
            }.await()
            Log.e(TAG, "rootChange: $userDeviceId IsRoot ${if (isRoot) 1 else 0}")
            SPUtil.putInt(this@FengzhoushouActivity, userDeviceId + "IsRoot", if (isRoot) 1 else 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops EquiUtils from calling into a destroyed activity.
        EquiUtils.setCallback(null)
    }

}
