/*
 * Builds a vertical list of text buttons, one for each entry of options in array order. Choosing a
 * button dismisses the menu and maps the option to one MenuListener method. The one-argument
 * constructor adapts a MenuCallback to a MenuListener and offers every option. Both listener and
 * options must be set before the view is made; without options the dialog closes at once.
 */
package com.quarinex.pos.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * The function menu of the sale and return screens: one button per offered option.
 */
public class PosSelectMenuDialog extends DialogFragment {

    /** The options, with the text of their buttons. */
    public enum MenuOption {
        /**
         * When every option is offered through values(), this declaration order is the order of
         * the buttons.
         */
        HD("挂单"), DD("调单"), MemberRelogin("会员重新登录"), TicketPrint("重打小票"), WGD("违规单");

        public final String label;

        MenuOption(String label) {
            this.label = label;
        }
    }

    public interface MenuListener {
        void onViolationOrder();

        void onRecallSuspend();

        void onTransferOrder();

        void onMemberRelogin();

        void onReprint();
    }

    /**
     * The return screen's names for the same entries; it offers all options.
     */
    public interface MenuCallback {
        void onViolationOrder();

        void onSuspendOrder();

        void onRetrieveOrder();

        void onChangeMember();

        void onReprint();
    }

    public MenuListener listener;
    public MenuOption[] options;

    /**
     * A fragment recreated by the framework comes back through this constructor with listener and
     * options null, so onCreateView then closes the dialog.
     */
    public PosSelectMenuDialog() {
    }

    public PosSelectMenuDialog(MenuListener listener, MenuOption[] options) {
        this.listener = listener;
        this.options = options;
    }

    public PosSelectMenuDialog(final MenuCallback callback) {
        // The adapter renames the calls: HD's onRecallSuspend reaches onSuspendOrder, DD's
        // onTransferOrder reaches onRetrieveOrder, and MemberRelogin's onMemberRelogin reaches
        // onChangeMember.
        this(new MenuListener() {
            @Override
            public void onViolationOrder() {
                callback.onViolationOrder();
            }

            @Override
            public void onRecallSuspend() {
                callback.onSuspendOrder();
            }

            @Override
            public void onTransferOrder() {
                callback.onRetrieveOrder();
            }

            @Override
            public void onMemberRelogin() {
                callback.onChangeMember();
            }

            @Override
            public void onReprint() {
                callback.onReprint();
            }
        }, MenuOption.values());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (options == null) {
            // Returning null leaves the dialog with no content, and it is dismissed in the same
            // step.
            dismissAllowingStateLoss();
            return null;
        }
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        for (final MenuOption option : options) {
            TextView item = new TextView(inflater.getContext());
            item.setText(option.label);
            // The padding values are raw pixels, so the size of each button changes with screen
            // density.
            item.setPadding(40, 30, 40, 30);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu closes before the listener runs.
                    dismissAllowingStateLoss();
                    select(option);
                }
            });
            layout.addView(item);
        }
        return layout;
    }

    public void select(MenuOption option) {
        // Each option maps to exactly one listener method; listener is called with no null check,
        // so it must be set by now.
        switch (option) {
            case HD:
                listener.onRecallSuspend();
                break;
            case DD:
                listener.onTransferOrder();
                break;
            case MemberRelogin:
                listener.onMemberRelogin();
                break;
            case TicketPrint:
                listener.onReprint();
                break;
            case WGD:
                listener.onViolationOrder();
                break;
        }
    }
}
