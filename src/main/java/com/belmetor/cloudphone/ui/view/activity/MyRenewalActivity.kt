/*
 * Lists the user's cloud devices for renewal, filtered first by specification (chosen in
 * VipSelectorView) and then by system model (chosen in the horizontal SystemmodelAdapter strip).
 * It then passes one selected device to RenewalPackagesActivity. The ViewModel's device list
 * arrives through an observer and is copied into allDeviceList, and the first device sets the
 * starting spec and model. filterDataBySpecAndModel rebuilds the model strip and calls
 * updateDeviceList, which rebuilds the device adapter. currentSpec, selectedModel and selectedItem
 * are shared by the listeners and both filter methods, and devAdapter is assigned only inside
 * updateDeviceList.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.databinding.ActivityMyRenewalBinding
import com.belmetor.cloudphone.ui.adapter.DevAdapter
import com.belmetor.cloudphone.ui.adapter.SystemmodelAdapter
import com.belmetor.cloudphone.ui.viewmodel.MyRenewalActivityViewModel
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory
import com.belmetor.cloudphone.utils.ToastUtil
import java.io.Serializable

class MyRenewalActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMyRenewalBinding
    private lateinit var viewModel: MyRenewalActivityViewModel
    private lateinit var devAdapter: DevAdapter

    /**
     * Holds the devices from the latest successful response; both filter passes read from this
     * list and never change it.
     */
    private val allDeviceList = mutableListOf<unityDeviceListBean.Data>()
    private val filteredModels = linkedSetOf<String>() // 使用一个新集合来存储过滤后的 systemModel
    /**
     * Devices shown in devrecy. Both filter methods clear and refill it in place, and it is the
     * list handed to DevAdapter.
     */
    private val displayDevices = mutableListOf<unityDeviceListBean.Data>()

    /**
     * Compared with each device's string specification through toString, so 2 matches "2" but not
     * "02".
     */
    private var currentSpec: Int = 1
    /**
     * An empty value means no model is chosen yet; filterDataBySpecAndModel then falls back to the
     * first model for the current spec.
     */
    private var selectedModel: String = ""
    var isAllSelected = false
    /**
     * Set only by the DevAdapter callback. The buy button passes just this one device on.
     */
    private var selectedItem: unityDeviceListBean.Data? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyRenewalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupImmersionBar()
        adjustStatusBarMargin()

        initViewModel()
        initView()
        initListeners()
        initObservers()

        // Called after the observers are registered, so the response is handled by initObservers.
        viewModel.fetchunityDeviceListBean()
    }

    private fun initViewModel() {
        // The repository is wrapped in NetworkManager and given to the factory, which builds the
        // ViewModel with it.
        val factory = ProductViewModelFactory(NetworkManager(ProductRepository()))
        viewModel = ViewModelProvider(this, factory).get(MyRenewalActivityViewModel::class.java)
    }

    private fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.devrecy.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    private fun initListeners() {
        binding.buBuy.setOnClickListener {
            if (selectedItem != null) {
                val intent = Intent(this, RenewalPackagesActivity::class.java)
                // The single device is wrapped in a list and sent under the key "mutableSetOf".
                // The receiving activity has to read it back under that same key as a
                // Serializable.
                intent.putExtra("mutableSetOf", mutableListOf(selectedItem) as Serializable)
                startActivity(intent)
            } else {
                ToastUtil.showShortToast("请先选择云机")
            }
        }

        binding.button.setOnClickListener {
            startActivity(Intent(this, VipActviity::class.java))
        }

        binding.allselected.setOnClickListener {
            // The button label shows the new state, so after toggling on it offers to cancel.
            isAllSelected = !isAllSelected
            devAdapter.selectAll(isAllSelected)
            binding.allselected.text = if (isAllSelected) "取消全选" else "全选"
        }

        binding.base1.setOnClickListener {
            finish()
        }

        binding.VipSelectorView.vipSelectListener = object : VipSelectorView.OnVipSelectListener {
            override fun onVipSelected(type: Int) {
                // A new spec rebuilds the model strip and the device list, so the scroll position
                // and select-all state are reset to match.
                currentSpec = type
                Log.e("aaaaaaaaaaaaa",currentSpec.toString())
                binding.NestedScrollView.smoothScrollTo(0,0)
                filterDataBySpecAndModel()
                isAllSelected = false
                devAdapter.selectAll(false)
                binding.allselected.text="全选"
            }
        }
    }

    private fun initObservers() {
        viewModel.unityDeviceListBean.observe(this, Observer { data ->
            if (data?.code== 10000) {
                if (data.data.isNotEmpty()) {
                    binding.moren.visibility = View.GONE
                    binding.VipSelectorView.visibility = View.VISIBLE
                    binding.NestedScrollView.visibility = View.VISIBLE
                    binding.constraintLayout12.visibility = View.VISIBLE


                    allDeviceList.clear()
                    allDeviceList.addAll(data.data)

                    // 初始化 specification 和 systemModel
                    currentSpec = allDeviceList.first().specification?.toIntOrNull() ?: 1
                    selectedModel = allDeviceList.first().systemModel.orEmpty()
                    binding.VipSelectorView.setVipSelection(currentSpec)

                    filterDataBySpecAndModel()
                } else {
                    binding.moren.visibility = View.VISIBLE
                    binding.VipSelectorView.visibility=View.GONE
                    binding.constraintLayout12.visibility=View.GONE
                    binding.NestedScrollView.visibility=View.GONE

                }
            } else {
                binding.moren.visibility = View.VISIBLE
                binding.VipSelectorView.visibility=View.GONE
                binding.constraintLayout12.visibility=View.GONE
                binding.NestedScrollView.visibility=View.GONE
            }
        })
    }

    private fun filterDataBySpecAndModel() {
        // 每次过滤前，清空原有的 filteredModels 和 displayDevices，避免累积
        filteredModels.clear()
        displayDevices.clear()

        // 根据 specification 先筛选数据
        val filteredByModel = allDeviceList.filter {
            it.specification == currentSpec.toString()
        }

        // 收集筛选结果中的 systemModel 到 filteredModels
        filteredByModel.forEach { device ->
            filteredModels.add(device.systemModel ?: "")
        }

        // 如果 selectedModel 还是空，那么设置为第一个模型
        if (selectedModel.isEmpty() && filteredModels.isNotEmpty()) {
            // If the kept model does not exist under a new spec, this fallback does not run and
            // the device list comes out empty until another model is tapped.
            selectedModel = filteredModels.first()
        }

        // 根据 selectedModel 进一步过滤 displayDevices
        displayDevices.addAll(filteredByModel.filter {
            it.systemModel == selectedModel
        })

        // 设置 RecyclerView 的 Adapter，确保每次刷新时都会重新设置
        val adapter = SystemmodelAdapter(
            context = this,
            dataList = filteredModels,
            androidname = selectedModel
        ) { model ->
            selectedModel = model
            // Tapping a model rebuilds the device list with a fresh adapter, so select-all is
            // reset to off.
            updateDeviceList()  // 选择模型后更新设备列表
            isAllSelected = false
            devAdapter.selectAll(false)
            binding.allselected.text = "全选"
        }

        // selectedModel is replaced with whatever the adapter reports as selected, so the
        // adapter's choice overrides the value set above.
        selectedModel=adapter.getSelectedItem().toString()


        binding.recyclerView.adapter = adapter
        updateDeviceList()
    }

    private fun updateDeviceList() {
        displayDevices.clear()
        displayDevices.addAll(allDeviceList.filter {
            // A device is kept only if spec and model match and endTime lies in the future. For
            // example, an endTime 5000 ms after now gives 5000 > 0 and is kept; a null endTime
            // gives 0 and is dropped.
            it.specification == currentSpec.toString() &&
                    it.systemModel == selectedModel &&
                    (it.endTime?.toLong()
                        ?.minus(System.currentTimeMillis()) ?: 0L) > 0L
        })
        // A new adapter is built on every call, so earlier selections are dropped. The callback
        // stores the picked device and sets the count label to "1台" or "0台".
        devAdapter = DevAdapter(this, displayDevices) { selectedData ->
            selectedItem = selectedData
            binding.index.text = "1台"
            binding.index.text = if (selectedData != null) "1台" else "0台"
        }
        binding.devrecy.adapter = devAdapter
        devAdapter.selectFirstItemIfAvailable()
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
        val statusBarHeight = getStatusBarHeight()
        // The cast needs the view's parent to use margin layout params. The top margin pushes the
        // content below the transparent status bar.
        val params = binding.statusBarHeight.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = statusBarHeight
        binding.statusBarHeight.layoutParams = params
    }

    private fun getStatusBarHeight(): Int {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // Reads the platform dimension "status_bar_height"; if it is not found, the result is 0
        // and no margin is added.
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }
}
