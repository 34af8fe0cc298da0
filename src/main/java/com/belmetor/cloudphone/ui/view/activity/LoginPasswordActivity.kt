/*
 * Signs a user in with a phone number and password. initView mounts the binding into the base
 * layout's container, wires the inputs and links, and then calls observe. A tap on the login
 * button runs the input checks and sends a JSON request through LoginViewModel. Two LiveData
 * results are chained: the login result is stored and triggers a user info fetch, and the user
 * info result is saved and opens MainActivity.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.google.gson.JsonObject
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.databinding.ActivityLoginPasswordBinding
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.ui.viewmodel.LoginViewModel
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory
import com.belmetor.cloudphone.utils.AppUtils
import com.belmetor.cloudphone.utils.LoginHelper
import com.belmetor.cloudphone.utils.PasswordToggleUtils
import com.belmetor.cloudphone.utils.SPUtil
import com.belmetor.cloudphone.utils.TextWatcherUtil
import com.belmetor.cloudphone.utils.ToastUtil

class LoginPasswordActivity : BaseActivity() {

    private lateinit var loginViewModel: LoginViewModel
    override fun getLayoutView(): Int = R.layout.activity_login_password
    /**
     * Agreement checkbox state. It starts false, so the user must tap the checkbox on each new
     * screen before login is allowed.
     */
    private var isSelect = false
    private var isTimerRunning = false
    /**
     * Assigned in initView. onDestroy also reads it, so initView must have run first.
     */
    private lateinit var _binding: ActivityLoginPasswordBinding

    override fun initView() {
        // The binding is inflated on its own and put in place of lay_content's children, so the
        // base activity's title bar and extra image stay around it.
        _binding = ActivityLoginPasswordBinding.inflate(layoutInflater)
        val rootLayout = _binding.root
        val container = findViewById<FrameLayout>(R.id.lay_content)
        container.removeAllViews()
        container.addView(rootLayout)
        setTitleText("账号密码登录")
        setExtraImage(R.mipmap.upperlevel)
        hideKeyboard(rootLayout)
        val app = this
        val factory = ProductViewModelFactory(NetworkManager(ProductRepository()))
        // Scoping to the activity lets the same ViewModel instance outlive configuration changes.
        loginViewModel = ViewModelProvider(app, factory)[LoginViewModel::class.java]
        // Both fields share checkClickable, so the button style always reflects both inputs
        // together.
        TextWatcherUtil.setTextChangedListener(_binding.etPhone) {
            checkClickable()
        }
        TextWatcherUtil.setTextChangedListener(_binding.etPassword) {
            checkClickable()
        }
        setAgreementTextView()
        _binding.ivClear.setOnClickListener {
            // Clears the phone field only when it has text; an empty field gets a toast instead.
            if(_binding.etPhone.text.isNotEmpty()){
                _binding.etPhone.setText(null)
            }else{
                ToastUtil.showShortToast("已经没有内容了")
            }
        }
        _binding.tvLogin.setOnClickListener {
            val phoneNumber = _binding.etPhone.text.toString()
            val password = _binding.etPassword.text.toString()
            // Checks run in order: agreement, empty phone, phone format, empty password. The first
            // failure shows a toast and returns, so nothing is sent.
            if (!isSelect) {
                ToastUtil.showShortToast("请阅读并同意协议")
                return@setOnClickListener
            }
            // 验证手机号
            if (phoneNumber.isEmpty()) {
                ToastUtil.showShortToast("请输入手机号")
                return@setOnClickListener
            }
            if (!LoginHelper.isValidPhoneNumber(phoneNumber)) {
                ToastUtil.showShortToast("请输入正确的手机号")
                return@setOnClickListener
            }

            // 验证密码
            if (password.isEmpty()) {
                ToastUtil.showShortToast("请输入密码")
                return@setOnClickListener
            }
            // The device info string goes in the brand field, and the password is sent as typed.
            val info = AppUtils.getDeviceInfoString()
            val json = JsonObject()
            json.addProperty("brand", info)
            json.addProperty("loginType", 4)
            json.addProperty("password", password)
            json.addProperty("phone", phoneNumber)
            // The response is not handled here; observe picks it up through logiBean.
            loginViewModel.fetchlogin(json)
        }

        // The flag and the icon change together, so the image always matches isSelect.
        _binding.ivSelect.setOnClickListener {
            if (isSelect) {
                isSelect = false
                _binding.ivSelect.setImageResource(R.mipmap.ic_unselected)
            } else {
                isSelect = true
                _binding.ivSelect.setImageResource(R.mipmap.ic_selected)
            }
        }
        setPasswordVisibilityToggle(_binding.etPassword, _binding.ivPasswordVisibility,
            R.mipmap.update_3,
            R.mipmap.update_2
        )
        // Switching to code login finishes this screen, so Back does not return to it.
        _binding.tvVerify.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()

        }

        _binding.tvForget.setOnClickListener {
            startActivity(Intent(this, PasswordRetrieveActivity::class.java))
            finish()
        }
        observe()

    }

    /**
     * Must run after loginViewModel is created, which initView ensures by calling it last.
     */
    private fun observe(){
        loginViewModel.logiBean.observe(this) {
            ToastUtil.showShortToast("登录成功")
            // Token, id and phone are saved before the user info request is made.
            SPUtil.putString(this, "token", it.token)
            SPUtil.putString(this, "id", it.id)
            SPUtil.putString(this, "phone", it.phone)
            loginViewModel.fetchuserinfo()
        }

        // Navigation waits for user info, not for the login result. finish removes the login
        // screen from the back stack.
        loginViewModel.userinfo.observe(this) { userInfo ->
            KV.putUserInfo(userInfo)
            val mainintent = Intent(this, MainActivity::class.java)
            startActivity(mainintent)
            finish()
        }
    }

    private fun checkClickable() {
        // Example: phone "138" with an empty password gives my_5, and both fields filled gives
        // my_6. Only the background changes; the click listener stays active either way.
        val drawable = if (_binding.etPhone.text.isEmpty()) {
            ContextCompat.getDrawable(this, R.drawable.rounded_background_my_5)
        } else {
            if(_binding.etPassword.text.isEmpty()){
                ContextCompat.getDrawable(this, R.drawable.rounded_background_my_5)
            }else{
                ContextCompat.getDrawable(this, R.drawable.rounded_background_my_6)
            }

        }
        _binding.tvLogin.background = drawable
    }

    private fun setPasswordVisibilityToggle(
        editText: EditText,
        imageView: ImageView,
        visibleImageRes: Int,
        invisibleImageRes: Int
    ) {
        PasswordToggleUtils.setPasswordVisibilityToggle(editText, imageView, visibleImageRes, invisibleImageRes)

    }

    private fun setAgreementTextView() {
        val start = "我已阅读并同意"
        val appName = "闪电云加速器"
        val startPrivacy = "《用户协议》"
        val and = "与"
        val privacy = "《隐私协议》"
        val middle = "注册并登录。"
        // Offsets count characters: 7 + 6 gives 13, then the user agreement span is 13 to 19.
        // Adding 1 for "与" gives 20, so the privacy span is 20 to 26. These numbers only hold
        // while fulltext joins the pieces in this same order.
        val startIndex = start.length + appName.length
        val endIndex = startIndex + startPrivacy.length
        val startIndex1 = endIndex + and.length
        val endIndex1 = startIndex1 + privacy.length
        val fulltext = start + appName + startPrivacy + and + privacy + middle
        val spannableString = SpannableStringBuilder()
        spannableString.append(fulltext)
        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The type extra tells AgreementActivity which text to show: 1 here, 2 for the
                // privacy span.
                startActivity(Intent(this@LoginPasswordActivity, AgreementActivity::class.java).putExtra("type", 1))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.main_color)
                ds.isUnderlineText = false
            }
        }
        // With exclusive bounds, text inserted at either edge does not become part of the link.
        spannableString.setSpan(clickableSpan1, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 设置《隐私协议》的点击事件
        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(this@LoginPasswordActivity,AgreementActivity::class.java).putExtra("type",2))
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.main_color)
                ds.isUnderlineText = false  // 设置不显示下划线

            }

        }
        spannableString.setSpan(clickableSpan2, startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the ClickableSpans get no taps.
        _binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        _binding.tvAgreement.text = spannableString
        // A transparent highlight stops the tapped link from flashing a background colour.
        _binding.tvAgreement.highlightColor = Color.parseColor("#00000000")

    }

    /**
     * Accepts 8 to 16 characters, letters and digits only, with at least one of each. For example,
     * "abc12345" matches, while "abcdefgh" and "abc123" do not.
     */
    fun isValidPassword(password: String): Boolean {

        val regex = Regex("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,16}$")
        return regex.matches(password)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the movement method from the agreement text when the activity is destroyed.
        _binding.tvAgreement.movementMethod = null

    }


}
