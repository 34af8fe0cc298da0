/*
 * Shows the user's order list inside the base activity's content frame. An OrdersViewModel is
 * built through ProductViewModelFactory over a NetworkManager wrapping a ProductRepository, a
 * fetch is started with fetchquery, and the query observer then switches between the list and an
 * empty-state layout on each emitted value. The button opens VipActviity.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.databinding.ActivityOrdersBinding
import com.belmetor.cloudphone.ui.adapter.OrdersAdapter
import com.belmetor.cloudphone.ui.viewmodel.OrdersViewModel
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory

class OrdersActivity : BaseActivity() {

    private lateinit var _binding: ActivityOrdersBinding

    private lateinit var ordersViewModel: OrdersViewModel

    override fun initView() {
        setTitleText("我的订单")
        setLayAllBackgroundColor_1(R.color.grey)
        _binding = ActivityOrdersBinding.inflate(layoutInflater)
        // The frame is cleared first, so only this binding's root is shown as the content.
        findViewById<FrameLayout>(R.id.lay_content).apply {
            removeAllViews()
            addView(_binding.root)
        }

        val factory = ProductViewModelFactory(NetworkManager(ProductRepository()))
        // ViewModelProvider scoped to this activity returns the same OrdersViewModel while the
        // activity's ViewModelStore lives, and creates it through the factory the first time.
        ordersViewModel = ViewModelProvider(this, factory)[OrdersViewModel::class.java]

        val recyclerView = findViewById<RecyclerView>(R.id.recy)
        val consLayout = findViewById<ConstraintLayout>(R.id.cons)

        ordersViewModel.fetchquery()

        ordersViewModel.query.observe(this) {
            // A null or empty list shows the empty layout; a list such as [a, null, b] shows the
            // list with two rows after filterNotNull.
            if (!it.isNullOrEmpty()) {
                recyclerView.visibility = View.VISIBLE
                consLayout.visibility = View.GONE
                // The layout manager and adapter are replaced on every emission, so each update
                // rebuilds the list from the new data.
                recyclerView.layoutManager = LinearLayoutManager(this)
                recyclerView.adapter = OrdersAdapter(it.filterNotNull())
            } else {
                recyclerView.visibility = View.GONE
                consLayout.visibility = View.VISIBLE
            }

        }

        _binding.button.setOnClickListener {
            val intent = Intent(this, VipActviity::class.java)
            startActivity(intent)
        }

    }

    override fun getLayoutView(): Int {
        return R.layout.activity_orders
    }

}
