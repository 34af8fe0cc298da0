/*
 * Shows a paid product tier: it requests a product list, shows it in a list, lets the user change
 * the quantity and pick an item, and keeps a total price label up to date. The observer, the
 * plus/minus handlers and the pay button share state through the price and priceID fields and the
 * quantity shown in textView. The first product in each list from the ViewModel becomes the
 * default selection. Paying needs the agreement toggle to be on, then opens a payment dialog whose
 * choice passes the channel, priceID and quantity to PayHelper.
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
import com.belmetor.cloudphone.databinding.FragmentVip3Binding
import com.belmetor.cloudphone.ui.adapter.SeniorAdapter
import com.belmetor.cloudphone.ui.view.activity.AgreementActivity
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory
import com.belmetor.cloudphone.ui.viewmodel.Vip_3FragmentViewModel
import com.belmetor.cloudphone.utils.PayHelper
import com.belmetor.cloudphone.utils.PaymentDialog
import com.belmetor.cloudphone.utils.ToastUtil

class Vip_3Fragemt : Fragment() {
    internal lateinit var _binding: FragmentVip3Binding


    private lateinit var adapter: SeniorAdapter
    /**
     * Agreement state, changed only by the imageView43 toggle and checked before any payment
     * dialog opens.
     */
    private var isSelect = false
    /**
     * Unit price of the selected product; the plus/minus handlers multiply it by the quantity.
     */
    var price: Double = 0.0
    /**
     * Id of the selected product, later passed to PayHelper as the item to pay for.
     */
    var priceID: Int = 0
    private lateinit var vip_3FragmentViewModel: Vip_3FragmentViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View  {
        _binding = FragmentVip3Binding.inflate(inflater, container, false)

        // 然后通过工厂获取ViewModel实例
        val factory = ProductViewModelFactory(NetworkManager((ProductRepository())))
        // The provider scopes the ViewModel to this fragment and builds it through the factory, so
        // its repository-backed dependencies are passed in.
        vip_3FragmentViewModel = ViewModelProvider(this, factory).get(Vip_3FragmentViewModel::class.java)
        Addersandsubtractors()
        setAgreementTextView()
            _binding.recy.layoutManager = LinearLayoutManager(requireContext())
        // The observer is registered before the request below, so the fetched list reaches it.
        observeSpeedData()
        var j = JsonObject()
        j.addProperty("platform","1")
        j.addProperty("specification","3")
        // The body asks for the product list of platform "1" and specification "3"; the result
        // comes back through cdProduct.
        vip_3FragmentViewModel.fetchsendCode(j)


        _binding.button2.setOnClickListener { p0->
            if (!isSelect){
                ToastUtil.showShortToast("请阅读并同意协议")
                return@setOnClickListener
            }
            // Reads the quantity from the label, which the plus/minus handlers always set from
            // their own count.
            val count = Integer.parseInt(_binding.textView.text.toString())
            Log.e("222222",priceID.toString())
            Log.e("2222222222",count.toString())

            PaymentDialog(requireContext(), object : PaymentDialog.OnPaymentOptionClickListener {
                override fun onWeChatPayClick() {
                    // The first number tells PayHelper the channel: 2 for WeChat here, 1 for
                    // Alipay below.
                    PayHelper.getInstance().pay(requireContext(), 2,priceID,count)
                    // 微信支付逻辑
                }

                override fun onAliPayClick() {
                    PayHelper.getInstance().pay(requireContext(), 1,priceID,count)
                    // 支付宝支付逻辑
                }
            }).show()

        }


        // Each tap flips isSelect and swaps the icon so the image always matches the state.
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
    // 观察云机产品数据
    private fun observeSpeedData() {
        // Each new list replaces the adapter and resets the selection to the list's first item.
        vip_3FragmentViewModel.cdProduct.observe(viewLifecycleOwner) { productList ->
            // 创建并设置速率产品适配器
            adapter = SeniorAdapter(productList)
            _binding.recy.adapter = adapter
            _binding.recy.isNestedScrollingEnabled = false

            price = productList[0].price
            priceID = productList[0].id
            //给初始价格
            _binding.textView53.setText("￥"+ productList[0].price + "元")

            // 设置点击监听器
            adapter.setOnItemClickListener(object : SeniorAdapter.OnItemClickListener {
                override fun onItemClick(item: ProductBean.ProductBeanItem, position: Int) {
                    //计算价格
                    val count =  Integer.parseInt(_binding.textView.text.toString())
                    _binding.textView53.setText("￥"+ item.price * count + "元")
                    price = item.price
                    priceID = item.id
                }
            })
        }
    }

    private fun setAgreementTextView() {
        val spannableString = SpannableStringBuilder()
        // Span offsets count characters in this string: 5 to 11 covers 《用户协议》 and 12 to 18 covers
        // 《隐私协议》, with exclusive ends, so editing the text means recomputing them.
        spannableString.append("阅读并同意《用户协议》和《隐私协议》。")
        // 设置“《用户协议》”可点击部分
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // 启动用户协议 Activity
                val intent = Intent(requireContext(), AgreementActivity::class.java)
                // AgreementActivity reads this "type" extra to decide which agreement to show.
                intent.putExtra("type", 1) // 1 表示用户协议
                startActivity(intent)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.seni_1) // 设置超链接颜色
                ds.isUnderlineText = false // 设置是否显示下划线
            }
        }, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 设置“《隐私协议》”可点击部分
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // 启动隐私协议 Activity
                val intent = Intent(requireContext(), AgreementActivity::class.java)
                intent.putExtra("type", 2) // 2 表示隐私协议
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.seni_1) // 设置超链接颜色
                ds.isUnderlineText = false // 设置是否显示下划线
            }
        }, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 使用 MovementMethod 来处理点击事件
        _binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        _binding.tvAgreement.text = spannableString
        // 设置链接文本的高亮背景色为透明
        _binding.tvAgreement.setHighlightColor(Color.parseColor("#00000000"))
    }

    /**
     * Quantity is kept in a local count captured by both click lambdas, so it persists between
     * taps but is never re-read from the label. It starts at 1, and every change also rewrites the
     * label and the total.
     */
    private fun Addersandsubtractors() {
        var count = 1
        _binding.imageView41.setOnClickListener {
            // At 1 the count is not lowered: the label is set back to "1" and a toast is shown,
            // which keeps the quantity at least 1.
            if (count == 1) {
                _binding.textView.setText("1")
                ToastUtil.showShortToast("数量不能小于1")
            } else {
                count-- // 直接递减 count，不需要重新赋值
                _binding.textView.setText("$count") // 更新视图
                // With count 3 and price 20.0, one tap lowers count to 2 and shows "￥40.0元".
                _binding.textView53.setText("￥"+ count * price + "元")
            }
        }

        _binding.imageView42.setOnClickListener {
            // The count has no upper bound here, and the total uses whatever price is selected at
            // the time of the tap.
            count++ // 直接递增 count，不需要重新赋值
            _binding.textView.setText("$count") // 更新视图
            _binding.textView53.setText("￥"+ count * price + "元")
        }
    }
}
