/*
 * Shows a purchase screen where the user picks a product, sets a quantity, accepts the agreements
 * and pays. On creation it builds a ViewModel through a factory, wires the quantity stepper, the
 * agreement text and the product observer, then requests the product list. When the list arrives,
 * the observer fills the RecyclerView and selects the first product. The stepper, the item clicks
 * and the pay button share the fields price and priceID and the quantity text in textView. The pay
 * button does nothing past a toast until the agreement toggle sets isSelect.
 */
package com.belmetor.cloudphone.ui.view.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonObject
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.ProductBean
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.databinding.FragmentVip1Binding
import com.belmetor.cloudphone.ui.adapter.FoundAdapter
import com.belmetor.cloudphone.ui.view.activity.AgreementActivity
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory
import com.belmetor.cloudphone.ui.viewmodel.Vip_1FragmentViewModel
import com.belmetor.cloudphone.utils.PayHelper
import com.belmetor.cloudphone.utils.PaymentDialog
import com.belmetor.cloudphone.utils.ToastUtil
import java.math.BigDecimal

class Vip_1Fragemt : Fragment() {

    lateinit var _binding : FragmentVip1Binding
    private lateinit var vip_1FragmentViewModel: Vip_1FragmentViewModel
    private var isSelect = false

    private lateinit var adapter: FoundAdapter

    /**
     * Unit price of the selected product, which totalText multiplies by the quantity.
     */
    var price = 0.0

    /**
     * Id of the selected product passed to PayHelper; it stays 0 until the product list arrives.
     */
    var priceID  = 0


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVip1Binding.inflate(inflater, container, false)

        // 创建 ViewModelFactory
        val factory = ProductViewModelFactory(NetworkManager(ProductRepository()))
        // A factory is needed because the ViewModel is built with a NetworkManager argument; the
        // provider scopes it to this fragment.
        vip_1FragmentViewModel = ViewModelProvider(this, factory)[Vip_1FragmentViewModel::class.java]

        _binding.recy.layoutManager = LinearLayoutManager(requireContext())

        Addersandsubtractors()
        setAgreementTextView()
        observeSpeedData()

        val jsonObject = JsonObject()
        jsonObject.addProperty("platform","1")
        jsonObject.addProperty("specification","1")
        // The request is sent after observeSpeedData has registered its observer, and its result
        // comes back through cdProduct.
        vip_1FragmentViewModel.fetchsendCode(jsonObject)




        _binding.button2.setOnClickListener {
            if (!isSelect) {
                ToastUtil.showShortToast("请阅读并同意协议")
                return@setOnClickListener
            }

            // The quantity is read back from the stepper's text rather than from the stepper's own
            // counter.
            val valueAsInt = _binding.textView.text.toString().toInt()
            Log.e("1111111",priceID.toString())
            Log.e("11111111111",valueAsInt.toString())

            val dialog = PaymentDialog(requireContext(),object : PaymentDialog.OnPaymentOptionClickListener {
                override fun onWeChatPayClick() {

                   // The WeChat option passes channel 2 and the Alipay option passes 1, each with
                   // the current product id and quantity.
                   PayHelper.getInstance().pay(requireContext(),2,priceID,valueAsInt)

                }

                override fun onAliPayClick() {
                    PayHelper.getInstance().pay(requireContext(),1,priceID,valueAsInt)

                }
            })
            dialog.show()
        }

        // Each tap flips isSelect and swaps the checkbox icon to match.
        _binding.imageView43.setOnClickListener {
            if (isSelect){
                isSelect = false
                _binding.imageView43.setImageResource(R.mipmap.ic_unselected)

            }else{
                isSelect = true
                _binding.imageView43.setImageResource(R.mipmap.ic_selected)
            }
        }

        return _binding.root
    }

    private fun observeSpeedData() {
        // Every emission builds a new adapter, which replaces both the list and its click
        // listener.
        vip_1FragmentViewModel.cdProduct.observe(viewLifecycleOwner) { productDate ->

            adapter = FoundAdapter(productDate)
            _binding.recy.adapter = adapter
            _binding.recy.isNestedScrollingEnabled = false
            // When the list is not empty, the first product
            // starts selected and its single-unit price is shown whatever the current quantity.
            if (productDate.isNotEmpty()) {
                price = productDate[0].price
                priceID = productDate[0].id
                _binding.textView53.text = "￥${productDate[0].price}元"
            }

            adapter.setOnItemClickListener(object : FoundAdapter.OnItemClickListener {
                override fun onItemClick(item: ProductBean.ProductBeanItem, position: Int) {
                    // 在这里处理点击事件
                    val valueAsInt = _binding.textView.text.toString().toInt()
                    // The total is computed in double arithmetic, so a price of 30.0 with quantity
                    // 2 shows "￥60.0元".
                    _binding.textView53.text = "￥${item.price*valueAsInt}元"

                    // Price is updated after the text, so later stepper presses total with the
                    // newly chosen price.
                    price = item.price
                    priceID = item.id
                }
            })
        }
    }

    private fun setAgreementTextView() {
        val ss = SpannableStringBuilder()

        // 添加文本
        ss.append("阅读并同意《用户协议》和《隐私协议》。")

        // 添加点击事件
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(requireContext(), AgreementActivity::class.java)
                intent.putExtra("type", 1)

                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // 修改文字的颜色
                ds.color = resources.getColor(R.color.seni_1)  // 设置文字颜色

                ds.isUnderlineText = false  // 不显示下划线
            }
        }, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)  // 指定点击的范围

        // Characters 12 to 17 are the second bracketed title and open type 2.
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(requireContext(), AgreementActivity::class.java)
                intent.putExtra("type", 2)
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // 修改文字的颜色
                ds.color = resources.getColor(R.color.seni_1)  // 设置文字颜色

                ds.isUnderlineText = false  // 不显示下划线
            }
        }, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 设置点击事件
        _binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()

        // 设置文本
        _binding.tvAgreement.text = ss

        // A transparent highlight stops the tapped span from being tinted.
        _binding.tvAgreement.highlightColor = Color.parseColor("#00000000")
    }

    /**
     * The price goes through its string form into BigDecimal so the product prints as written; for
     * example, 19.9 times 3 gives "59.7".
     */
    private fun totalText(value: Int): String =
        BigDecimal(price.toString()).multiply(BigDecimal(value)).toPlainString()

    private fun Addersandsubtractors() {

        // This counter is captured by both listeners and lives for the view's lifetime; changing
        // products does not reset it.
        var value = 1  // 初始值

        _binding.imageView41.setOnClickListener {
            // The quantity floor is 1; pressing minus at 1 rewrites "1" and shows a toast instead
            // of decrementing.
            if (value == 1) {
                _binding.textView.text = "1"
                ToastUtil.showShortToast("数量不能小于1")
            } else {
                value--
                _binding.textView.text = value.toString()
                _binding.textView53.text = "￥${totalText(value)}元"
            }
        }

        _binding.imageView42.setOnClickListener {
            // The plus button has no upper limit.
            value++
            _binding.textView.text = value.toString()
            _binding.textView53.text = "￥${totalText(value)}元"
        }

    }


}
