/*
 * Shows a purchasable product list, lets the user choose an item and a quantity, and starts
 * payment through one of two channels. The ViewModel's cdProduct LiveData fills the RecyclerView
 * and picks the first item. Item clicks replace price and priceID, which the quantity buttons use
 * for the total and the pay button passes to PayHelper. The quantity lives in a counter inside
 * Addersandsubtractors and is mirrored into textView, which the pay button and item clicks parse.
 * Payment is refused until the agreement toggle has set isSelect to true.
 */
package com.belmetor.cloudphone.ui.view.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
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
import com.belmetor.cloudphone.databinding.FragmentVip2Binding
import com.belmetor.cloudphone.ui.adapter.StandAdapter
import com.belmetor.cloudphone.ui.view.activity.AgreementActivity
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory
import com.belmetor.cloudphone.ui.viewmodel.Vip_2FragmentViewModel
import com.belmetor.cloudphone.utils.PayHelper
import com.belmetor.cloudphone.utils.PaymentDialog
import com.belmetor.cloudphone.utils.ToastUtil

class Vip_2Fragemt : Fragment() {
    private lateinit var vip_2FragmentViewModel: Vip_2FragmentViewModel
    lateinit var _binding: FragmentVip2Binding
    private lateinit var adapter: StandAdapter
    /**
     * Tracks the agreement toggle on imageView43. It starts false, so the pay button shows a toast
     * and returns until the user taps the toggle.
     */
    private var isSelect = false
    /**
     * The unit price and id of the chosen item. They start at 0.0 and 0 until the product list
     * arrives.
     */
    var price = 0.0
    var priceID = 0
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVip2Binding.inflate(inflater,container,false)
        // 初始化 ViewModel
        val factory = ProductViewModelFactory(NetworkManager(ProductRepository()))
        // Scoped to this fragment, so the provider returns the same ViewModel while the fragment
        // lives. The factory supplies its NetworkManager dependency.
        vip_2FragmentViewModel = ViewModelProvider(this, factory)[Vip_2FragmentViewModel::class.java]
        _binding.recy.layoutManager = LinearLayoutManager(requireContext())

        // These listeners exist before any product data arrives. A plus tap then shows i * 0.0,
        // for example "￥0.0元" at quantity 2.
        Addersandsubtractors()

        setAgreementTextView()
        //!--观察虚拟手机数据---
        observeSpeedData()
        // 获取规格列表数据
        val param = JsonObject().apply {
            addProperty("platform", "1")
            addProperty("specification", "2")
        }
        // The response is delivered through cdProduct and handled in observeSpeedData.
        vip_2FragmentViewModel.fetchsendCode(param)
        _binding.button2.setOnClickListener {
            if(!isSelect)
            {
                ToastUtil.showShortToast("请阅读并同意协议")
                return@setOnClickListener
            }
            // The quantity is parsed from the displayed text, not from the counter in
            // Addersandsubtractors, which writes that text on each change.
            var i =  Integer.parseInt( _binding.textView.text.toString())
            Log.e("222222",priceID.toString())
            Log.e("2222222222",i.toString())

            var dialog =
                com.belmetor.cloudphone.utils.PaymentDialog(
                    requireContext(),
                    object : PaymentDialog.OnPaymentOptionClickListener {
                        override fun onWeChatPayClick() {
                            // Channel code 2 is sent for WeChat and 1 for Alipay, together with
                            // the chosen item id and the quantity.
                            PayHelper.getInstance().pay(
                                requireContext(), 2, priceID,
                                i
                            )


                        }

                        override fun onAliPayClick() {
                            //支付宝
                            PayHelper.getInstance().pay(
                                requireContext(), 1, priceID,
                                i
                            )
                        }

                    })
            dialog.show()
        }
        _binding.imageView43.setOnClickListener {
            if (isSelect)
            {
                isSelect = false
                _binding.imageView43.setImageResource(R.mipmap.ic_unselected)
            }else
            {
                isSelect = true
                _binding.imageView43.setImageResource(R.mipmap.ic_selected)
            }
        }
        return _binding.root
    }

    private fun observeSpeedData() {
        // Each emission builds a new adapter and resets the selection to the first item,
        // discarding an earlier item click.
        vip_2FragmentViewModel.cdProduct.observe(viewLifecycleOwner) { speedItems ->
                adapter = StandAdapter(speedItems)
            _binding.recy.adapter= adapter
            _binding.recy.isNestedScrollingEnabled=false
            price = speedItems[0].price
            priceID = speedItems[0].id
            _binding.textView53.text ="￥${speedItems[0].price}元"
            adapter.setOnItemClickListener(object : StandAdapter.OnItemClickListener{
                override fun onItemClick(item: ProductBean.ProductBeanItem, position: Int) {
                    var si =  Integer.parseInt( _binding.textView.text.toString())
                    // The total is the item price times the displayed quantity. For example, price
                    // 10.0 at quantity 3 shows "￥30.0元".
                    _binding.textView53.text ="￥${item.price*si}元"
                    price = item.price
                    priceID = item.id
                }

            })
        }
    }
    private fun setAgreementTextView() {
        val text = "阅读并同意《用户协议》和《隐私协议》。"
        // The span offsets index this exact string. Characters 5 to 10 are 《用户协议》 and 12 to 17 are
        // 《隐私协议》, since the end index is exclusive. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        // Editing the text requires moving those offsets.
        val spannableString = SpannableStringBuilder(text)

        // 设置 "用户协议" 的点击事件
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(requireContext(), AgreementActivity::class.java)
                // AgreementActivity reads this "type" extra to choose which agreement to show.
                intent.putExtra("type", 1) // 1 表示用户协议
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.seni_1) // 设置颜色
                ds.isUnderlineText = false // 去掉下划线
            }
        }, 5, 11, 33) // "《用户协议》" 的位置

        // 设置 "隐私协议" 的点击事件
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(requireContext(), AgreementActivity::class.java)
                intent.putExtra("type", 2) // 2 表示隐私协议
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.seni_1) // 设置颜色
                ds.isUnderlineText = false // 去掉下划线
            }
        }, 12, 18, 33) // "《隐私协议》" 的位置

        // 设置 TextView 为可点击
        _binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        // Without LinkMovementMethod, taps would not reach the ClickableSpans.
        _binding.tvAgreement.text = spannableString
        _binding.tvAgreement.highlightColor = Color.parseColor("#00000000") // 去掉选中背景色
    }

    //增减数量
    private fun Addersandsubtractors() {
        // A local captured by both listeners, so it keeps its value across clicks for the life of
        // this view. It starts at 1 whatever textView initially shows.
        var i = 1
        _binding.imageView41.setOnClickListener {
            // The quantity never drops below 1. At 1, a minus tap only rewrites "1" and shows a
            // toast.
            if (i == 1) {
                _binding.textView.text = "1"
                ToastUtil.showShortToast("数量不能小于1")
            } else {
                i -= 1
                _binding.textView.text = "$i"
                _binding.textView53.text = "￥${i*price}元"
            }

        }
        _binding.imageView42.setOnClickListener {

            i += 1
            _binding.textView.text = "$i"
            // The total uses the current unit price. For example, price 12.5 after one plus tap (i
            // = 2) shows "￥25.0元".
            _binding.textView53.text = "￥${i*price}元"

        }
    }
}
