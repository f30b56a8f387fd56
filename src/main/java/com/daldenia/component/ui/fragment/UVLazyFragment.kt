/*
 * Defers a subclass's lazyLoad until the fragment is both visible and set up, and runs it at most
 * once per instance. If the fragment is already visible when onActivityCreated reaches
 * prepareData, loading happens there. Otherwise a later setUserVisibleHint(true) triggers it, once
 * initView has set initialized. For example, an offscreen pager page skips loading at creation and
 * loads the first time it is swiped into view.
 */
package com.daldenia.component.ui.fragment

import android.os.Bundle
import android.view.View

import com.quarinex.basic.base.mvp.ExBasePresenter
import com.quarinex.basic.base.mvp.ExBaseView

abstract class UVLazyFragment<V : ExBaseView, P : ExBasePresenter<V>> : UVBaseFragment<V, P>() {
    var loaded: Boolean = false
    var initialized: Boolean = false

    override fun prepareData(savedInstanceState: Bundle?) {
        super.prepareData(savedInstanceState)
        if (userVisibleHint && !loaded) {
            this.lazyLoad()
            this.loaded = true
        }
    }

    /**
     * Replaces the base initView without calling it; it only marks the fragment as ready for
     * lazyLoad.
     */
    override fun initView(view: View?) {
        this.initialized = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Called on every change to visible, before the load check and even when the view is
            // not created yet.
            this.onUserVisible()
            if (!this.loaded && this.initialized) {
                this.lazyLoad()
                this.loaded = true
            }
            if (this.viewCreated) {
                this.setStatusBar()
            }
        }
    }

    abstract fun onUserVisible()

    abstract fun lazyLoad()

    private var viewCache3: HashMap<Int, View>? = null
    override fun clearViewCache() {
        if (this.viewCache3 != null) this.viewCache3!!.clear()
    }

    override fun findCachedView(id: Int): View? {
        if (this.viewCache3 == null) {
            this.viewCache3 = HashMap()
        }
        var view: View? = this.viewCache3!!.get(id)
        if (view == null) {
            view = this.view?.findViewById(id)
            if (view == null) {
                return null
            }
            this.viewCache3!!.put(id, view)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.clearViewCache()
    }

}
