/*
 * Builds the About screen inside BaseActivity's lay_content frame, shows the installed version,
 * and wires rows to an update check, the two agreement pages and cache clearing. checkUpdate sends
 * the version name and code that initView reads once. The cache figure is recomputed after each
 * clear.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.content.Intent
import android.text.format.Formatter
import android.widget.FrameLayout
import androidx.core.content.pm.PackageInfoCompat
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.databinding.ActivityAboutBinding
import com.belmetor.cloudphone.http.model.AppUpdateModel
import com.belmetor.cloudphone.ui.view.dialog.AppUpdateDialog
import com.belmetor.cloudphone.utils.ToastUtil

/**
 * About (from the My tab): the app version, a manual update check, the agreements and the cache,
 * which can be cleared.
 */
class AboutActivity : BaseActivity() {
    private lateinit var binding: ActivityAboutBinding

    override fun getLayoutView(): Int = R.layout.activity_about

    override fun initView() {
        binding = ActivityAboutBinding.inflate(layoutInflater)
        findViewById<FrameLayout>(R.id.lay_content).apply {
            removeAllViews()
            addView(binding.root)
        }
        setTitleText("关于我们")
        setLayAllBackgroundColor_1(R.color.grey)
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val versionName = packageInfo.versionName.orEmpty()
        // PackageInfoCompat gives the full long version code where the platform has one and the
        // plain version code otherwise; it is sent as decimal text.
        val versionCode = PackageInfoCompat.getLongVersionCode(packageInfo).toString()
        binding.version.text = "V$versionName"
        binding.tvCheckUpdate.setOnClickListener { checkUpdate(versionName, versionCode) }
        binding.constraintLayout4.setOnClickListener {
            startActivity(Intent(this, AgreementActivity::class.java).putExtra("type", 1))
        }
        binding.constraintLayout5.setOnClickListener {
            startActivity(Intent(this, AgreementActivity::class.java).putExtra("type", 2))
        }
        binding.constraintLayout6.setOnClickListener {
            // Removes the entries under cacheDir but keeps the directory itself. listFiles returns
            // null when the directory cannot be listed, and then nothing is deleted.
            cacheDir.listFiles()?.forEach { it.deleteRecursively() }
            showCacheSize()
            ToastUtil.showShortToast("缓存已清除")
        }
        showCacheSize()
    }

    private fun checkUpdate(versionName: String, versionCode: String) {
        // scopeNetLife ties the request to this activity's lifecycle. If await fails, the rest of
        // the block is skipped, so neither the dialog nor the toast appears.
        scopeNetLife {
            val model = Post<AppUpdateModel>("cdAppVersion/check") {
                json("versionName" to versionName, "versionCode" to versionCode)
            }.await()
            if (model.needUpdate) {
                AppUpdateDialog(model).show(supportFragmentManager, "AppUpdateDialog")
            } else {
                ToastUtil.showShortToast("已是最新版本")
            }
        }
    }

    private fun showCacheSize() {
        // Walks the whole tree and sums only file lengths; directories add nothing.
        val size = cacheDir.walkBottomUp().filter { it.isFile }.sumOf { it.length() }
        binding.cache1.text = Formatter.formatFileSize(this, size)
    }
}
