/*
 * Reads the network name and password from the form, packs them into one newline-terminated JSON
 * line, and writes that line to the printer's Bluetooth address on a background thread. The result
 * comes back to the UI thread as a toast. Only a successful write closes the screen, so after a
 * failure the same form can be sent again.
 */
package com.quarinex.cloudprinter.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.cloudprinter.R;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import route.Route;

/**
 * Puts a cloud printer on the shop's Wi-Fi: the printer ("printer_name") was found over Bluetooth
 * ("bluetooth_device", its address), so the network's name and password are sent to it over a
 * Bluetooth serial link, as one JSON line {"ssid", "password"}. The screen closes once they are
 * sent.
 */
@Route(path = "cloudprintsetwifi")
public class CloudPrintSetWifiActivity extends Activity {

    /**
     * The Bluetooth serial port profile.
     */
    public static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public EditText etSsid;
    public EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置打印机网络");
        setContentView(R.layout.activity_cloud_print_set_wifi);
        ((TextView) findViewById(R.id.tv_printer_name)).setText(getIntent().getStringExtra("printer_name"));
        etSsid = findViewById(R.id.et_wifi_ssid);
        etPassword = findViewById(R.id.et_wifi_password);
        findViewById(R.id.tv_send_network).setOnClickListener(v -> sendNetwork());
    }

    private void sendNetwork() {
        final String ssid = etSsid.getText().toString().trim();
        // Only the name is required and trimmed; the password is sent as typed, even if empty.
        if (TextUtils.isEmpty(ssid)) {
            Toast.makeText(this, "请输入WiFi名称", Toast.LENGTH_SHORT).show();
            return;
        }
        final String line = new JSONObject().fluentPut("ssid", ssid)
                .fluentPut("password", etPassword.getText().toString()).toJSONString() + "\n";
        final String address = getIntent().getStringExtra("bluetooth_device");
        // Connecting blocks, so the link is opened off the UI thread.
        new Thread(() -> {
            boolean sent;
            // try-with-resources closes the socket once the line is written or the connect fails.
            try (BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                    .createRfcommSocketToServiceRecord(SERIAL_PORT)) {
                socket.connect();
                socket.getOutputStream().write(line.getBytes(StandardCharsets.UTF_8));
                socket.getOutputStream().flush();
                sent = true;
            } catch (IOException e) {
                // Any IOException, from connect or write, counts as not sent.
                sent = false;
            }
            // The lambda below needs a final copy of the result.
            final boolean done = sent;
            // The toast and finish have to run on the UI thread.
            runOnUiThread(() -> {
                Toast.makeText(this, done ? "网络设置已发送到打印机" : "连接打印机失败，请靠近打印机重试", Toast.LENGTH_SHORT).show();
                if (done) {
                    finish();
                }
            });
        }).start();
    }
}
