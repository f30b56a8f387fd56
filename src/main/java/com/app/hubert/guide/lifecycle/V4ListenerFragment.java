/*
 * Forwards the onStart, onStop, onDestroyView and onDestroy callbacks of a support-library
 * fragment to the FragmentLifecycle given through setFragmentLifecycle, after calling the
 * superclass first. Only onStart and onDestroy also log.
 */
package com.app.hubert.guide.lifecycle;

import lifecycle.FragmentLifecycle;

import androidx.fragment.app.Fragment;

import logging.Logger;

public class V4ListenerFragment extends Fragment {

    /**
     * Has to be set before the fragment reaches onStart, because each forwarding override
     * dereferences it without a null check.
     */
    public FragmentLifecycle fragmentLifecycle;

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("onDestroy: ");
        fragmentLifecycle.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        fragmentLifecycle.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log("onStart: ");
        fragmentLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        fragmentLifecycle.onStop();
    }

    public void setFragmentLifecycle(FragmentLifecycle fragmentLifecycle) {
        this.fragmentLifecycle = fragmentLifecycle;
    }
}
