/*
 * Wraps each subclass's own layout in a shared frame that has a title bar, a close icon and an
 * optional image. onCreateView inflates the frame and styles the status and navigation bars. It
 * then binds the shared views into lateinit fields and inflates getLayoutView() into lay_content.
 * Finally it calls initView, setListener and the keyboard-hiding setup, in that order. The view
 * helpers use those fields without checks, so call them only from initView onward; setTitleText
 * alone checks first.
 */
package com.belmetor.cloudphone.base

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.gyf.immersionbar.ImmersionBar
import com.belmetor.cloudphone.R

abstract class BaseFragment : Fragment() {

    // 获取类名
    protected lateinit var TAG: String
    /**
     * Shared frame views, assigned in onCreateView; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mTitleText: TextView
    protected lateinit var mRightImage: ImageView
    protected lateinit var ivClose: ImageView
    protected lateinit var layTitle: RelativeLayout
    protected lateinit var imageView22: ImageView
    protected lateinit var baseframent: FrameLayout



    /**
     * T is reified, so callers name only the type; the provider is scoped to this fragment, so
     * repeated calls return the same instance.
     */
    protected inline fun <reified T : ViewModel> getViewModel(factory: ViewModelProvider.Factory): T {
        val provider = ViewModelProvider(this, factory) // 使用 Fragment 的生命周期创建 ViewModelProvider
        return provider[T::class.java] // 获取并返回泛型类型的 ViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the runtime subclass's fully qualified name, not BaseFragment's.
        TAG = this::class.java.name // 获取子类名称
        // Not attached here; the returned view is attached by the fragment machinery.
        val rootView = inflater.inflate(R.layout.base_fragment, container, false)

        //初始化状态栏和底部导航栏
        ImmersionBar.with(this)
            .transparentStatusBar() // 透明状态栏
            .statusBarDarkFont(true) // 状态栏字体颜色深色
            .navigationBarColor(R.color.black) // 黑色底部导航栏
            .navigationBarDarkIcon(true)
            .init()

        mTitleText = rootView.findViewById<TextView>(R.id.tv_title)
        mRightImage = rootView.findViewById<ImageView>(R.id.iv_right)
        ivClose = rootView.findViewById<ImageView>(R.id.iv_close)
        layTitle = rootView.findViewById<RelativeLayout>(R.id.lay_title)
        imageView22 = rootView.findViewById<ImageView>(R.id.imageView22)
        baseframent = rootView.findViewById<FrameLayout>(R.id.baseframent)

        (rootView.findViewById<LinearLayout>(R.id.lay_all).layoutParams as FrameLayout.LayoutParams).setMargins(0, 20, 0, 0)

        // Finishes the whole host activity rather than popping this fragment; does nothing if the
        // fragment is detached.
        ivClose.setOnClickListener {
            activity?.finish()
        }
        val contentLayout = rootView.findViewById<FrameLayout>(R.id.lay_content)
        // Passing contentLayout yields FrameLayout params for the child, while false avoids
        // attaching it before the explicit addView.
        val inflatedContent = inflater.inflate(getLayoutView(), contentLayout, false)
        // 将子类布局添加到内容容器中
        contentLayout.addView(inflatedContent)

        // Runs after all shared views are bound, so subclasses may call the title and image
        // helpers here; setListener follows so its targets already exist.
        initView(inflatedContent)
        setListener()
        setupHideKeyboard(rootView)  // 隐藏键盘
        return rootView // 返回 rootView
    }

    // 提供 setTitleText 用于设置 mTitleText 的文本
    protected fun setTitleText(titleText: String?) {
        // Before onCreateView this is a silent no-op, and a null title leaves the current text
        // unchanged.
        if (::mTitleText.isInitialized) { // 检查 mTitleText 是否已初始化
            titleText?.let {
                mTitleText.text = it // 设置文本
            }
        }
    }

    /**
     * GONE also frees the icon's layout space, unlike INVISIBLE.
     */
    protected fun icon(show:Boolean){
        ivClose.visibility =
            if(show){
                View.VISIBLE}
            else{
                View.GONE}

    }


    /**
     * The sense is inverted relative to the other helpers: true hides the title bar.
     */
    protected fun title(isGone: Boolean){
        layTitle.visibility =
            if(isGone){
                View.GONE
            }
            else{
                View.VISIBLE
            }
    }

    protected fun image(show: Boolean){
        imageView22.visibility =
            if (show) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    protected fun iconImage(image:Int){
        imageView22.setImageResource(image)
    }

    /**
     * Color.parseColor accepts #RRGGBB, #AARRGGBB or a supported color name; "#FF0000" gives
     * opaque red 0xFFFF0000. An invalid string is logged and the background stays unchanged.
     */
    protected fun background(color: String) {
        try {
            // 假设 color 是一个有效的颜色代码，如 "#FF0000" 或 "red"
            val colorInt = Color.parseColor(color)
            baseframent.setBackgroundColor(colorInt)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            // 颜色解析失败，处理异常
            Log.e("BackgroundError", "Invalid color string: $color")
        }
    }

    /**
     * 点击空白关闭软键盘
     */
    private fun setupHideKeyboard(rootView: View) {
        // Only ACTION_DOWN is checked, and returning false leaves the event unconsumed so normal
        // touch handling continues.
        rootView.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                val currentFocusView = activity?.currentFocus
                if (currentFocusView is EditText) {
                    val outRect = Rect()
                    currentFocusView.getGlobalVisibleRect(outRect)
                    // A tap inside the focused field keeps its focus and the keyboard open.
                    if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        currentFocusView.clearFocus()
                        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(currentFocusView.windowToken, 0)
                    }
                }
            }
            false
        }
    }

    // 提供由子类实现的返回布局资源的方法
    protected abstract fun getLayoutView(): Int

    // 提供由子类实现的初始化视图的方法
    protected abstract fun initView(rootView: View)

    /**
     * No-op by default; override it to attach handlers, since it runs after initView.
     */
    open protected fun setListener() {

    }


}
