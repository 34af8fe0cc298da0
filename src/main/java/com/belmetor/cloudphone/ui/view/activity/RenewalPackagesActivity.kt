/*
 * Renewal screen for a set of devices passed in through the intent. It shows the devices and their
 * count, asks the view model for renewal products matching the first device's specification,
 * system model and factory, and lists those products with a total price. The selected product id,
 * along with the first device's orderNum and deviceId, goes to PayHelper when the user picks
 * WeChat or Alipay in PaymentDialog. onCreate creates the view model before loadRenewalProduct
 * uses it, and loadDeviceList writes the device count into imageView41, which the price code later
 * reads back.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonObject
import com.gyf.immersionbar.ImmersionBar
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.renewProductBean
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.databinding.ActivityRenewlpackesBinding
import com.belmetor.cloudphone.ui.adapter.DeviceRenewAdapter
import com.belmetor.cloudphone.ui.adapter.RenewpackAdapter
import com.belmetor.cloudphone.ui.viewmodel.MyRenewalActivityViewModel
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory
import com.belmetor.cloudphone.utils.PayHelper
import com.belmetor.cloudphone.utils.PaymentDialog
import com.belmetor.cloudphone.utils.ToastUtil
import java.math.BigDecimal

class RenewalPackagesActivity : AppCompatActivity() {

    /**
     * Id of the chosen renewal product. It stays 0 until products arrive, is then set to the first
     * product, and is replaced whenever a list item is clicked.
     */
    var  priceID : Int=0

    lateinit var binding: ActivityRenewlpackesBinding
    private lateinit var viewModel: MyRenewalActivityViewModel
    private var adapter: RenewpackAdapter?=null
    /**
     * Whether the agreement box is ticked. Only toggleSelection flips it, and the pay button opens
     * the payment dialog only when it is true.
     */
    private var isSelect=false

    /**
     * Both values are copied from the first device in loadDeviceList and passed unchanged to every
     * payment call.
     */
    var orderNum:String=""
    var deviceId:String=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=ActivityRenewlpackesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViewModel()
        setupImmersionBar()
        adjustStatusBarMargin()
        initListeners()
        loadDeviceList()
        loadRenewalProduct()
    }

    private fun initViewModel() {
        val repository = ProductRepository()
        val networkManager = NetworkManager(repository)
        // The factory supplies the NetworkManager built over a ProductRepository, and
        // ViewModelProvider returns the instance scoped to this activity.
        viewModel = ViewModelProvider(
            this,
            ProductViewModelFactory(networkManager)
        )[MyRenewalActivityViewModel::class.java]
    }

    private fun setupImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.black)
            .navigationBarDarkIcon(true)
            .init()
    }

    private fun adjustStatusBarMargin() {
        val statusHeight = getStatusBarHeight()
        // The cast requires the view's parent to give it margin layout params. The top margin
        // pushes content below the transparent status bar set up in setupImmersionBar.
        val layoutParams = binding.statusBarHeight.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = statusHeight
        binding.statusBarHeight.layoutParams = layoutParams
    }

    private fun getStatusBarHeight(): Int {
        // Looks up the platform's own status bar dimension. If the lookup finds nothing, it
        // returns 0 and no margin is added.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    private fun initListeners() {
        binding.imageView43.setOnClickListener {
            toggleSelection()
        }

        binding.base1.setOnClickListener { finish() }

        setAgreementTextView()
        binding.button2.setOnClickListener {
            if (isSelect) {
                showPaymentDialog()
            } else {
                ToastUtil.showShortToast("请阅读并同意协议")
            }
        }
    }

    private fun toggleSelection() {
        isSelect = !isSelect
        binding.imageView43.setImageResource(
            if (isSelect) R.mipmap.ic_selected else R.mipmap.ic_unselected
        )
    }

    private fun showPaymentDialog() {
        val dialog = PaymentDialog(this, object : PaymentDialog.OnPaymentOptionClickListener {
            override fun onWeChatPayClick() {
                // The two payment options differ only in the second argument, 2 here and 1 for
                // Alipay. Every other value is identical.
                PayHelper.getInstance().pay(
                    this@RenewalPackagesActivity,
                    2,
                    priceID,
                    1,
                    2,
                    orderNum,
                    deviceId
                )
            }

            override fun onAliPayClick() {
                PayHelper.getInstance().pay(
                    this@RenewalPackagesActivity,
                    1,
                    priceID,
                    1,
                    2,
                    orderNum,
                    deviceId
                )
            }
        })
        dialog.show()
    }



    private fun loadDeviceList() {
        // Requires a non-empty ArrayList under the "mutableSetOf" extra. Element 0 is the device
        // whose order number and id are used for payment.
        val list=intent.getSerializableExtra("mutableSetOf") as ArrayList<unityDeviceListBean.Data>
        orderNum=list[0].orderNum
        deviceId=list[0].userDeviceId.toString()
        val adapter=DeviceRenewAdapter(this,list)
        binding.recyclerView2.layoutManager=LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        binding.recyclerView2.adapter=adapter
        // The count is stored only as this view's text. Both price calculations parse it back with
        // toIntOrNull, so unparsable text gives a count of 0.
        binding.imageView41.setText(list.size.toString())

    }
    private fun loadRenewalProduct(){
        // Uses a nullable cast, unlike loadDeviceList. If the list is absent, the request
        // properties below are sent as nulls.
        val list=intent.getSerializableExtra("mutableSetOf") as? ArrayList<unityDeviceListBean.Data>
        val jsonObject = JsonObject()
        jsonObject.addProperty("platform", 1)
        jsonObject.addProperty("specification", list?.get(0)?.specification)
        jsonObject.addProperty("systemModel", list?.get(0)?.systemModel)
        jsonObject.addProperty("orderType", 2)
        jsonObject.addProperty("deviceFactory", list?.get(0)?.deviceFactory)
        viewModel.fetchrenewProductBean(jsonObject)
        val renewProductBean=viewModel.renewProductBean
        // The observer acts only on responses with code 10000 and a non-empty data list. Any other
        // response leaves the price text and product list unchanged.
        renewProductBean.observe(this, Observer {

                renewProductBean->
            if(renewProductBean?.code==10000){
                if(!renewProductBean.data.isNullOrEmpty()){
                    priceID=renewProductBean.data!![0]?.id!!
                    // The total is the unit price times the device count. For example, a price of
                    // 30.00 with 3 devices displays "90.00元", and a null price shows 0.
                    val mun=binding.imageView41.text.toString().toIntOrNull()?:0
                    val price=renewProductBean.data!![0]?.price?.multiply(BigDecimal(mun)) ?: BigDecimal.ZERO
                    binding.textView53.setText("${price}元")
                    // A new adapter and click listener are created on each emission, replacing the
                    // previous list.
                    adapter=RenewpackAdapter(renewProductBean.data!!)
                    binding.recy.layoutManager=LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
                    binding.recy.adapter=adapter
                    adapter?.setOnItemClickListener(object :RenewpackAdapter.OnItemClickListener{
                        override fun onItemClick(
                            item: renewProductBean.Data,
                            position: Int
                        ) {
                            // A click repeats the same total calculation for the tapped product
                            // and makes its id the one used for the next payment.
                            val mun=binding.imageView41.text.toString().toIntOrNull()?:0
                            val price= item?.price?.multiply(BigDecimal(mun)) ?: BigDecimal.ZERO
                            binding.textView53.setText("${price}元")
                            priceID=item?.id!!
                            Log.e("111111111111", priceID.toString())
                        }

                    })

                }
            }
        })
    }


    private fun setAgreementTextView() {
        // 定义文本内容
        val agreementText = "阅读并同意" +
                "《用户协议》" + "和" +
                "《隐私协议》" + "。"
        // The span offsets come from string lengths. "阅读并同意" has 5 characters and "《用户协议》" has 6,
        // so the first clickable range is 5 to 11.
        val spannableString = SpannableStringBuilder(agreementText)

        // 设置"用户协议"的点击事件
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // AgreementActivity receives type 1 for the user agreement. The second span
                    // sends type 2.
                    val intent = Intent(this@RenewalPackagesActivity, AgreementActivity::class.java).apply {
                        putExtra("type", 1)
                    }
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Both spans use buycolor without an underline, so the links differ from the
                    // surrounding text only by color.
                    ds.color = resources.getColor(R.color.buycolor)
                    ds.isUnderlineText = false
                }
            },
            "阅读并同意".length,
            "阅读并同意".length + "《用户协议》".length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置"隐私协议"的点击事件
        val startIndex = "阅读并同意".length + "《用户协议》".length + "和".length
        // startIndex is 5 + 6 + 1 = 12, so the privacy span covers 12 to 18, just before the final
        // full stop at index 18.
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(this@RenewalPackagesActivity, AgreementActivity::class.java).apply {
                        putExtra("type", 2)
                    }
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.buycolor)
                    ds.isUnderlineText = false
                }
            },
            startIndex,
            startIndex + "《隐私协议》".length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置 TextView 支持点击事件
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        // The LinkMovementMethod set just above is what delivers taps to the ClickableSpans.
        // Without it, the spans would render but not respond.
        binding.tvAgreement.text = spannableString
        binding.tvAgreement.setHighlightColor(Color.parseColor("#00000000")) // 设置点击时背景透明，防止灰色背景
    }
}
