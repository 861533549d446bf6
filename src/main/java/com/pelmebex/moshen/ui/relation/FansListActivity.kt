/*
 * Picks one list fragment from the type extra and shows it under a white title bar. start() is the
 * entry point that puts that extra. A missing or unknown type falls back to the fans list. The two
 * friend-selection types also show a search bar that opens user search with the same mode number
 * that the friend list gets.
 */
package com.pelmebex.moshen.ui.relation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseActivity
import com.pelmebex.moshen.home.fragment.AttentionListFragment
import com.pelmebex.moshen.ui.im.friend.FriendListFragment
import com.pelmebex.moshen.ui.search.SearchUserActivity
import com.netease.nim.uikit.StatusBarUtil

class FansListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fans)
        // A missing extra becomes an empty string, which matches no constant and so reaches the
        // else branch.
        val type = intent.getStringExtra(KEY_TYPE) ?: ""
        when (type) {
            TYPE_ATTENTION -> {
                initWhiteTitleBar(getString(R.string.my_attention))
                // 101：非主页入口的列表类型
                addFragment(AttentionListFragment.newInstance(101))
            }
            TYPE_FRIEND -> {
                initWhiteTitleBar(getString(R.string.friend))
                addFragment(FriendListFragment.newInstance(false, 0))
            }
            TYPE_DECORATION, TYPE_CP_SELECT -> {
                // TYPE_CP_SELECT gives mode 7 and TYPE_DECORATION gives 8. The same value goes to
                // both SearchUserActivity and FriendListFragment, so the two screens get the same
                // mode.
                val mode = if (type == TYPE_CP_SELECT) 7 else 8
                initWhiteTitleBar(getString(R.string.title_select_friend))
                // Safe call: if the layout has no layout_search view, this whole step is skipped.
                findViewById<ViewGroup>(R.id.layout_search)?.let { s ->
                    s.visibility = View.VISIBLE
                    s.setOnClickListener { SearchUserActivity.start(this, mode) }
                    s.findViewById<TextView>(R.id.search_edit).setOnClickListener { SearchUserActivity.start(this, mode) }
                }
                addFragment(FriendListFragment.newInstance(false, mode))
            }
            else -> {
                initWhiteTitleBar(getString(R.string.fan))
                // 101：非主页入口的列表类型
                addFragment(FansFragment.newInstance(101))
            }
        }
    }

    override fun needSteepStateBar(): Boolean = true

    private fun addFragment(fragment: Fragment) {
        // If the container already holds a fragment, such as one the FragmentManager restored
        // after recreation, nothing is added, so a second list never stacks on top.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, instead of throwing.
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss()
    }

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.transparencyBar(this)
        StatusBarUtil.StatusBarLightMode(this)
    }

    companion object {
        const val KEY_TYPE = "key_type"
        const val TYPE_ATTENTION = "attention"
        /**
         * Types are matched case-sensitively, so callers must pass "Friend" exactly as written
         * here.
         */
        const val TYPE_FRIEND = "Friend"
        const val TYPE_DECORATION = "type_decoration"
        const val TYPE_CP_SELECT = "relation_cp"

        fun start(context: Context, type: String) {
            context.startActivity(Intent(context, FansListActivity::class.java).apply { putExtra(KEY_TYPE, type) })
        }
    }
}
