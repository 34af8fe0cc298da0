package com.belmetor.cloudphone.upload

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.gyf.immersionbar.ImmersionBar
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.databinding.ActivityUploadBinding

/**
 * Uploads an installed app ("应用", UploadAppFragment) or files ("文件", UploadFileFragment) to the
 * phones in the "deviceList" extra, a Serializable List<unityDeviceListBean.Data>. Both tabs get
 * the extras as their arguments.
 */
class UploadActivity : AppCompatActivity() {

    lateinit var binding: ActivityUploadBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUploadBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).navigationBarColor(R.color.white).navigationBarDarkIcon(false).init()
        setStatusBarHeight()

        binding.bpTitleBarBack.setOnClickListener {
            finish()
        }
        binding.ivUploadRecord.setOnClickListener {
            startActivity(Intent(this, UploadRecordActivity::class.java))
        }
        initTabFragments()
    }

    private fun initTabFragments() {
        val args = intent.extras
        // Callers pass any Serializable List (listOf(device) for one phone); the tabs read an
        // ArrayList.
        (args?.getSerializable("deviceList") as? List<*>)?.let {
            args.putSerializable("deviceList", ArrayList(it))
        }
        val tabs = listOf(
            "应用" to UploadAppFragment().newInstance(args),
            "文件" to UploadFileFragment().newInstance(args)
        )
        binding.bpViewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = tabs[position].second

            override fun getCount(): Int = tabs.size

            override fun getPageTitle(position: Int): CharSequence = tabs[position].first
        }
        // Both pages stay created, so a pick on one tab survives a visit to the other.
        binding.bpViewPager.offscreenPageLimit = tabs.size
        binding.bpTabLayout.setupWithViewPager(binding.bpViewPager)
    }

    private fun setStatusBarHeight() {
        val layoutParams = binding.layTitle.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = getStatusBarHeight()
    }

    private fun getStatusBarHeight(): Int {
        var height = 0
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId)
        }
        return height
    }
}
