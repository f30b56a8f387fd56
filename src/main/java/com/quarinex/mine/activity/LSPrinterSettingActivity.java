/*
 * onCreate sets up the list and its tap handler. On Android 12 and later without
 * BLUETOOTH_CONNECT, it requests that permission and lists devices only once it is granted;
 * otherwise it lists paired devices at once. showPairedDevices fills devices and the row labels in
 * the same order, so a tap's position selects its device. A refusal, or a device without
 * Bluetooth, shows a toast and leaves the list empty.
 */
package com.quarinex.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import route.Route;
import storage.SpUtils;

/**
 * Picks the Bluetooth ticket printer among the devices paired with this one. The choice is saved
 * as the linked printer's address and name (SpUtils), which the settings, POS and ticket screens
 * read when they come back; with the "printer_type" extra "LABEL" it is saved as the label
 * printer's name instead.
 */
@Route(path = "printersetting")
public class LSPrinterSettingActivity extends Activity {

    /**
     * Shared by showPairedDevices and the tap listener; each index matches its row's position.
     */
    public final List<BluetoothDevice> devices = new ArrayList<>();
    public ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择蓝牙打印机");
        listView = new ListView(this);
        // Set before any device is loaded; while the list is empty there is no row to tap.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            BluetoothDevice device = devices.get(position);
            // The extra is read at tap time. Any other value, or no extra at all, saves the device
            // as the ticket printer with both address and name; the label branch saves only the
            // name.
            if ("LABEL".equals(getIntent().getStringExtra("printer_type"))) {
                SpUtils.put(SpUtils.KEY_LABEL_PRINTER_NAME, device.getName());
            } else {
                SpUtils.put(SpUtils.KEY_BLUETOOTH_ADDRESS, device.getAddress());
                SpUtils.put(SpUtils.KEY_BLUETOOTH_LINK_NAME, device.getName());
            }
            finish();
        });
        setContentView(listView);
        // From API 31, BLUETOOTH_CONNECT is a runtime permission needed to read bonded devices and
        // their names; below that, no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            // The result callback does not check request code 1, so any permission result is
            // handled as this one.
            requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 1);
        } else {
            showPairedDevices();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults means the request was interrupted; it is handled like a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showPairedDevices();
        } else {
            Toast.makeText(this, "未允许连接蓝牙设备", Toast.LENGTH_SHORT).show();
        }
    }

    private void showPairedDevices() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A null default adapter means the device has no Bluetooth.
        if (adapter == null) {
            Toast.makeText(this, "设备不支持蓝牙", Toast.LENGTH_SHORT).show();
            return;
        }
        // Cleared before refilling, so a second call after a grant does not duplicate rows.
        devices.clear();
        devices.addAll(adapter.getBondedDevices());
        List<String> labels = new ArrayList<>();
        for (BluetoothDevice device : devices) {
            // Each row shows the name, then the address on the next line.
            labels.add(device.getName() + "\n" + device.getAddress());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
    }
}
