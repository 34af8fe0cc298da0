/*
 * Gives each subclass screen one shared frame. onCreate sets the system-bar style, inflates the
 * base layout and puts the subclass layout into its content area. It then wires the close icon to
 * finish and calls initView last. The protected setters change that frame's title bar and
 * backgrounds through the single baseBinding, so they work from initView on but not before
 * onCreate. hideKeyboard adds a tap-outside rule to a view the subclass picks.
 */
package com.belmetor.cloudphone.base

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.cloudphone.interfaces.BaseTitleRightImageViewClickListener
import com.belmetor.cloudphone.cloudphone.interfaces.BaseTitleRightTextViewClickListener
import com.belmetor.cloudphone.databinding.BaseActivityBinding
import com.belmetor.cloudphone.utils.ToastUtil

/**
 * Shared shell for activities: base_activity's title bar over lay_content, which first holds the
 * subclass layout from [getLayoutView]; subclasses may swap in their own binding's root there.
 * [initView] runs once the shell is in place.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Assigned at the start of onCreate, so it is ready by the time initView runs.
     */
    protected lateinit var mActivity: BaseActivity
    /**
     * Because this is lateinit, calling any setter below before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var baseBinding: BaseActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = this
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.black)
            .init()
        baseBinding = BaseActivityBinding.inflate(layoutInflater)
        setContentView(baseBinding.root)
        // attachToRoot true adds the subclass layout directly to lay_content. The returned view is
        // discarded, so subclass views are reached by lookup or through their own binding.
        layoutInflater.inflate(getLayoutView(), baseBinding.layContent, true)
        baseBinding.ivClose.setOnClickListener { finish() }
        initView()
    }

    protected abstract fun getLayoutView(): Int

    protected abstract fun initView()

    /**
     * The runtime class's simple name, so a subclass LoginActivity gets "LoginActivity", not
     * "BaseActivity".
     */
    fun getTAG(): String = this::class.java.simpleName

    protected fun setTitleText(title: String?) {
        baseBinding.tvTitle.text = title
    }

    /** The picture behind the title bar. */
    protected fun setExtraImage(resId: Int) {
        baseBinding.imageView22.setImageResource(resId)
        baseBinding.imageView22.visibility = View.VISIBLE
    }

    protected fun showTitleLayout(show: Boolean) {
        baseBinding.layTitle.visibility = if (show) View.VISIBLE else View.GONE
    }

    protected fun setLayAllBackgroundColor(colorRes: Int) {
        baseBinding.layAll.setBackgroundColor(ContextCompat.getColor(this, colorRes))
    }

    /** Like [setLayAllBackgroundColor], for the whole screen behind the title picture too. */
    protected fun setLayAllBackgroundColor_1(colorRes: Int) {
        baseBinding.layBaseContent.setBackgroundColor(ContextCompat.getColor(this, colorRes))
    }

    protected fun setBaseContentBackgroundColor(color: Int) {
        baseBinding.layBaseContent.setBackgroundColor(color)
    }

    protected fun setTitleRightTextView(show: Boolean, text: String = "") {
        baseBinding.tvRight.text = text
        baseBinding.tvRight.visibility = if (show) View.VISIBLE else View.GONE
    }

    protected fun setTitleRightTextViewClickListener(listener: BaseTitleRightTextViewClickListener) {
        baseBinding.tvRight.setOnClickListener { listener.onRightTextViewClicked() }
    }

    protected fun setTitleRightImageView(show: Boolean, resId: Int = 0) {
        // resId 0 leaves the current image in place, so the icon can be shown or hidden again
        // without naming it.
        if (resId != 0) baseBinding.ivRight.setImageResource(resId)
        baseBinding.ivRight.visibility = if (show) View.VISIBLE else View.GONE
    }

    protected fun setTitleRightImageClickListener(listener: BaseTitleRightImageViewClickListener) {
        baseBinding.ivRight.setOnClickListener { listener.onRightImageViewClicked() }
    }

    protected fun showToast(message: String?) {
        ToastUtil.showShortToast(message)
    }

    /** A tap on [view] outside the focused text field closes the soft keyboard. */
    protected fun hideKeyboard(view: View) {
        view.setOnTouchListener { _, event ->
            val focused = currentFocus
            // Only a press counts, and only while an EditText has focus; any other touch is
            // ignored here.
            if (event.action == MotionEvent.ACTION_DOWN && focused is EditText) {
                val outRect = Rect()
                focused.getGlobalVisibleRect(outRect)
                // A press inside the focused field's on-screen area keeps focus and the keyboard.
                // Only a press elsewhere clears focus and hides the keyboard.
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    focused.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(focused.windowToken, 0)
                }
            }
            // false leaves the event unconsumed, so the view still handles its own clicks and
            // scrolling.
            false
        }
    }
}
