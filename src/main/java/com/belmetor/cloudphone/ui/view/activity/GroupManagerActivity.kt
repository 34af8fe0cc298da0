/*
 * Shows the user's groups and lets them create, rename and delete them. initView puts the
 * binding's view into the base layout's content frame, wires the title-bar text and icon buttons,
 * the add/rename button and the list adapter, then requests the list and observes three view-model
 * results. A successful add or delete triggers a refetch. Each list arrival rebuilds listData
 * behind a fixed entry with id "0" and calls clearStatus. The shared state is isEditMode,
 * editGroupBean and each item's selectable/selected flags; clearStatus and the back key return it
 * to browse mode.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonObject
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.cloudphone.interfaces.BaseTitleRightImageViewClickListener
import com.belmetor.cloudphone.cloudphone.interfaces.BaseTitleRightTextViewClickListener
import com.belmetor.cloudphone.data.model.GroupBean
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.databinding.ActivityGroupManagementBinding
import com.belmetor.cloudphone.ui.adapter.GroupManagerAdapter
import com.belmetor.cloudphone.ui.view.dialog.CommonDialog
import com.belmetor.cloudphone.ui.viewmodel.GroupManagerViewModel
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory
import com.belmetor.cloudphone.utils.ToastUtil

class GroupManagerActivity : BaseActivity() {
    /**
     * Inflated in initView and shown by adding its root into lay_content rather than by
     * setContentView.
     */
    private lateinit var _binding: ActivityGroupManagementBinding
    private var adapter: GroupManagerAdapter? = null
    /**
     * Set only by tapping a row and cleared by clearStatus; while null, the delete icon and the
     * rename button do nothing.
     */
    private var editGroupBean: GroupBean.Data? = null
    lateinit var viewModel: GroupManagerViewModel
    /**
     * True from the title "edit" press until clearStatus; it switches tvAddGroup from create to
     * rename and makes the back key leave edit mode instead of closing the screen.
     */
    private var isEditMode = false
    /**
     * The adapter receives this same list, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private val listData = mutableListOf<GroupBean.Data>()
    override fun getLayoutView(): Int {
        return R.layout.activity_group_management
    }

    override fun initView() {
        _binding = ActivityGroupManagementBinding.inflate(layoutInflater)
        val factory = ProductViewModelFactory(NetworkManager(ProductRepository()))
        viewModel =
            ViewModelProvider(this, factory)[GroupManagerViewModel::class.java]
        val parent: FrameLayout = findViewById(R.id.lay_content)
        // Replaces whatever the frame holds with the binding's root view.
        parent.removeAllViews()
        parent.addView(_binding.root)
        setTitleText("分组管理")
        setLayAllBackgroundColor(R.color.grey)
        setTitleRightTextView(true, "编辑")
        setTitleRightTextViewClickListener(object : BaseTitleRightTextViewClickListener {
            override fun onRightTextViewClicked() {
                // Entering edit mode marks every row selectable and unselected, then swaps the
                // text button for the delete icon.
                isEditMode = true
                listData.forEach {
                    it.selectable = true
                    it.selected = false
                }
                adapter?.notifyDataSetChanged()
                setTitleRightTextView(false)
                setTitleRightImageView(true, R.drawable.ic_title_right_delete)
                _binding.tvAddGroup.text = "分组重命名"
            }
        })
        setTitleRightImageClickListener(object : BaseTitleRightImageViewClickListener {
            override fun onRightImageViewClicked() {
                if (editGroupBean != null) {
                    CommonDialog.Builder(supportFragmentManager)
                        .setTitle("删除分组")
                        .setNegativeButton()
                        .setContent("删除分组后，该分组下的所有云机将自动转移至默认分组下。")
                        .setPositiveButton {
                            val json = JsonObject()
                            // Only the id is sent; the list refreshes through the deleteGroup
                            // observer.
                            json.addProperty("id", editGroupBean?.id)
                            viewModel.deleteGroup(json)
                        }
                        .show()
                }
            }
        })
        _binding.tvAddGroup.setOnClickListener {
            if (isEditMode) {
                if (editGroupBean != null) {
                    CommonDialog.Builder(supportFragmentManager)
                        .setTitle("分组重命名")
                        .setNegativeButton()
                        .setEditMode(true, editGroupBean?.groupName, "输入分组名称")
                        .setPositiveButtonForEditMode {
                            // An empty name shows a toast and sends no request.
                            if (it.isEmpty()) {
                                showToast("分组名称不能为空")
                                return@setPositiveButtonForEditMode
                            }
                            val json = JsonObject()
                            json.addProperty("groupName", it)
                            json.addProperty("id", editGroupBean?.id)
                            // Rename goes through addGroup with an id in the body; the create
                            // branch below sends the same call without an id.
                            viewModel.addGroup(json)
                        }
                        .show()
                }
            } else {
                CommonDialog.Builder(supportFragmentManager)
                    .setTitle("新建分组")
                    .setNegativeButton()
                    .setEditMode(true, "", "输入分组名称")
                    .setPositiveButtonForEditMode {
                        if (it.isEmpty()) {
                            showToast("分组名称不能为空")
                            return@setPositiveButtonForEditMode
                        }
                        val json = JsonObject()
                        json.addProperty("groupName", it)
                        viewModel.addGroup(json)
                    }
                    .show()
            }
        }
        adapter = GroupManagerAdapter(listData, object : GroupManagerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                listData.forEach {
                    // Matching is by id, so only rows with a different id are cleared. For
                    // example, tapping position 2 unselects rows 0, 1 and 3 and then selects row 2
                    // and stores it as editGroupBean.
                    if (it.id != listData[position].id) {
                        it.selected = false
                    }
                }
                listData[position].selected = true
                editGroupBean = listData[position]
                adapter?.notifyDataSetChanged()
            }
        })
        _binding.rvGroup.adapter = adapter
        _binding.rvGroup.layoutManager = LinearLayoutManager(this)
        // The list is requested once here; later fetches come only from the add and delete
        // observers.
        viewModel.fetchGroupList()
        //监听
        viewModel.groupList.observe(this) {
            // The list is rebuilt with the fixed id "0" entry first, so server item n lands at
            // adapter position n+1. clearStatus then ends any edit mode, returning the screen to
            // browse mode after a rename or delete.
            listData.clear()
            listData.add(
                GroupBean.Data(
                    "0",
                    null,
                    null,
                    "系统分组",
                    null,
                    null,
                    null
                )
            )
            listData.addAll(it.data)
            adapter?.notifyDataSetChanged()
            clearStatus()
        }
        viewModel.addGroup.observe(this) {
            // A code of 10000 counts as success. Any other code shows the server's msg and keeps
            // the current list and edit state.
            if (it.code == 10000) {
                ToastUtil.showShortToast("操作成功")
                viewModel.fetchGroupList()
            } else {
                ToastUtil.showShortToast(it.msg)
            }
        }

        viewModel.deleteGroup.observe(this) {
            if (it.code == 10000) {
                ToastUtil.showShortToast("操作成功")
                viewModel.fetchGroupList()
            } else {
                ToastUtil.showShortToast(it.msg)
            }
        }
    }

    /**
     * Leaves edit mode and drops the chosen group. It clears both flags on every row and restores
     * the title text button, hides the delete icon and relabels the add button.
     */
    private fun clearStatus() {
        isEditMode = false
        editGroupBean = null
        listData.forEach {
            it.selectable = false
            it.selected = false
        }
        adapter?.notifyDataSetChanged()
        setTitleRightTextView(true, "编辑")
        setTitleRightImageView(false)
        _binding.tvAddGroup.text = "新建分组"
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // In edit mode, back only exits edit mode and consumes the event; otherwise default
        // handling applies.
        return if (keyCode == KeyEvent.KEYCODE_BACK && isEditMode) {
            clearStatus()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
