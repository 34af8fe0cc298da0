/*
 * Shows a bottom sheet where the user picks one of five device arrangements, each shown as an
 * image paired with a radio button. onCreateView inflates the layout, binds every view, restores
 * the saved choice from the "equipment_arrangement" preference, then wires the click handlers. A
 * tap on either half of a pair goes to toggleRadioButton. That method saves the index as a string,
 * clears all pairs, marks the chosen pair, notifies the listener if one is set, and dismisses the
 * sheet. The stored values are "0", "2", "3", "4" and "5", and no option uses "1".
 */
package com.belmetor.cloudphone.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.utils.SPUtil

class BottomSheetFragment_1 : BottomSheetDialogFragment() {

    /**
     * Callback that receives the chosen arrangement index (0, 2, 3, 4 or 5) after the choice has
     * already been saved.
     */
    interface OnDeviceSelectedListener {
        fun onTypeItemSelected(type: Int)
    }

    /**
     * Stays null until setOnDeviceSelectedListener is called, in which case a selection still
     * saves and dismisses but reports to no one.
     */
    private var listener: OnDeviceSelectedListener? = null

    /**
     * These lateinit views are assigned in onCreateView before initializeUI and
     * setOnClickListeners read them, and touching them earlier throws.
     */
    private lateinit var closeButton: ImageView
    private lateinit var singleDeviceImage: ImageView
    private lateinit var moderateDeviceImage: ImageView
    private lateinit var compactDeviceImage: ImageView
    private lateinit var ivFourColumns: ImageView
    private lateinit var ivFiveColumns: ImageView
    private lateinit var radioSingle: RadioButton
    private lateinit var radioModerate: RadioButton
    private lateinit var radioCompact: RadioButton
    private lateinit var radioFourColumns: RadioButton
    private lateinit var radioFiveColumns: RadioButton

    /**
     * Makes the dialog use the app's BottomSheetDialog style.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.equipment_arrangement, container, false)
        closeButton = view.findViewById<ImageView>(R.id.close_button)
        singleDeviceImage = view.findViewById<ImageView>(R.id.single_device_image)
        moderateDeviceImage = view.findViewById<ImageView>(R.id.moderate_device_image)
        compactDeviceImage = view.findViewById<ImageView>(R.id.compact_device_image)
        ivFourColumns = view.findViewById<ImageView>(R.id.iv_four_columns)
        ivFiveColumns = view.findViewById<ImageView>(R.id.iv_five_columns)

        radioSingle = view.findViewById<RadioButton>(R.id.radio_single)
        radioModerate = view.findViewById<RadioButton>(R.id.radio_moderate)
        radioCompact = view.findViewById<RadioButton>(R.id.radio_compact)
        radioFourColumns = view.findViewById<RadioButton>(R.id.radio_four_columns)
        radioFiveColumns = view.findViewById<RadioButton>(R.id.radio_five_columns)

        // The order matters because both calls need the bound views, and the saved state is
        // applied before any click handler exists.
        initializeUI()
        setOnClickListeners()
        return view
    }

    private fun initializeUI() {
        // Falls back to "0" when nothing is stored, so the first launch shows the single option
        // selected. Any stored string outside the five cases matches no branch and leaves every
        // option unselected.
        val type = SPUtil.getString(context, "equipment_arrangement", "0")
        if (type != null) {
            when (type) {
                "0" -> {
                    singleDeviceImage.setSelected(true)
                    radioSingle.setChecked(true)
                }
                "2" -> {
                    moderateDeviceImage.setSelected(true)
                    radioModerate.setChecked(true)
                }
                "3" -> {
                    compactDeviceImage.setSelected(true)
                    radioCompact.setChecked(true)
                }
                "4" -> {
                    ivFourColumns.setSelected(true)
                    radioFourColumns.setChecked(true)
                }
                "5" -> {
                    ivFiveColumns.setSelected(true)
                    radioFiveColumns.setChecked(true)
                }
            }
        }
    }

    /**
     * The image and radio of one option pass the same index, so tapping either has the same
     * effect, while the close button dismisses without saving anything.
     */
    private fun setOnClickListeners() {
        closeButton.setOnClickListener(View.OnClickListener { v: View? -> dismiss() })
        singleDeviceImage.setOnClickListener(View.OnClickListener { v: View? -> toggleRadioButton(0) })
        moderateDeviceImage.setOnClickListener(View.OnClickListener { v: View? -> toggleRadioButton(2) })
        compactDeviceImage.setOnClickListener(View.OnClickListener { v: View? -> toggleRadioButton(3) })
        ivFourColumns.setOnClickListener(View.OnClickListener { v: View? -> toggleRadioButton(4) })
        ivFiveColumns.setOnClickListener(View.OnClickListener { v: View? -> toggleRadioButton(5) })
        radioSingle.setOnClickListener(View.OnClickListener { v: View? -> toggleRadioButton(0) })
        radioModerate.setOnClickListener(View.OnClickListener { v: View? -> toggleRadioButton(2) })
        radioCompact.setOnClickListener(View.OnClickListener { v: View? -> toggleRadioButton(3) })
        radioFourColumns.setOnClickListener(View.OnClickListener { v: View? -> toggleRadioButton(4) })
        radioFiveColumns.setOnClickListener(View.OnClickListener { v: View? -> toggleRadioButton(5) })
    }

    /**
     * Saves first, then resets all ten views so that only one pair ends up marked. For example,
     * index 3 stores "3" and leaves only compactDeviceImage selected and radioCompact checked.
     */
    private fun toggleRadioButton(index: Int) {
        SPUtil.putString(context, "equipment_arrangement", index.toString())
        radioSingle.setChecked(false)
        radioModerate.setChecked(false)
        radioCompact.setChecked(false)
        radioFourColumns.setChecked(false)
        radioFiveColumns.setChecked(false)
        singleDeviceImage.setSelected(false)
        moderateDeviceImage.setSelected(false)
        compactDeviceImage.setSelected(false)
        ivFourColumns.setSelected(false)
        ivFiveColumns.setSelected(false)

        // An index with no branch leaves every view cleared, yet it has still been saved and is
        // still reported to the listener.
        when (index) {
            0 -> {
                radioSingle.setChecked(true)
                singleDeviceImage.setSelected(true)
            }
            2 -> {
                radioModerate.setChecked(true)
                moderateDeviceImage.setSelected(true)
            }
            3 -> {
                radioCompact.setChecked(true)
                compactDeviceImage.setSelected(true)
            }
            4 -> {
                radioFourColumns.setChecked(true)
                ivFourColumns.setSelected(true)
            }
            5 -> {
                radioFiveColumns.setChecked(true)
                ivFiveColumns.setSelected(true)
            }
        }

        if (listener != null) {
            listener!!.onTypeItemSelected(index)
        }

        // Runs after every selection, so the restored state is only seen the next time the sheet
        // is shown.
        dismiss()
    }

    /**
     * Must be called before the user makes a choice to receive it, and replaces any listener set
     * earlier.
     */
    fun setOnDeviceSelectedListener(listener: OnDeviceSelectedListener) {
        this.listener = listener
    }
}
