/*
 * Callback contract for a channel-selection flow that also receives print events, covering cancel,
 * confirm and showing the selection dialog.
 */
package app.channel;

import com.quarinex.decoration.marketing.dialog.SelectChannelDialog;

import printing.PrintListener;

public interface ChannelSelectView extends PrintListener {

    void onCancel();

    void onConfirm();

    void showDialog(SelectChannelDialog dialog);
}
