/*
 * Shows a help screen where help topics appear as tabs, each tab's problem list fills a
 * RecyclerView, and a search field switches the same list to search results. initView builds the
 * binding and HelpViewModel, registers the LiveData observers, and wires the buttons and the text
 * watcher. Fetches come from onResume, tab selection and the debounced watcher, and the observers
 * redraw the tabs, the list and the empty view cons. Because _binding and helpViewModel are
 * lateinit, initView must run before onResume reads them. The title bar's right text opens a
 * WeChat customer service chat.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.cloudphone.interfaces.BaseTitleRightTextViewClickListener
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.databinding.ActivityHelpBinding
import com.belmetor.cloudphone.ui.adapter.HelpSearchAdapter
import com.belmetor.cloudphone.ui.adapter.ProblemAdapter
import com.belmetor.cloudphone.ui.viewmodel.HelpViewModel
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory
import com.belmetor.cloudphone.utils.ToastUtil

class HelpActivity : BaseActivity(), BaseTitleRightTextViewClickListener {
    /**
     * Assigned only in initView through ProductViewModelFactory, so any access before initView
     * throws.
     */
    lateinit var helpViewModel: HelpViewModel

    /**
     * Bound to the main looper so the delayed search runnable can touch views directly.
     */
    private val handler = Handler(Looper.getMainLooper())

    private lateinit var problemAdapter: ProblemAdapter
    private lateinit var helpSearchAdapter: HelpSearchAdapter

    private lateinit var _binding: ActivityHelpBinding

    /**
     * Holds the one pending search, so each new edit can cancel the previous one before posting
     * its own.
     */
    private var runnable: Runnable? = null

    override fun getLayoutView(): Int {
        return R.layout.activity_help
    }

    override fun initView() {
        _binding = ActivityHelpBinding.inflate(layoutInflater)
        // The activity_help layout from getLayoutView supplies lay_content, and the inflated
        // binding replaces whatever that container held.
        val FrameLayout = findViewById<FrameLayout>(R.id.lay_content)
        FrameLayout.removeAllViews()
        FrameLayout.addView(_binding.root)

        val product = ProductRepository()
        val viewModelFactory = ProductViewModelFactory(NetworkManager(product))
        // The provider is scoped to this activity and creates the view model through the factory
        // the first time it is requested.
        helpViewModel = ViewModelProvider(this, viewModelFactory)[HelpViewModel::class.java]


        setTitleText("反馈帮助")
        setLayAllBackgroundColor_1(R.color.grey)
        setTitleRightTextView(true,"在线客服")


        hideKeyboard(_binding.root)

        val listener : BaseTitleRightTextViewClickListener = this
        setTitleRightTextViewClickListener(listener)

        // Observers are registered before onResume triggers the first fetch.
        observeHelpData()

        _binding.next.setOnClickListener {
            // Clearing the text fires afterTextChanged with empty text, so a title reload is
            // posted. It also makes onResume's empty-text check pass when the user returns.
            _binding.editText.setText(null)
            startActivity(Intent(this, FeedbackActivity::class.java))

        }

        _binding.search.setOnClickListener {
            hideKeyboard()
        }

        _binding.editText.addTextChangedListener(object : TextWatcher {
            // Works as a debounce: typing "abc" quickly cancels the runnables for "a" and "ab",
            // and only the one posted after "c" runs 500 ms later, sending {"keyWord":"abc"}.
            override fun afterTextChanged(editable: Editable?) {
                // 移除之前的Runnable，防止重复触发
                runnable?.let { handler.removeCallbacks(it) }

                // 定义新的Runnable，用于处理文本变化
                runnable = Runnable {
                    val searchText = editable.toString()
                    if (searchText.isNotEmpty()) {
                        val data = JsonObject().apply {
                            addProperty("keyWord", searchText)
                        }
                        helpViewModel.fetchhelpSearch(data)
                    } else {
                        // Empty text leaves search mode by restoring the tabs and the list and
                        // reloading the titles.
                        _binding.cons.visibility = View.GONE
                        _binding.tabLayout.visibility = View.VISIBLE
                        _binding.RecyclerView.visibility = View.VISIBLE
                        helpViewModel.fetchhelpTitle()
                    }
                }

                // 延迟500ms后执行runnable中的代码
                handler.postDelayed(runnable!!, 500)
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // 不需要实现
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // 不需要实现
            }
        })



    }

    private fun observeHelpData(){
        helpViewModel.helpTitle.observe(this, Observer { items ->

            _binding.tabLayout.removeAllTabs()

            if (items.isNotEmpty()) {

                _binding.cons.visibility  = View.GONE

                for (item in items) {
                    val tab = _binding.tabLayout.newTab().setText(item.title)
                    _binding.tabLayout.addTab(tab)
                }
                // Runs after the tabs are added because it walks the tab views that exist at that
                // moment.
                setTabItemMargins(_binding.tabLayout, 12,12)

                // Adding tabs happens before the listener is attached, so nothing fires for the
                // first tab. This explicit fetch loads its list.
                val data = JsonObject().apply {
                    addProperty("lineId", items[0].id)
                }
                helpViewModel.fetchnewhelp(data)

                // Without clearing, every reload would stack another listener, and each click
                // would fetch once per stacked listener.
                _binding.tabLayout.clearOnTabSelectedListeners()
                _binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // A null tab falls back to index 0, and getOrNull skips the fetch if the
                        // position exceeds the items captured by this emission.
                        val selectedTabIndex = tab?.position?:0
                        val selectedItem = items.getOrNull(selectedTabIndex)
                        selectedItem?.let {
                            // 当标签被选中时发起数据获取
                            val data = JsonObject().apply {
                                addProperty("lineId", it.id)
                            }
                            helpViewModel.fetchnewhelp(data)
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {}
                    override fun onTabReselected(tab: TabLayout.Tab?) {}
                })
            }else{
                _binding.cons.visibility  = View.VISIBLE
            }
        })

        helpViewModel.newhelp.observe(this, Observer { items ->
            if (items.isNotEmpty()) {
                _binding.cons.visibility  = View.GONE
                // A new adapter replaces the list on every non-empty emission. An empty emission
                // only shows cons and leaves the old list in place.
                problemAdapter = ProblemAdapter(items)
                _binding.RecyclerView.layoutManager = LinearLayoutManager(this)
                _binding.RecyclerView.adapter = problemAdapter
            }else{
                _binding.cons.visibility  = View.VISIBLE
            }
        })

        helpViewModel.helpSearch.observe(this, Observer { items ->

            if (items.isNotEmpty()) {
                _binding.cons.visibility  = View.GONE
                // Search results hide the tabs. An empty result also hides the list so that only
                // cons remains.
                _binding.tabLayout.visibility  = View.GONE
                _binding.RecyclerView.visibility  = View.VISIBLE
                helpSearchAdapter = HelpSearchAdapter(items)
                _binding.RecyclerView.layoutManager = LinearLayoutManager(this)
                _binding.RecyclerView.adapter = helpSearchAdapter
            }else{
                _binding.cons.visibility  = View.VISIBLE
                _binding.tabLayout.visibility  = View.GONE
                _binding.RecyclerView.visibility  = View.GONE
            }
        })

    }

    /**
     * Runs on every return to this screen, for example after FeedbackActivity, which reloads tabs
     * and the first tab's list unless search text is showing.
     */
    override fun onResume() {
        super.onResume()
        // Skips the reload while search text is present, so returning to the screen keeps the
        // search results.
        if (_binding.editText.text.isNullOrEmpty()) {
            helpViewModel.fetchhelpTitle()
        }
    }

    private fun setTabItemMargins(tabLayout: TabLayout, leftMargin: Int, rightMargin: Int) {
        // Assumes the TabLayout's first child is the LinearLayout strip that holds the tab views.
        // setMargins takes pixels, so 12 means 12 px on every density.
        val tabs = tabLayout.getChildAt(0) as LinearLayout
        for (i in 0 until tabs.childCount) {
            val tab = tabs.getChildAt(i)
            val layoutParams = tab.layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(leftMargin, 12, rightMargin, 12)
            tab.layoutParams = layoutParams
        }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocusView = window?.currentFocus
        // Nothing is hidden when no view in the window has focus.
        if (currentFocusView != null) {
            imm.hideSoftInputFromWindow(currentFocusView.windowToken, 0)
        }
    }

    override fun onRightTextViewClicked() {

        // The app ID is passed to createWXAPI, and the request below carries corpId and the
        // service chat URL.
        val wxkey = "YOUR_WECHAT_APP_ID"

        val api: IWXAPI = WXAPIFactory.createWXAPI(this, wxkey)
        // 检查是否安装了微信
        if (!api.isWXAppInstalled) {
            // 如果未安装微信，提示用户安装
            ToastUtil.showShortToast("请先安装微信")
            // Returns before the version check, so no request is built without the app.
            return
        }
        // 检查微信版本是否支持客服会话功能
        if (api.wxAppSupportAPI >= 0x2800073A) {
            // 构建打开客服会话的请求对象
            val req = WXOpenCustomerServiceChat.Req().apply {
                corpId = "YOUR_CORP_ID"
                // 客服链接
                url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
            }
            // Hands the request to the WeChat app, which opens the chat at the given URL.
            api.sendReq(req)
        } else {
            // 当前微信版本不支持客服会话功能，提示用户
            Toast.makeText(this, "当前微信版本不支持客服会话", Toast.LENGTH_SHORT).show()
        }




    }
}
