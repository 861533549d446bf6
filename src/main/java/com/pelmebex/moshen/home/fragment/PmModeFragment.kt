/*
 * Fragment that only inflates its layout; newInstance attaches an empty argument bundle and
 * initiate does nothing.
 */
package com.pelmebex.moshen.home.fragment

import android.os.Bundle
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseFragment

class PmModeFragment : BaseFragment() {
    companion object {
        fun newInstance(): PmModeFragment {
            val fragment = PmModeFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_pm_mode
    }

    override fun initiate() {
    }
}
