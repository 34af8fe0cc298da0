/*
 * Shows a tabbed list of information items with a debounced keyword search, and opens a web view
 * for whichever item is tapped. initView binds the view, builds the view model through a manual
 * factory and requests the titles, then registers the observers. Each title emission rebuilds the
 * tabs and loads the first tab's items. Typing swaps the tab list for search results, and clearing
 * the box restores it. Every item click requests detail data, and each detail emission starts
 * WebViewActivity. The handler and the runnable field carry the pending search between keystrokes.
 */
package com.belmetor.cloudphone.ui.view.fragment

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseFragment
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.databinding.FragmentInformationBinding
import com.belmetor.cloudphone.ui.adapter.ProblemAdapter_information
import com.belmetor.cloudphone.ui.adapter.ProblemAdapter_informationSearch
import com.belmetor.cloudphone.ui.view.activity.WebViewActivity
import com.belmetor.cloudphone.ui.viewmodel.InformationFragmentViewModel
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory

class InformationFragment : BaseFragment() {
    /**
     * Assigned in initView, so every observer and listener below depends on initView having run
     * first.
     */
    private lateinit var _binding: FragmentInformationBinding


    lateinit var informationFragmentViewModel: InformationFragmentViewModel

    private var isLoading = false
    /**
     * Replaced with a fresh adapter each time a non-empty item list arrives.
     */
    private lateinit var problemAdapter: ProblemAdapter_information

    // 创建 Handler，放在类属性
    private val handler = android.os.Handler(android.os.Looper.getMainLooper())
    /**
     * Keeps the pending search so the next keystroke can cancel it before it runs.
     */
    private var runnable: Runnable? = null

    override fun initView(rootView: View) {
        _binding = FragmentInformationBinding.bind(rootView)

        // 手动创建 Factory
        val repository = ProductRepository()
        val networkManager = NetworkManager(repository)
        // The factory hands this NetworkManager to the view model, since ViewModelProvider cannot
        // build it without arguments.
        val factory = ProductViewModelFactory(networkManager)

        // 创建ViewModel实例
        informationFragmentViewModel =
            ViewModelProvider(this, factory).get(InformationFragmentViewModel::class.java)

        icon(false)
        iconImage(R.mipmap.info_100)
        background("#F1F6FF")


        // 初始化数据
        informationFragmentViewModel.fetchinformationTitle()


        // Observers are tied to viewLifecycleOwner, so a title result that arrives after the fetch
        // above is still delivered once the view is active.
        observeSpeedData()

        _binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Debounce example: typing "a" posts a search for 500 ms later. Typing "b" 200 ms
            // after that removes the pending search and posts a new one, so only "ab" is searched,
            // 700 ms after the first key.
            override fun afterTextChanged(editable: Editable?) {
                // 取消之前的请求（防抖）
                runnable?.let { handler.removeCallbacks(it) }

                // 延迟 500ms 执行搜索（防抖时间）
                runnable = Runnable {
                    // Reads the text when the runnable fires, not when it was posted.
                    val keyword = editable?.toString() ?: ""
                    // An empty box never sends an empty keyWord. It restores the default tab view
                    // instead.
                    if (keyword.isNotEmpty()) {
                        // 调用搜索接口
                        val json = JsonObject()
                        json.addProperty("keyWord", keyword)
                        informationFragmentViewModel.fetchinformationSearch(json)
                        Log.e("王小明", "执行搜索请求")
                    } else {
                        // 搜索框为空：显示默认内容
                        resetToDefaultView()
                        Log.e("王小明", "执行重置")
                    }
                }

                handler.postDelayed(runnable!!, 500)
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })




        // Only hides the keyboard, and only when a view has focus. Searching is driven by the text
        // watcher alone.
        _binding.souso.setOnClickListener {
            val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val window = requireActivity().window
            window?.currentFocus?.let {
                inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }
    }

    private fun observeSpeedData() {
        informationFragmentViewModel.informationTitle.observe(viewLifecycleOwner) { data ->

            _binding.tabLayout.clearOnTabSelectedListeners()
            _binding.tabLayout.removeAllTabs() // 清空已有
            for (item in data) {
                _binding.tabLayout.addTab(_binding.tabLayout.newTab().setText(item.title))
            }


            // 设置 Tab 间距
            setTabItemMargins(_binding.tabLayout, 12, 12)

            val json = JsonObject()
            // The first tab is loaded explicitly because the selection listener is attached only
            // after that tab is auto-selected. An empty title list loads nothing.
            data.firstOrNull()?.let {
                json.addProperty("lineId", it.id)
                informationFragmentViewModel.fetchnewinformation(json)
            }



            // 监听切换事件
            _binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab falls back to position 0. getOrNull skips any position beyond the
                    // data.
                    val pos = tab?.position ?: 0
                    val item = data.getOrNull(pos)
                    item?.let {

                        val json = JsonObject()
                        json.addProperty("lineId", item.id)
                        informationFragmentViewModel.fetchnewinformation(json)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}
                override fun onTabUnselected(tab: TabLayout.Tab?) {}
            })
        }

        informationFragmentViewModel.newinformation.observe(viewLifecycleOwner) { data ->

            if(data.size >0){
                _binding.cons.visibility= View.GONE
                _binding.RecyclerView.visibility= View.VISIBLE
                // A tapped item's id is sent as informationId. The answer arrives through the
                // definiteInformation observer.
                problemAdapter = ProblemAdapter_information(data) { id ->

                    val json = JsonObject()
                    json.addProperty("informationId", id)
                    informationFragmentViewModel.fetchdefiniteInformation(json)
                }
                _binding.RecyclerView.layoutManager = LinearLayoutManager(context)
                _binding.RecyclerView.adapter = problemAdapter
            }else{
                _binding.cons.visibility= View.VISIBLE
                _binding.RecyclerView.visibility= View.GONE
            }






        }



        informationFragmentViewModel.informationSearch.observe(viewLifecycleOwner) { data ->



            if (data.isNullOrEmpty()) {
                // 搜索结果为空
                _binding.cons.visibility = View.VISIBLE
                _binding.recy.visibility = View.GONE
                _binding.tabLayout.visibility = View.INVISIBLE
                _binding.RecyclerView.visibility = View.GONE
            } else {
                // 有搜索结果
                _binding.cons.visibility = View.GONE
                _binding.recy.visibility = View.VISIBLE
                _binding.tabLayout.visibility = View.GONE
                _binding.RecyclerView.visibility = View.GONE

                // 搜索列表适配器
                _binding.recy.layoutManager = LinearLayoutManager(requireContext())
                val adapter = ProblemAdapter_informationSearch(data) { id ->
                    val json = JsonObject()
                    // Here the id is sent as a string, while the tab list's click handler passes
                    // its id unconverted.
                    json.addProperty("informationId", id.toString())
                    informationFragmentViewModel.fetchdefiniteInformation(json)
                }
                _binding.recy.adapter = adapter
            }
        }





        // Every emission starts a new WebViewActivity, carrying the data under the
        // "definite_information" extra.
        informationFragmentViewModel.definiteInformation.observe(viewLifecycleOwner) { data ->
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("definite_information", data)
            startActivity(intent)
        }

    }


    /**
     * Refetching the titles rebuilds the tabs through the title observer, and that in turn reloads
     * the first tab's list.
     */
    private fun resetToDefaultView() {

        informationFragmentViewModel. fetchinformationTitle()
        _binding.recy.visibility = View.GONE
        _binding.tabLayout.visibility = View.VISIBLE
        _binding.RecyclerView.visibility = View.VISIBLE
        _binding.cons.visibility = View.GONE
    }


    /**
     * 动态设置 TabLayout 每个 item 的外边距（上下固定为 12）
     * @param tabLayout TabLayout
     * @param leftMargin 左边距
     * @param rightMargin 右边距
     */
    private fun setTabItemMargins(
        tabLayout: TabLayout,
        leftMargin: Int,
        rightMargin: Int
    ) {
        // Expects the tab views to be the children of the TabLayout's first child, which must be a
        // LinearLayout. Top and bottom margins are fixed at 12 px whatever the arguments are.
        val tabStrip = tabLayout.getChildAt(0) as LinearLayout

        for (i in 0 until tabStrip.childCount) {
            val tabView = tabStrip.getChildAt(i)

            val params = tabView.layoutParams as LinearLayout.LayoutParams
            params.setMargins(leftMargin, 12, rightMargin, 12)
            tabView.layoutParams = params
        }
    }

    /**
     * Supplies the layout resource whose root view is later passed to initView for binding.
     */
    override fun getLayoutView(): Int {
        return R.layout.fragment_information
    }


    override fun onResume() {
        super.onResume()
    }
}
