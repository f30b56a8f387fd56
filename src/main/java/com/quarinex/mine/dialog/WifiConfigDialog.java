/*
 * Lets the user edit an IP address and a port, prefilled from the values passed to newInstance.
 * Those values travel in the fragment's argument Bundle and are read back in onCreate, so they
 * survive recreation, while the confirm listener is only a field. Pressing save trims both inputs,
 * stores them through NetworkUtil, and then calls the confirm listener with this dialog and a
 * which value of 1.
 */
package com.quarinex.mine.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarinex.common.R;
import com.quarinex.common.dialog.BaseDialogFragment;
import com.quarinex.common.view.clear.ClearEditText;
import com.quarinex.component.view.font.TypeFaceTextView;

import wifiprint.NetworkUtil;

public class WifiConfigDialog extends BaseDialogFragment {

    public String ip;
    public String port;

    public ClearEditText ipInput;
    public ClearEditText portInput;
    public TypeFaceTextView saveButton;
    public DialogInterface.OnClickListener confirmListener;

    public static WifiConfigDialog newInstance(String ip, String port, DialogInterface.OnClickListener confirmListener) {
        Bundle bundle = new Bundle();
        bundle.putString("ip", ip);
        bundle.putString("port", port);
        WifiConfigDialog wifiConfigFragment = new WifiConfigDialog();
        wifiConfigFragment.setArguments(bundle);
        wifiConfigFragment.setConfirmListener(confirmListener);
        return wifiConfigFragment;
    }

    private void setConfirmListener(DialogInterface.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogNoFrame);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Either key may be missing, which leaves the field null; onViewCreated then skips
            // prefilling that input.
            ip = bundle.getString("ip");
            port = bundle.getString("port");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.quarinex.mine.R.layout.dialog_wifi_config, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ipInput = view.findViewById(com.quarinex.mine.R.id.et_ip);
        portInput = view.findViewById(com.quarinex.mine.R.id.et_port);
        saveButton = view.findViewById(com.quarinex.mine.R.id.tv_save);
        // Empty or null values leave the input as the layout defines it, rather than writing an
        // empty string into it.
        if (!TextUtils.isEmpty(ip)) {
            ipInput.setText(ip);
        }
        if (!TextUtils.isEmpty(port)) {
            portInput.setText(port);
        }
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are stored as typed after trimming, with no format check, so an empty
                // input is stored as an empty string.
                NetworkUtil.setIp(ipInput.getText().toString().trim());
                NetworkUtil.setPort(portInput.getText().toString().trim());
                if (confirmListener != null) {
                    // The save handler does not dismiss the dialog; closing after a save is left
                    // to the listener, which receives the dialog as its DialogInterface.
                    confirmListener.onClick(getDialog(), 1);
                }
            }
        });
    }

}
