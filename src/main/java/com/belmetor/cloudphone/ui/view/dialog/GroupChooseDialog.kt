/*
 * Shows a dialog where the user picks one group from groupList and hands the pick to
 * OnChooseGroupListener on confirm. onCreateDialog works out the starting selection from groupId,
 * shows its name, and opens GroupChoosePopupWindow when that name is tapped. The popup's callback
 * updates chooseGroupData, the label and groupId together. Confirm passes chooseGroupData to the
 * listener and dismisses, cancel only dismisses, and onStart sizes the window to three quarters of
 * the screen width.
 */
package com.belmetor.cloudphone.ui.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.GroupBean
import com.belmetor.cloudphone.ui.view.dialog.pop.GroupChoosePopupWindow
import com.belmetor.cloudphone.utils.ScreenUtils

class GroupChooseDialog(private var groupId: String = "0",private val groupList: List<GroupBean.Data> = emptyList(),private val listener: OnChooseGroupListener? = null) : DialogFragment() {
    interface OnChooseGroupListener {
        fun onConfirm(groupData: GroupBean.Data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        closeIfRecreated(savedInstanceState)
    }

    /**
     * The current selection, read by the confirm handler; it is set in onCreateDialog and replaced
     * by each pick from the popup.
     */
    var chooseGroupData: GroupBean.Data? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(requireContext())
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.dialog_choose_group, null)
        val tvGroup = dialogView.findViewById<TextView>(R.id.tv_group)
        val tvCancel = dialogView.findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = dialogView.findViewById<TextView>(R.id.tv_confirm)
        // A groupId of "0" starts from a new empty GroupBean.Data; any other id takes the first
        // group in groupList whose id equals it, so such a group must be in the list.
        chooseGroupData =  if(groupId=="0"){
            GroupBean.Data()
        }else{
            groupList.filter { it.id == groupId }.get(0)
        }
        tvGroup.text = chooseGroupData?.groupName
        tvGroup.setOnClickListener {
            // The popup gets the label's width and the current groupId, and is shown under the
            // label, shifted 5 dp to the left.
            GroupChoosePopupWindow(context,tvGroup.width,groupList,groupId,object : GroupChoosePopupWindow.OnSelectedListener{
                override fun onSelect(groupData: GroupBean.Data) {
                    chooseGroupData = groupData
                    tvGroup.text = groupData.groupName
                    // Keeping groupId in step means the next popup opens with this pick passed in
                    // as its current id.
                    groupId = groupData.id.toString()
                }
            }).showAsDropDown(tvGroup,-ScreenUtils.getInstance().dip2px(5),0)
        }
        tvConfirm.setOnClickListener {
            if(chooseGroupData==null){
                return@setOnClickListener
            }
            listener?.onConfirm(chooseGroupData!!)
            dismiss()
        }
        tvCancel.setOnClickListener {
            dismiss()
        }
        val dialog = builder.setView(dialogView)
            .create()

        // 设置对话框背景为透明
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        return dialog
    }

    override fun onStart() {
        super.onStart()
        // 设置对话框宽度
        dialog?.let {
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            // For example, a screen 1080 px wide gives a dialog 810 px wide, while the height
            // follows the content.
            val width = (displayMetrics.widthPixels * 0.75).toInt() // 设置为屏幕宽度的75%
            dialog?.window!!.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

}
