package util;

import android.view.View;

/**
 * Click of the fifth (settle) button of the POS tool bar.
 */
public interface FiveClickListener extends View.OnClickListener {
}
