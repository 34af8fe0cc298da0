/*
 * Shows a configurable confirm dialog as a DialogFragment, built through the nested Builder. The
 * Builder writes texts, colors and flags into an arguments Bundle and passes the click callbacks
 * to the fragment as fields. onCreate reads the Bundle back into fields, onViewCreated binds them
 * to the inflated layout and wires the buttons, and onStart sizes the window. In edit mode an
 * input field is shown, and the positive button passes its current text to a separate callback.
 * Each button dismisses the dialog after its callback, if one is set, runs, and the close icon
 * only dismisses.
 */
package com.belmetor.cloudphone.ui.view.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.belmetor.cloudphone.R

/**
 * Text, colors and flags travel in arguments. The three click listeners are plain fields set by
 * Builder.build(), so a dialog recreated by the framework from its arguments has none, and it
 * closes.
 */
class CommonDialog : DialogFragment() {

    /**
     * Title and content colors are color ints passed straight to setTextColor. The two button
     * colors below are color resource ids, resolved through resources.getColor.
     */
    private var title: CharSequence? = null
    private var titleColor: Int = Color.BLACK
    private var content: CharSequence? = null
    private var contentColor: Int = Color.DKGRAY
    /**
     * These defaults hold only when the fragment has no arguments. Builder.build always sets a
     * Bundle, so a button whose text was never set reads back as null and is hidden.
     */
    private var positiveButtonText: CharSequence? = "确认"
    private var positiveButtonTextColor: Int = R.color.color_333
    private var negativeButtonText: CharSequence? = "取消"
    private var negativeButtonTextColor: Int = R.color.color_333
    private var isCancelableDialog: Boolean = true
    /**
     * Edit mode decides which positive callback is used: positiveButtonEditClickListener in edit
     * mode, positiveButtonClickListener otherwise, and only one of them runs per click.
     */
    private var isEditMode: Boolean = false
    private var editContent: String? = null
    private var editHint: String? = null
    private var positiveButtonClickListener: (() -> Unit)? = null
    private var positiveButtonEditClickListener: ((editNotes: String) -> Unit)? = null
    private var negativeButtonClickListener: (() -> Unit)? = null

    companion object {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_TITLE_COLOR = "arg_title_color"
        private const val ARG_CONTENT = "arg_content"
        private const val ARG_CONTENT_COLOR = "arg_content_color"
        private const val ARG_POSITIVE_TEXT = "arg_positive_text"
        private const val ARG_POSITIVE_TEXT_COLOR = "arg_positive_text_color"
        private const val ARG_NEGATIVE_TEXT = "arg_negative_text"
        private const val ARG_NEGATIVE_TEXT_COLOR = "arg_negative_text_color"
        private const val ARG_IS_CANCELABLE = "arg_is_cancelable"
        private const val ARG_IS_EDIT_MODE = "arg_is_edit_mode"
        private const val ARG_EDIT_CONTENT = "arg_edit_content"
        private const val ARG_EDIT_HINT = "arg_edit_hint"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        closeIfRecreated(savedInstanceState)
        // A key missing from the Bundle gets the getInt or getBoolean default here, so a dialog
        // built without setCancelable stays cancelable, and one built without setEditMode shows
        // plain content.
        arguments?.let {
            title = it.text(ARG_TITLE)
            titleColor = it.getInt(ARG_TITLE_COLOR, Color.BLACK)
            content = it.text(ARG_CONTENT)
            contentColor = it.getInt(ARG_CONTENT_COLOR, Color.DKGRAY)
            positiveButtonText = it
                .text(ARG_POSITIVE_TEXT)
            positiveButtonTextColor = it.getInt(ARG_POSITIVE_TEXT_COLOR, R.color.color_333)
            negativeButtonText = it.text(
                ARG_NEGATIVE_TEXT
            )
            negativeButtonTextColor = it.getInt(ARG_NEGATIVE_TEXT_COLOR, R.color.color_333)
            isCancelableDialog = it.getBoolean(ARG_IS_CANCELABLE, true)
            isEditMode = it.getBoolean(ARG_IS_EDIT_MODE, false)
            // Edit text and hint are read only in edit mode, so values stored by
            // setEditMode(false, ...) are ignored.
            if (isEditMode) {
                editContent = it.getString(ARG_EDIT_CONTENT)
                editHint = it.getString(ARG_EDIT_HINT)
            }
        }
    }

    /** A text given as a string resource id is read from the resources. */
    private fun Bundle.text(key: String): CharSequence? =
        (get(key) as? Int)?.let { getText(it) } ?: getCharSequence(key)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.base_dialog, container, false)
        // A transparent window background lets only the inflated layout's own background show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Removes the window title bar, so the layout's dialog_title view is the only title.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With false, back presses and outside taps no longer dismiss; only the buttons and the
        // close icon do.
        isCancelable = isCancelableDialog

        val dialogTitle: TextView = view.findViewById(R.id.dialog_title)
        val dialogClose: ImageView = view.findViewById(R.id.dialog_close)
        val dialogContent: TextView = view.findViewById(R.id.dialog_content)
        val editLayout: FrameLayout = view.findViewById(R.id.dialog_edit_layout)
        val editTextContent: EditText = view.findViewById(R.id.dialog_edit_content)
        val editTextClear: ImageView = view.findViewById(R.id.dialog_edit_clear)
        val positiveButton: TextView = view.findViewById(R.id.dialog_button_positive)
        val negativeButton: TextView = view.findViewById(R.id.dialog_button_negative)

        if (!title.isNullOrEmpty()) {
            dialogTitle.text = title
            dialogTitle.setTextColor(titleColor)
            dialogTitle.visibility = View.VISIBLE
        } else {
            dialogTitle.visibility = View.GONE
        }

        // The close icon dismisses without calling any of the three listeners.
        dialogClose.setOnClickListener {
            dismiss()
        }

        // The content visibility set in this branch is overridden by the content block below, so
        // an edit-mode dialog with non-empty content shows both the text and the input field.
        if (isEditMode) {
            dialogContent.visibility = View.GONE
            editLayout.visibility = View.VISIBLE
            editTextContent.hint = editHint
            editTextContent.setText(editContent)
            editTextClear.setOnClickListener {
                editTextContent.text.clear()
            }
            positiveButton.setOnClickListener {
                // The listener gets the field's text at click time, including any edits or clears,
                // not the initial editContent.
                val modifiedContent = editTextContent.text.toString()
                positiveButtonEditClickListener?.invoke(modifiedContent)
                dismiss()
            }
        } else {
            editLayout.visibility = View.GONE
            dialogContent.visibility = View.VISIBLE
            positiveButton.setOnClickListener {
                // A null listener still dismisses, so a button set without a callback just closes
                // the dialog.
                positiveButtonClickListener?.invoke()
                dismiss()
            }
        }

        if (!content.isNullOrEmpty()) {
            dialogContent.text = content
            dialogContent.setTextColor(contentColor)
            dialogContent.visibility = View.VISIBLE
        } else {
            dialogContent.visibility = View.GONE
        }

        // An empty or null text hides the button entirely. With both buttons hidden, only the
        // close icon or, if the dialog is cancelable, back presses and outside taps close it.
        if (!positiveButtonText.isNullOrEmpty()) {
            positiveButton.text = positiveButtonText
            positiveButton.setTextColor(resources.getColor(positiveButtonTextColor))
            positiveButton.visibility = View.VISIBLE
        } else {
            positiveButton.visibility = View.GONE
        }

        if (!negativeButtonText.isNullOrEmpty()) {
            negativeButton.text = negativeButtonText
            negativeButton.setTextColor(resources.getColor(negativeButtonTextColor))
            // The click handler is attached only when the button is visible.
            negativeButton.setOnClickListener {
                negativeButtonClickListener?.invoke()
                dismiss()
            }
            negativeButton.visibility = View.VISIBLE
        } else {
            negativeButton.visibility = View.GONE
        }
    }

    override fun onStart() {
        super.onStart()

        // For example, a 1080-pixel-wide screen gives an 810-pixel-wide dialog, and the height
        // follows the content.
        val width = (resources.displayMetrics.widthPixels * 0.75).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    // Sets DialogFragment's internal shown flags via reflection, then commits without state checks.
    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        try {

            // Mirrors the two flags DialogFragment.show sets, so later dismiss calls treat the
            // fragment as shown. If a field is not found, the stack trace is printed and the
            // commit below still runs.
            val dismissedField = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissedField.isAccessible = true
            dismissedField.set(this, false)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        try {

            val shownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shownByMeField.isAccessible = true
            shownByMeField.set(this, true)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        // commitAllowingStateLoss lets the add go through even after the host has saved its state,
        // where a plain commit would throw; an add made then may be lost on restore.
        val ft: FragmentTransaction = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    /**
     * Collects settings into one Bundle and three callbacks. Each setter returns the same Builder
     * for chaining, and a later call for the same key overwrites an earlier one.
     */
    class Builder(
        private val fragmentManager: FragmentManager, private val tag: String = "BaseDialog"
    ) {
        private val args: Bundle = Bundle()
        private var positiveAction: (() -> Unit)? = null
        private var negativeAction: (() -> Unit)? = null
        private var positiveEditAction: ((editedTextContent: String) -> Unit)? = null
        private var isEditMode: Boolean = false
        private var editTextContent: String? = null
        private var editTextHint: String? = null

        fun setTitle(title: CharSequence): Builder {
            args.putCharSequence(ARG_TITLE, title)
            return this
        }

        /**
         * The resource id is stored as an Int under the same key as the text overload, which is
         * how Bundle.text in the dialog tells the two apart.
         */
        fun setTitle(titleRes: Int): Builder {
            args.putInt(ARG_TITLE, titleRes)
            return this
        }

        /**
         * Expects a color int, not a resource id, unlike the button color parameters.
         */
        fun setTitleColor(color: Int): Builder {
            args.putInt(ARG_TITLE_COLOR, color)
            return this
        }

        /**
         * Writes all three edit keys even when isEdit is false; in that case the dialog ignores
         * the stored text and hint.
         */
        fun setEditMode(
            isEdit: Boolean, initialText: String? = null, hint: String? = null
        ): Builder {
            this.isEditMode = isEdit
            if (isEdit) {
                this.editTextContent = initialText
                this.editTextHint = hint
            }
            args.putBoolean(ARG_IS_EDIT_MODE, isEdit)
            args.putString(ARG_EDIT_CONTENT, initialText)
            args.putString(ARG_EDIT_HINT, hint)
            return this
        }

        /**
         * A call with only a Boolean resolves to this overload, which leaves any stored edit text
         * and hint unchanged.
         */
        fun setEditMode(isEditMode: Boolean): Builder {
            args.putBoolean(ARG_IS_EDIT_MODE, isEditMode)
            return this
        }

        fun setEditContent(content: String): Builder {
            args.putString(ARG_EDIT_CONTENT, content)
            return this
        }

        fun setEditHint(hint: String): Builder {
            args.putString(ARG_EDIT_HINT, hint)
            return this
        }

        fun setContent(content: CharSequence): Builder {
            args.putCharSequence(ARG_CONTENT, content)
            return this
        }

        fun setContent(contentRes: Int): Builder {
            args.putInt(ARG_CONTENT, contentRes)
            return this
        }

        fun setContentColor(color: Int): Builder {
            args.putInt(ARG_CONTENT_COLOR, color)
            return this
        }

        /**
         * Clears any simple positive listener set earlier, so only the edit callback remains.
         * Calling setPositiveButton afterwards sets the simple one again without clearing this
         * one.
         */
        fun setPositiveButtonForEditMode(
            text: CharSequence = "确认",
            textColor: Int = R.color.color_333,
            onEditConfirmedListener: ((editedTextContent: String) -> Unit)? = null
        ): Builder {
            args.putCharSequence(ARG_POSITIVE_TEXT, text)
            args.putInt(ARG_POSITIVE_TEXT_COLOR, textColor)
            if (positiveAction != null && onEditConfirmedListener != null) {
                Log.w(
                    "BaseDialogBuilder",
                    "Both simple and edit mode positive listeners set. Edit mode will take precedence if dialog is in edit mode."
                )
            }
            this.positiveEditAction = onEditConfirmedListener
            this.positiveAction = null
            return this
        }

        /**
         * textColor is a color resource id, which the dialog resolves through resources.getColor.
         */
        fun setPositiveButton(
            text: CharSequence = "确认",
            textColor: Int = R.color.color_333,
            onClickListener: (() -> Unit)? = null
        ): Builder {
            args.putCharSequence(ARG_POSITIVE_TEXT, text)
            args.putInt(ARG_POSITIVE_TEXT_COLOR, textColor)
            this.positiveAction = onClickListener
            return this
        }

        fun setPositiveButton(
            textRes: Int, textColor: Int = R.color.color_333, onClickListener: (() -> Unit)? = null
        ): Builder {
            args.putInt(ARG_POSITIVE_TEXT, textRes)
            args.putInt(ARG_POSITIVE_TEXT_COLOR, textColor)
            this.positiveAction = onClickListener
            return this
        }

        fun setNegativeButton(
            text: CharSequence = "取消",
            textColor: Int = R.color.color_333,
            onClickListener: (() -> Unit)? = null
        ): Builder {
            args.putCharSequence(ARG_NEGATIVE_TEXT, text)
            args.putInt(ARG_NEGATIVE_TEXT_COLOR, textColor)
            this.negativeAction = onClickListener
            return this
        }

        /**
         * This overload defaults the text color to a platform red resource, while the CharSequence
         * overload defaults to color_333.
         */
        fun setNegativeButton(
            textRes: Int, textColor: Int = android.R.color.holo_red_light, onClickListener: (() -> Unit)? = null
        ): Builder {
            args.putInt(ARG_NEGATIVE_TEXT, textRes)
            args.putInt(ARG_NEGATIVE_TEXT_COLOR, textColor)
            this.negativeAction = onClickListener
            return this
        }

        fun setCancelable(isCancelable: Boolean): Builder {
            args.putBoolean(ARG_IS_CANCELABLE, isCancelable)
            return this
        }

        fun build(): CommonDialog {
            val dialog = CommonDialog()
            dialog.arguments = args
            // The listeners are assigned before the fragment is shown, so they are in place when
            // onViewCreated wires the buttons.
            dialog.positiveButtonClickListener = positiveAction
            dialog.positiveButtonEditClickListener = positiveEditAction
            dialog.negativeButtonClickListener = negativeAction
            return dialog
        }

        /**
         * Returns the shown dialog so callers can dismiss it later. The tag defaults to BaseDialog
         * unless another one is given to the constructor.
         */
        fun show(): CommonDialog {
            val dialog = build()
            dialog.showAllowingStateLoss(fragmentManager, tag)
            return dialog
        }
    }
}
