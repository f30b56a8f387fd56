package com.quarinex.kwmoduleshare.fragment;

import androidx.fragment.app.DialogFragment;

/**
 * The share module's see-through dialog that holds the share panel while a share runs (tag
 * "tag_fragment_share"); a page coming back to the front dismisses it.
 */
public class KwShareEmptyFragment extends DialogFragment {
}
