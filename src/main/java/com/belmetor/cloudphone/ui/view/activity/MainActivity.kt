/*
 * Hosts a three-page ViewPager2 kept in step with a bottom navigation bar. It also turns the view
 * model's product response into a list of SpecificationInfo stored in SpecificationManager.
 * initView and onNewIntent run the same steps in the same order. The binding is inflated before
 * the view model is fetched, and the content view is set before the pager is wired, because
 * setupViewPagerAndBottomNavigation reads views from that binding. The pager and bar each drive
 * the other, and guards on the current position stop them from re-triggering each other.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonObject
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.data.model.SpecificationInfo
import com.belmetor.cloudphone.data.model.SpecificationManager
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.databinding.ActivityMainBinding
import com.belmetor.cloudphone.ui.adapter.FragmentAdapter
import com.belmetor.cloudphone.ui.viewmodel.MainActivityViewModel
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory
import com.belmetor.cloudphone.utils.AppUtils
import com.belmetor.cloudphone.utils.SPUtil
import timber.log.Timber

class MainActivity : BaseActivity() {
    private lateinit var mainActivityViewModel: MainActivityViewModel
    private lateinit var binding: ActivityMainBinding
    override fun getLayoutView(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        binding = ActivityMainBinding.inflate(layoutInflater)
        val factory = ProductViewModelFactory(NetworkManager(ProductRepository()))
        mainActivityViewModel = ViewModelProvider(this, factory)[MainActivityViewModel::class.java]
        setContentView(binding.root)
        // Writes "3" under "showProfitFlag" on every start, replacing any value stored before.
        SPUtil.putString(this, "showProfitFlag", "3")
        setupViewPagerAndBottomNavigation()

        val platform = 1
        val jsonObject = JsonObject().apply {
            addProperty("platform", platform)
        }

        observeViewModel()
        // Logs each permission name from AppUtils at error level, one entry per item.
        val appPermissionsWithNames = AppUtils.getAppPermissionsWithNames(this)
        for (item in appPermissionsWithNames) {
            Timber.e(item)
        }

    }

    /**
     * setIntent makes later getIntent calls return the new intent. The view is rebuilt from a
     * fresh binding, so the pager starts again on the dashboard page. ViewModelProvider with the
     * same owner returns the view model that already exists.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        binding = ActivityMainBinding.inflate(layoutInflater)
        val factory = ProductViewModelFactory(NetworkManager(ProductRepository()))
        mainActivityViewModel = ViewModelProvider(this, factory)[MainActivityViewModel::class.java]
        setContentView(binding.root)
        SPUtil.putString(this, "showProfitFlag", "3")
        setupViewPagerAndBottomNavigation()

        val platform = 1
        val jsonObject = JsonObject().apply {
            addProperty("platform", platform)
        }
        observeViewModel()
    }

    /**
     * 观察 ViewModel 数据变化
     */
    private fun observeViewModel() {
        // When data is null nothing is stored, so SpecificationManager keeps its previous list. A
        // null pageInfoVOS stores an empty list.
        mainActivityViewModel.preProductBean.observe(this) { productResponse ->
            productResponse.data?.let { info ->
                val list = mutableListOf<SpecificationInfo>()
                info.pageInfoVOS?.forEach { item ->
                    val specification = item.specification
                    val specificationInfo = item.specificationInfo
                    val systemConfigs = item.systemConfigs
                    // Items lacking specification or specificationInfo are dropped. systemConfigs
                    // may still be null.
                    if (specification != null && specificationInfo != null) {
                        list.add(SpecificationInfo(specification.toString(), specificationInfo, systemConfigs))
                    }
                }
                // 存储到全局变量
                SpecificationManager.setSpecificationInfo(list)
            }
        }
    }

    /**
     * 设置 ViewPager 和底部导航栏
     */
    private fun setupViewPagerAndBottomNavigation() {
        val adapter = FragmentAdapter(this)
        binding.viewPager.adapter = adapter

        // 禁用左右滑动
        binding.viewPager.isUserInputEnabled = false

        // 设置默认选中首页Fragment
        binding.viewPager.setCurrentItem(1, false)
        // Index 1 corresponds to navigation_dashboard, matching the pager position set just above.
        binding.bottomNavigationView.selectedItemId = R.id.navigation_dashboard


        // 定义蓝色
        val colorBlue = Color.parseColor("#007AFF")
        // 定义灰色
        val colorGray = Color.parseColor("#696969")

        // Checked items are drawn in blue (#007AFF) and unchecked items in gray (#696969), for
        // both icons and labels.
        val colorStateList = createColorStateList(colorBlue, colorGray)
        binding.bottomNavigationView.itemIconTintList = colorStateList
        binding.bottomNavigationView.itemTextColor = colorStateList

        // 监听 ViewPager 的滑动事件，更新底部导航栏选中状态
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Setting selectedItemId calls the bar's listener below. That listener then sees the
            // pager already at this position, so it does not move the pager again. Positions other
            // than 0–2 leave the bar unchanged.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                when (position) {
                    0 -> binding.bottomNavigationView.selectedItemId = R.id.navigation_home
                    1 -> binding.bottomNavigationView.selectedItemId = R.id.navigation_dashboard
                    2 -> binding.bottomNavigationView.selectedItemId = R.id.navigation_notifications
                }
            }
        })

        // 底部导航栏点击事件
        binding.bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            val currentPosition = binding.viewPager.currentItem
            // Returning true marks the tapped item as selected. Unknown ids return false, so the
            // selection stays as it was.
            when (item.itemId) {
                R.id.navigation_home -> {
                    if (currentPosition != 0) {
                        binding.viewPager.setCurrentItem(0, false)
                    }
                    true
                }

                R.id.navigation_dashboard -> {
                    if (currentPosition != 1) {
                        binding.viewPager.setCurrentItem(1, false)
                    }
                    true
                }

                R.id.navigation_notifications -> {
                    if (currentPosition != 2) {
                        binding.viewPager.setCurrentItem(2, false)
                    }
                    true
                }

                else -> false
            }
        }
    }

    /**
     * 创建 ColorStateList 方法
     */
    private fun createColorStateList(checkedColor: Int, uncheckedColor: Int): ColorStateList {
        // ColorStateList uses the first spec that matches, so checked comes first. The negated
        // attribute matches whenever the item is not checked.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )
        val colors = intArrayOf(checkedColor, uncheckedColor)
        return ColorStateList(states, colors)
    }


    /**
     * Does nothing beyond the base class's teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
