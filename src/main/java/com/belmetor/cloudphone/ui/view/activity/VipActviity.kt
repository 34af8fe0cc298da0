/*
 * Runs the screen where a user picks a cloud-phone subscription tier, system, product and
 * quantity, then pays. onCreate asks the view model for pre-product data, and observeViewModel
 * reacts to its observed results: the pre-product result picks the default tier and calls
 * updateVipType, which builds the system selector and requests products through fetchProductData;
 * the product result fills a list whose selection sets priceID and triggers the spec description,
 * app list and discount requests. Quantity edits and product picks both end in getDiscount, whose
 * price text gates the buy button. The mutable fields priceID, systemList and isSelect are shared
 * across these callbacks, and the buy flow reads them at tap time.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.google.gson.JsonObject
import com.gyf.immersionbar.ImmersionBar
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.BuyDiscountModel
import com.belmetor.cloudphone.data.model.NewcdProductBean
import com.belmetor.cloudphone.data.model.PreProductBean
import com.belmetor.cloudphone.data.model.PromoteQrcodeModel
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.databinding.SubscriptionBinding
import com.belmetor.cloudphone.http.model.ConfigModel
import com.belmetor.cloudphone.ui.adapter.ImageAdapter
import com.belmetor.cloudphone.ui.adapter.ProductAdapter
import com.belmetor.cloudphone.ui.adapter.SystemComboAdapter
import com.belmetor.cloudphone.ui.view.dialog.PromoteQrcodeDialog
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory
import com.belmetor.cloudphone.ui.viewmodel.VipActivityViewModel
import com.belmetor.cloudphone.utils.PayHelper
import com.belmetor.cloudphone.utils.PaymentDialog
import com.belmetor.cloudphone.utils.ToastUtil
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.math.BigDecimal

class VipActviity : AppCompatActivity() {

    //   Binding
    lateinit var binding: SubscriptionBinding
    //business
  lateinit var viewModel: VipActivityViewModel

    /**
     * Id of the currently selected product, 0 until the product list reports a selection;
     * getDiscount, the app-list request and both payment calls read it at call time.
     */
    var priceID : Int = 0
    lateinit var price: BigDecimal
    /**
     * Systems offered for the current tier; updateVipType replaces it on each tier change, and
     * product selection writes the product's systemTag into every entry.
     */
    var systemList: List<PreProductBean.Data.SystemConfig> = mutableListOf()
    //存储默认商品信息
    private var defaultProduct: PreProductBean.Data.DefaultProductVO? = null
    private var defaultSpecification: Int = 0
    /**
     * Per-tier page data from the pre-product response; updateVipType looks up the tier by
     * specification here and does nothing while it is null.
     */
    private var pageInfoList: List<PreProductBean.Data.PageInfoVOS>? = null
    /**
     * Agreement checkbox state, flipped by imaSign and required before the payment dialog opens.
     */
    private var isSelect = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SubscriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initImmersionBar()
        setStatusBarMargin()

        binding.base1.setOnClickListener {
            this.finish()
        }

       // The factory wires a NetworkManager over a ProductRepository into the view model, and
       // ViewModelProvider keeps one instance per activity across configuration changes.
       val vmFactory = ProductViewModelFactory(NetworkManager(ProductRepository()))
        viewModel  = ViewModelProvider(this, vmFactory)[VipActivityViewModel::class.java]

        // A tier change calls updateVipType with no system arguments, so their "" defaults select
        // the first system of that tier, then the page scrolls back to the top.
        binding.VipSelectorView.vipSelectListener = object :
            VipSelectorView.OnVipSelectListener {
            override fun onVipSelected(type: Int) {
                Log.e("Vip Selection", "$type")
                updateVipType(type)
                binding.NestedScrollView.smoothScrollTo(0,0)
            }
        }

        val json = JsonObject().apply {
            addProperty("platform", 1)
        }
        viewModel.fetchpreProduct(json)
        observeViewModel()

        // Three outcomes: no price shown gives a contact-admin toast, a price without agreement
        // gives a read-the-agreement toast, otherwise the payment dialog opens.
        binding.buBuy.setOnClickListener {
            val textMoney = binding.tvMoney.getText()

            // In this class tvMoney is written only by getDiscount, so an empty text means no
            // discount quote has been displayed yet.
            if (textMoney.length > 0) {
                if (!isSelect) {
                    ToastUtil.showShortToast("请阅读并同意协议")
                    return@setOnClickListener
                }

                val paymentDialog = PaymentDialog(this, object : PaymentDialog.OnPaymentOptionClickListener {
                    override fun onWeChatPayClick() {
                        // The second argument tells PayHelper the channel, 2 from the WeChat
                        // option and 1 from the Alipay option, and the quantity is read fresh
                        // through getNum, so empty input pays for 1.
                        PayHelper.getInstance()
                            .pay(this@VipActviity, 2, priceID, getNum())
                    }

                    override fun onAliPayClick() {
                        PayHelper.getInstance()
                            .pay(this@VipActviity, 1, priceID, getNum())
                    }
                })
                paymentDialog.show()
            } else {
                ToastUtil.showShortToast("请联系管理员")
            }
        }

        binding.imaSign.setOnClickListener {
            if (isSelect) {
                isSelect = false
                binding.imaSign.setImageResource(R.mipmap.ic_unselected)
            } else {
                isSelect = true
                binding.imaSign.setImageResource(R.mipmap.ic_selected)
            }
        }
        setAgreementTextView()

        // 初始化购买数量逻辑
        initBuyNumLogic()
    }

    private fun observeViewModel() {
        viewModel.preProductBean.observe(this) { bean ->

            //初始化会员选择器方案
            val data = bean.data?.let { it }
            data?.let {
                defaultProduct = it.defaultProductVO
                //存储默认商品信息
                it.defaultProductVO?.specification?.let { specification ->
                    defaultSpecification = specification
                    pageInfoList = data.pageInfoVOS
                    // Preselect the default tier in the selector, then build the page for that
                    // tier with the default product's system name and string so that system starts
                    // selected.
                    binding.VipSelectorView.setVipSelection(defaultSpecification)
                    updateVipType(defaultSpecification,defaultProduct?.systemConfig?.systemStr,defaultProduct?.systemConfig?.systemName)
                }
            }
        }

        //套餐商品适配器
        viewModel.newcdProductBean.observe(this) { bean->
            val recyProdu : RecyclerView = binding.recyProdu
            recyProdu.adapter = ProductAdapter(bean.data,
                object : ProductAdapter.OnItemSelectedListener {
                override  fun onItemSelected(product: NewcdProductBean.Data) {
                    //获取当前商品价格
                    priceID = product.id
                    price = product.price
                    //通知系统适配器刷新当前商品
                    for (i in systemList.indices){
                        systemList[i].systemTag = product.systemTag
                    }
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                    //通知简介刷新
                    versionDesc(product)
                    //获取应用商品列表
                    // 创建数据模型
                    val json = JsonObject().apply {
                        addProperty("productId", priceID)
                    }
                    viewModel.fetchappList(json)
                    //更新价格
                    getDiscount()
                }
            })
            recyProdu.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        }

        //应用图片适配器
        viewModel.appListBean.observe(this) { bean ->
            val recyImage: RecyclerView = binding.recyImage
            // An empty app list hides both the label and the list, and a later non-empty result
            // shows them again with a new adapter.
            if (bean.data.isEmpty()) {
                binding.textView85.visibility = View.GONE
                binding.recyImage.visibility = View.GONE
            } else {
                binding.textView85.visibility = View.VISIBLE
                binding.recyImage.visibility = View.VISIBLE
                recyImage.adapter = ImageAdapter(bean.data)
                recyImage.layoutManager =
                    LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            }
        }
    }
    /**
     * Looks up the page info for the given tier, rebuilds the horizontal system selector from its
     * systemConfigs, requests the products for the chosen system and updates the title. The two
     * system arguments use "" as "not given": an empty string falls back to the first system,
     * while null stays null. For example, with defaults "" the name and systemStr of systemList[0]
     * are used; if the default product has no systemConfig both arguments are null, so systemName
     * and systemStr are null and the product request is sent with a null systemModel.
     */
    private fun updateVipType(specification: Int,defaultSystemStr: String? = "",defaultSystemName:String? = "") {
        Timber.e("defaultSystemStr = $defaultSystemStr")
        pageInfoList?.let { pageInfoList ->
            pageInfoList.find { it.specification == specification }?.let { currentInfo ->
                //更新系统选择器
               currentInfo.systemConfigs?.let { configs ->
                   systemList = configs // 提前赋值
                   val systemName = defaultSystemName?.let {
                       if (it.isEmpty()) {
                           systemList.get(0).systemName
                       } else {
                           defaultSystemName
                       }
                   }
                   // Tapping a system requests products again for the same tier with that system's
                   // systemStr, and the new product result replaces the product list adapter.
                   val systemAdapter = SystemComboAdapter(this, systemList,systemName) { device ->
                       fetchProductData(specification, device.systemStr)
                   }
                   binding.recyclerView.apply {
                       layoutManager = LinearLayoutManager(
                           this@VipActviity,
                           LinearLayoutManager.HORIZONTAL,
                           false
                       )
                       adapter = systemAdapter
                   }
                   val systemStr = defaultSystemStr?.let {
                       if (it.isEmpty()) {
                           systemList.get(0).systemStr
                       } else {
                           defaultSystemStr
                       }
                   }
                   Timber.e("systemStr = $systemStr")
                   fetchProductData(specification, systemStr)
               }
                // 为当前VIP类型更新标题和图片
                updateTitleType(specification)
            }
        }
    }

    /**
     * Requests the hardware config for the selected product's specification, deviceFactory and
     * systemModel. The config arrives as a JSON string; an empty string or one that fails to parse
     * hides the spec panel, otherwise it is shown with four labels.
     */
    fun versionDesc(packageInfo : NewcdProductBean.Data){
        // 创建了一个作用域较广的协程块，可以在其中执行网络请求等异步操作。
        scopeNetLife {
            //这段代码会执行一个 GET 请求到指定的 URL，并附加三个参数 specification、deviceFactory 和 systemModel。
            val result = Get<ConfigModel>("api/cloud-phone/config/get"){
                param("specification",packageInfo.specification)
                param("deviceFactory",packageInfo.deviceFactory)
                param("systemModel",packageInfo.systemModel)
            }.await()
            val config = result.config

            if (config.isEmpty()){
                binding.constraintLayout2.visibility = View.GONE
            }else{
                try {
                    binding.constraintLayout2.visibility = View.VISIBLE
                    val jsonObject = JSONObject(config)
                    // 使用 optString 方法获取字段值，如果字段不存在或者是其他类型(不包括字符串)，则返回一个空字符串.
                    val cpu = jsonObject.optString("cpu")
                    val ram = jsonObject.optString("ram")
                    val storage = jsonObject.optString("storage")
                    val resolution = jsonObject.optString("resolution")

                    // For example cpu "8", ram "12", storage "128", resolution "1080" show as 8核,
                    // 12G运存, 128G储存 and 1080P; a missing field gives an empty number before the
                    // unit.
                    binding.tvCore.text = "$cpu" + "核"
                    binding.tvMemory.text = "$ram" + "G运存"
                    binding.tvStockpile.text = "$storage" + "G储存"
                    binding.tvFps.text = "$resolution" + "P"
                } catch (e: JSONException) {
                    binding.constraintLayout2.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Builds the product query for one tier and system, using the same platform value 1 as the
     * pre-product request and orderType 1, and hands it to the view model; results arrive through
     * the newcdProductBean observer.
     */
    private fun fetchProductData(
        specification: Int,
        systemStr: String?
    ) {

        val json = JsonObject().apply {
            addProperty("platform", 1)
            addProperty("specification", specification)
            addProperty("systemModel", systemStr)
            addProperty("orderType", 1)
        }
        viewModel.fetchnewcdProductBean(json)
    }

    /**
     * Tiers 1, 2 and 3 each get their own cover image and tagline; any other value falls back to
     * the tier 2 image and text.
     */
    private fun updateTitleType(specification: Int) {
        // 获取预定义的VIP类型属性
         when (specification) {
            1 -> renewalTypeAttributes(
                R.mipmap.silver_image,
                "功能齐全，高性价比，办公娱乐首选"
            )
            2 -> renewalTypeAttributes(
                R.mipmap.titlen_ame,
                "海量游戏应用流畅运行，挂机首选"
            )
            3->renewalTypeAttributes(
                R.mipmap.king_image,
                "顶级配置，超强新体验"
            )
            else -> renewalTypeAttributes(
                R.mipmap.titlen_ame,
                "海量游戏应用流畅运行，挂机首选"
            )
        }
    }
    /**
     * 刷新页面封面和功能标签
     *
     * @param titleImageAttr 图片属性
     * @param message 标识属性
     */
    private fun renewalTypeAttributes( titleImageAttr: Int,  message: String) {
        //封面图片
        binding.imageView24.setImageResource(titleImageAttr)
        binding.textView80.setText(message)

    }

    private val MAX_NUM = 100 //最大购买数量
    private val MIN_NUM = 1   //最小购买数量
    //初始化购买数量逻辑
    private fun initBuyNumLogic() {
        // Below 100 the count goes up by one; at 100 it stays and the bulk-purchase QR dialog is
        // requested instead.
        binding.ivNumAdd.setOnClickListener {
            val currentNum = getNum()
            if (currentNum < MAX_NUM) {
                binding.etBuyNum.setText((currentNum + 1).toString())
            } else {
                moreThan100()
            }
        }

        binding.ivNumSub.setOnClickListener {
            val currentNum = getNum()
            // Setting the text here goes through the TextWatcher, which requests a new discount
            // quote.
            if (currentNum > MIN_NUM) {
                binding.etBuyNum.setText((currentNum - 1).toString())
            } else {
                ToastUtil.showShortToast("最小购买数量为 $MIN_NUM")
            }
        }

        binding.etBuyNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int){
            }
            // Clamps typed values to 1..100 and then requests a discount. Calling setText inside
            // this method re-enters the watcher with the clamped text: typing 150 sets "100", the
            // nested pass sees 100, skips clamping and calls getDiscount, then the outer pass
            // shows the QR dialog and calls getDiscount again.
            override fun afterTextChanged(s: Editable?) {
                val input = s.toString()
                // An empty field is left alone so the user can clear and retype; the focus
                // listener below restores 1 when the field loses focus.
                if (input.isEmpty()) return
                // Text that does not parse as an Int, including a number too large for Int such as
                // 12345678901, is treated as 1, and the text itself is left as typed.
                val num = input.toIntOrNull() ?: MIN_NUM
                Timber.e("afterTextChanged num = $num")
                if (num > MAX_NUM) {
                    binding.etBuyNum.setText(MAX_NUM.toString())
                    binding.etBuyNum.setSelection(binding.etBuyNum.text.length) // 光标移动到末尾
                    moreThan100()
                } else if (num < MIN_NUM && input.length > 0) {
                    binding.etBuyNum.setText(MIN_NUM.toString())
                    binding.etBuyNum.setSelection(binding.etBuyNum.text.length)
                }
                //更新价格
                getDiscount()
            }
        })
        // 可选：监听焦点变化，失去焦点时再次校正（防止输入错误）
        binding.etBuyNum.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val text = binding.etBuyNum.text
                // Putting "1" in an empty field also runs the watcher, so the price is quoted for
                // one unit.
                if (text?.length == 0) {
                    binding.etBuyNum.setText(MIN_NUM.toString())
                }
            }
        }
    }
    /**
     * Parses the quantity field, falling back to MIN_NUM when it is empty or not an Int, so the
     * discount and payment calls always get a number.
     */
    fun getNum():Int{
        var num = binding.etBuyNum.getText().toString().toIntOrNull() ?: MIN_NUM
        return num
    }
    /**
     * 单独获取优惠信息
     */
    fun getDiscount() {
        // The quantity and product id are captured before the request so that, after the await,
        // they can be compared with the current values.
        scopeNetLife {
            val buyNum = getNum()
            val productId = priceID
            // 1. 发起 POST 请求并直接返回 BuyDiscountModel 对象
            val result = Post<BuyDiscountModel>("order/discount/compute") {
                json(
                    "buyNum" to buyNum,
                    "productId" to productId
                )
            }.await()
            // A newer quantity or product has been chosen since this request; its own request shows the price.
            if (buyNum != getNum() || productId != priceID) return@scopeNetLife
            // 2. 直接使用返回的对象进行 UI 更新
            binding.tvMoney.text = result.finalTotalPrice.toString()

            if (result.hasDiscount) {
                binding.tvDiscount.visibility = View.VISIBLE
                // The rate goes through its string form into BigDecimal and is multiplied by
                // "10.0", avoiding binary double expansion; for example 0.85 becomes 8.500, shown
                // as 多台优惠，8.500折.
                binding.tvDiscount.text = "多台优惠，${BigDecimal(result.totalDiscountRate.toString()).multiply(BigDecimal(10.0.toString()))}折"
            } else {
                binding.tvDiscount.visibility = View.GONE
            }
        }
    }
    /**
     * Asks for a QR code for bulk buyers and shows it in a dialog only when the returned info text
     * is non-empty; reaching the 100 limit by button or typing calls this.
     */
    private fun moreThan100(){
        //获取企微二维码
        scopeNetLife {
            val result = Post<PromoteQrcodeModel>("cdFunction/KCode").await()
            if (result.info.length > 0) {
                val promoteQrcodeDialog = PromoteQrcodeDialog(this@VipActviity, "大批量购买可扫码添加企微", result.info)
                promoteQrcodeDialog.show()
            }

        }
    }

    /**
     * With the transparent status bar set up by initImmersionBar, the content would draw under the
     * status bar, so the statusBarHeight view gets a top margin equal to its height.
     */
    private fun setStatusBarMargin() {
        val statusBarHeight = getStatusBarHeight()
        val layoutParams = binding.statusBarHeight.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = statusBarHeight
        binding.statusBarHeight.layoutParams = layoutParams
    }
    private fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()  // 透明状态栏
            .statusBarDarkFont(true)  // 深色字体
            .keyboardEnable(true)     // 键盘模式
            .navigationBarColor(R.color.black) // 导航栏颜色
            .navigationBarDarkIcon(true) // 导航栏图标深色
            .init()
    }
    // 获取状态栏高度的方法
    private fun getStatusBarHeight(): Int {
        var result = 0
        // If the platform dimension is not found the identifier is 0, and the margin stays 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }
    //设置协议
    private fun setAgreementTextView() {
        val text = "阅读并同意" +
                "《用户协议》" +
                "和" +
                "《隐私协议》" +
                "。"

        val ssb = SpannableStringBuilder()
        ssb.append(text)

        // Offsets 5 to 11 cover 《用户协议》 after the five characters of 阅读并同意, and 12 to 18 cover
        // 《隐私协议》 after 和; changing the text means recomputing both ranges.
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@VipActviity, AgreementActivity::class.java)
                // The two spans differ only in this extra, 1 from the user-agreement link and 2
                // from the privacy link, which AgreementActivity receives.
                intent.putExtra("type", 1)
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Links are drawn in buycolor without underline, in place of the default link
                // style.
                ds.color = resources.getColor(R.color.buycolor)
                ds.isUnderlineText = false
            }
        }, 5, 11, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)

        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@VipActviity, AgreementActivity::class.java)
                intent.putExtra("type", 2)
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.buycolor)
                ds.isUnderlineText = false
            }
        }, 12, 18, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)


        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so
        // neither agreement link would open.
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding.tvAgreement.text = ssb
        //去除长按文字选择的颜色,背景色
        binding.tvAgreement.highlightColor = Color.parseColor("#00000000")
    }
}
