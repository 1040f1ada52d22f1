// Stand-in for FragNav (com.ncapdevi:frag-nav, not served): com.ncapdevi.fragnav.FragNavController, one stack of
// fragments per tab in a single container. Only the top fragment of the current tab is attached; the others stay
// in the fragment manager detached (view destroyed, state kept), so a fragment shown again gets a new view and
// onResume, as after returning to it.
package com.ncapdevi.fragnav

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

class FragNavController(
    private val fragmentManager: FragmentManager,
    private val containerId: Int
) {

    /** Gives the root fragment of each tab. */
    interface RootFragmentListener {
        val numberOfRootFragments: Int

        fun getRootFragment(index: Int): Fragment
    }

    private var rootFragmentListener: RootFragmentListener? = null

    /** Fragment tags, bottom to top, per tab; a tab's stack is empty until the tab is first shown. */
    private val stacks = mutableListOf<MutableList<String>>()
    private var currentTab = NO_TAB
    private var tagCount = 0

    /** True when the current tab shows its root fragment (or nothing). */
    val isRootFragment: Boolean
        get() = currentStack().size <= 1

    fun setRootFragmentListener(listener: RootFragmentListener) {
        rootFragmentListener = listener
    }

    /**
     * Shows tab index, or, with a state saved by onSaveInstanceState, takes back the stacks and tab it had (the
     * fragments themselves are restored by the fragment manager).
     */
    fun initialize(index: Int, savedInstanceState: Bundle?) {
        stacks.clear()
        val saved = savedInstanceState?.getBundle(KEY_STATE)
        if (saved != null) {
            tagCount = saved.getInt(KEY_TAG_COUNT)
            for (tab in 0 until saved.getInt(KEY_TAB_COUNT)) {
                stacks.add(saved.getStringArrayList(KEY_STACK + tab)?.toMutableList() ?: mutableListOf())
            }
            currentTab = saved.getInt(KEY_CURRENT_TAB)
            return
        }
        repeat(listener().numberOfRootFragments) { stacks.add(mutableListOf()) }
        currentTab = NO_TAB
        switchTab(index)
    }

    /** Shows the top fragment of tab index, creating the tab's root fragment the first time. */
    fun switchTab(index: Int) {
        require(index in stacks.indices) { "Tab index $index out of 0 until ${stacks.size}" }
        if (index == currentTab) return
        commit {
            topFragment(currentTab)?.let { detach(it) }
            currentTab = index
            val top = topFragment(index)
            if (top != null) {
                attach(top)
            } else {
                val root = listener().getRootFragment(index)
                add(containerId, root, newTag(index))
            }
        }
    }

    /** Puts fragment on top of the current tab's stack and shows it. */
    fun pushFragment(fragment: Fragment) {
        commit {
            topFragment(currentTab)?.let { detach(it) }
            add(containerId, fragment, newTag(currentTab))
        }
    }

    /** Removes the top fragment of the current tab and shows the one below; false when only the root is left. */
    fun popFragment(): Boolean {
        val stack = currentStack()
        if (stack.size <= 1) return false
        commit {
            fragmentManager.findFragmentByTag(stack.removeAt(stack.size - 1))?.let { remove(it) }
            topFragment(currentTab)?.let { attach(it) }
        }
        return true
    }

    /** Removes every fragment above the current tab's root and shows the root. */
    fun clearStack() {
        val stack = currentStack()
        if (stack.size <= 1) return
        commit {
            while (stack.size > 1) {
                fragmentManager.findFragmentByTag(stack.removeAt(stack.size - 1))?.let { remove(it) }
            }
            topFragment(currentTab)?.let { attach(it) }
        }
    }

    /** Saves the stacks and the current tab, for initialize. */
    fun onSaveInstanceState(outState: Bundle) {
        outState.putBundle(KEY_STATE, Bundle().apply {
            putInt(KEY_TAG_COUNT, tagCount)
            putInt(KEY_TAB_COUNT, stacks.size)
            putInt(KEY_CURRENT_TAB, currentTab)
            stacks.forEachIndexed { tab, stack -> putStringArrayList(KEY_STACK + tab, ArrayList(stack)) }
        })
    }

    private fun listener(): RootFragmentListener =
        rootFragmentListener ?: throw IllegalStateException("setRootFragmentListener must be called before initialize")

    private fun currentStack(): MutableList<String> =
        stacks.getOrNull(currentTab) ?: throw IllegalStateException("initialize must be called first")

    private fun topFragment(tab: Int): Fragment? =
        stacks.getOrNull(tab)?.lastOrNull()?.let { fragmentManager.findFragmentByTag(it) }

    /** A new tag, pushed on tab's stack. */
    private fun newTag(tab: Int): String =
        "$TAG_PREFIX${tab}_${tagCount++}".also { stacks[tab].add(it) }

    /**
     * Commits as FragNav does, with commit(): the transaction runs on the main looper's next turn, so a popover
     * choice that navigates can still dismiss its popover from the fragment being left.
     */
    private inline fun commit(block: FragmentTransaction.() -> Unit) {
        val transaction = fragmentManager.beginTransaction()
        transaction.block()
        transaction.commit()
    }

    private companion object {
        const val NO_TAB = -1
        const val TAG_PREFIX = "fragnav_"
        const val KEY_STATE = "com.ncapdevi.fragnav.FragNavController"
        const val KEY_TAG_COUNT = "tag_count"
        const val KEY_TAB_COUNT = "tab_count"
        const val KEY_CURRENT_TAB = "current_tab"
        const val KEY_STACK = "stack_"
    }
}
