/*
 * Print listener that also reports a failure message and a cancellation.
 */
package dialog;

import printing.PrintListener;

public interface PrintCallback extends PrintListener {

    void onFailure(String failureEes);

    void onCancel();
}
