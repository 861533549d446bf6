/*
 * Shows one list of CP tasks in a vertical RecyclerView, taking either the daily or the total list
 * from the shared CpTaskEntity. newInstance puts the type into the arguments, and initiate reads
 * it back before wiring the adapter. The view model is scoped to the activity, so every task
 * fragment there observes the same cpTaskLiveData and shows its own slice of each update.
 */
package com.pelmebex.moshen.relation.cp.fragment

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelmebex.core.relation.cp.CpTaskEntity
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseBindingFragment
import com.pelmebex.moshen.binding.CpTaskFragmentBinding
import com.pelmebex.moshen.relation.cp.adapter.CpTaskAdapter
import com.pelmebex.moshen.relation.cp.viewmodel.CpViewModel
import com.pelmebex.xchat_android_library.annotation.LayoutId

@LayoutId(R.layout.fragment_cp_task)
class CpTaskFragment : BaseBindingFragment<CpTaskFragmentBinding>() {

    private var type: Int = 0
    private lateinit var adapter: CpTaskAdapter
    private val viewModel: CpViewModel by activityViewModels()

    companion object {

        const val DAILY = 1
        const val TOTAL = 2

        fun newInstance(type: Int): CpTaskFragment {
            val fragment = CpTaskFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initiate() {
        // Without arguments the type falls back to 0, which is neither DAILY nor TOTAL, so the
        // list is never filled.
        type = arguments?.getInt("type") ?: 0

        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        adapter = CpTaskAdapter()
        adapter.bindToRecyclerView(mBinding.recyclerView)

        viewModel.cpTaskLiveData.observe(this) {
            submitTasks(it)

        }
    }

    private fun submitTasks(entity: CpTaskEntity) {
        // Any other type leaves the adapter's current data untouched.
        when (type) {
            DAILY -> {
                adapter.setNewData(entity.dailyTask)
            }
            TOTAL -> {

                adapter.setNewData(entity.totalTask)

            }
        }
    }

}
