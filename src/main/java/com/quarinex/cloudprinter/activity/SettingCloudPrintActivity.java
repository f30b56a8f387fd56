/*
 * Screen for binding a cloud printer. The user picks a brand and enters a device id and password,
 * and the activity sends signed bind and status requests through CloudPrinterApi; it can also find
 * the printer over Bluetooth discovery to fill in its id and address. printerInfo is the shared
 * record: initData restores it from PreferenceStore or creates it empty, then the brand dialog,
 * the Bluetooth receiver and a successful bind fill it in, and a successful bind writes it back.
 * printName is the name prefix the Bluetooth receiver matches, kept in step with the device-id
 * field. initData must run before any click handler, because those dereference printerInfo.
 */
package com.quarinex.cloudprinter.activity;

import service.ServiceFactory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.Md5Utils;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.quarinex.cloudprinter.R;
import com.quarinex.cloudprinter.R2;
import com.quarinex.cloudprinter.base.BaseCloudPrintDataEntity;
import com.quarinex.cloudprinter.dialog.CloudBrandListDialog;
import com.quarinex.cloudprinter.model.BindPrinterRequest;
import com.quarinex.cloudprinter.model.CloudPrintBrandModel;
import com.quarinex.cloudprinter.model.PrinterInfo;
import com.quarinex.cloudprinter.model.PrinterStateRequest;
import com.quarinex.cloudprinter.model.PrinterStatusModel;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.base.BSBaseView;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;

import route.Route;

import titlebar.TitleBarHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.CloudPrinterApi;

import pref.PreferenceStore;

import login.LoginManager;

import statusbar.StatusBarHelper;

@Route(path = "settingcloudprint")
public class SettingCloudPrintActivity extends BSBaseActivity<BSBaseView, BSBasePresenterImpl<BSBaseView>> implements BSBaseView {

    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBar;
    @BindView(R2.id.ll_scan_add)
    public LinearLayout llScanAdd;
    @BindView(R2.id.et_device_id)
    public EditText etDeviceId;
    @BindView(R2.id.et_pwd)
    public EditText etPwd;
    @BindView(R2.id.tv_print_net)
    public TextView tvPrintNet;
    @BindView(R2.id.tv_brand)
    public TextView tvBrand;

    /**
     * Name prefix a discovered Bluetooth device must start with to be taken as the printer. It
     * follows the device-id field through the watcher set in initData, and onActivityResult sets
     * it from the scan result.
     */
    private String printName = "";
    /**
     * Set by startBluetoothScan once discoveryReceiver is registered and cleared wherever it is
     * unregistered, so onStop unregisters it only while it is still registered.
     */
    private boolean discovering = false;
    /**
     * Not null once initData has run: it holds either the restored record or a new empty one.
     */
    private PrinterInfo printerInfo;
    /**
     * Brands from the last successful non-empty loadBrands response; a failed or empty response
     * keeps the previous contents.
     */
    private List<CloudPrintBrandModel> brandList = new ArrayList<>();
    /**
     * When true, the end of Bluetooth discovery goes straight on to the Wi-Fi setup screen;
     * setPrintNet sets it and scanAdd clears it.
     */
    private boolean setNetworkFlow = false;

    @Override
    public BSBasePresenterImpl<BSBaseView> createPresenter() {
        return new BSBasePresenterImpl<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_printer;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 is the request code scanAdd passes to the printscan route, so only that screen's
        // OK result is handled here.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            printName = data.getStringExtra("print_name");
            if (TextUtils.isEmpty(printName)) {
                showToast("");
                return;
            }

            // The scanned name becomes the prefix that discoveryReceiver matches against nearby
            // Bluetooth device names.
            startBluetoothScan();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarBackground(this, titleBar, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.setupTitleBar(titleBar, this, "", null, true);
        // Restores the saved printer, attaches the device-id watcher and prefetches brands without
        // opening the dialog.
        initData();
    }

    @OnClick(R2.id.iv_scan)
    public void scanAdd() {
        // A scan started from here only fills in the device id; it does not continue to the Wi-Fi
        // setup screen.
        setNetworkFlow = false;
        Router.getInstance().build("printscan").navigation(this, 10086);
    }

    @OnClick(R2.id.tv_brand)
    public void selectBrand() {
        // Reuses the prefetched list when present; otherwise it fetches the list and opens the
        // dialog once it arrives.
        if (brandList.size() > 0) {
            showBrandListDialog();
        } else {
            loadBrands(true);
        }
    }

    @OnClick(R2.id.tv_select_print)
    public void selectPrint() {
        // Checks run in the order brand, device id, password; the first missing value stops with a
        // toast, and no request is sent.
        if (printerInfo.getBrandModel() == null) {
            showToast("");
            return;
        }
        if (TextUtils.isEmpty(etDeviceId.getText().toString())) {
            showToast("");
            return;
        }
        if (TextUtils.isEmpty(etPwd.getText().toString())) {
            showToast("");
            return;
        }

        bindPrinter();
    }


    @SuppressLint("CheckResult")
    private void bindPrinter() {
        // Common signed parameters of the cloud printer service
        Map<String, String> params = new HashMap<>();
        // One timestamp feeds both time and sign, so both fields come from the same value per
        // request; queryPrinterStatus and loadBrands build this triple the same way.
        long timestamp = System.currentTimeMillis();
        params.put("pid", "YOUR_PID");
        params.put("time", timestamp + "");
        params.put("sign", Md5Utils.md5("" + timestamp + ""));

        BindPrinterRequest request = new BindPrinterRequest();
        // selectPrint has already checked that a brand is chosen, so getBrandModel is non-null
        // here.
        request.setDevicePid(printerInfo.getBrandModel().getPid());
        request.setDeviceId(etDeviceId.getText().toString());
        request.setPassword(etPwd.getText().toString());
        request.setUserId(LoginManager.getInstance().getLsLoginInfoModel().getUserId());

        // The request body travels as a fastjson string in the params form field, next to the
        // signing fields.
        params.put("params", JSON.toJSONString(request));

        ServiceFactory.create(CloudPrinterApi.class)
                .bindCloudPrinter("https://cloud.fhd001.com/third/bindCloudPrinter.do", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingProgress();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoadingProgress();
                    }
                })
                .subscribe(new Consumer<BaseCloudPrintDataEntity<String>>() {
                    @Override
                    public void accept(BaseCloudPrintDataEntity<String> entity) throws Exception {
                        // Only on success are the entered id and password copied into printerInfo
                        // and the record saved under key_cloud_printer, which initData reads back
                        // with Gson; the status query then refreshes tvPrintNet.
                        if (entity != null && entity.isSuccessful()) {
                            printName = etDeviceId.getText().toString();
                            printerInfo.setDeviceId(etDeviceId.getText().toString());
                            printerInfo.setPasswd(etPwd.getText().toString());
                            PreferenceStore.putString("key_cloud_printer", JSON.toJSONString(printerInfo));

                            queryPrinterStatus();
                        } else {
                            // A response that arrived but was not successful shows the server's
                            // message.
                            showToast(entity != null ? entity.getMessage() : "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(throwable != null ? throwable.getMessage() : "");
                    }
                });

    }

    @SuppressLint("CheckResult")
    private void queryPrinterStatus() {
        Map<String, String> params = new HashMap<>();
        long timestamp = System.currentTimeMillis();
        params.put("pid", "YOUR_PID");
        params.put("time", timestamp + "");
        params.put("sign", Md5Utils.md5("" + timestamp + ""));

        PrinterStateRequest request = new PrinterStateRequest();
        request.setDeviceId(etDeviceId.getText().toString());
        request.setDevicePid(printerInfo.getBrandModel().getPid());
        request.setUserId(LoginManager.getInstance().getLsLoginInfoModel().getUserId());

        params.put("params", JSON.toJSONString(request));

        ServiceFactory.create(CloudPrinterApi.class)
                .getCloudPrinterStatus("https://cloud.fhd001.com/third/getCloudPrinterStatus.do", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingProgress();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoadingProgress();
                    }
                })
                .subscribe(new Consumer<BaseCloudPrintDataEntity<PrinterStatusModel>>() {
                    @Override
                    public void accept(BaseCloudPrintDataEntity<PrinterStatusModel> entity) throws Exception {
                        if (entity != null && entity.isSuccessful()) {
                            // Status 12 selects the first label and any other status the second;
                            // an unsuccessful response and an error each set tvPrintNet too, so
                            // the label reflects the latest query.
                            if (entity.getData().getStatus() == 12) {
                                tvPrintNet.setText("");
                            } else {
                                tvPrintNet.setText("");
                            }
                        } else {
                            tvPrintNet.setText("");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        tvPrintNet.setText("");
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void loadBrands(boolean showDialog) {
        Map<String, String> params = new HashMap<>();
        long timestamp = System.currentTimeMillis();
        params.put("pid", "YOUR_PID");
        params.put("time", timestamp + "");
        params.put("sign", Md5Utils.md5("" + timestamp + ""));

        // This endpoint takes no request fields, so an empty JSON object is sent.
        params.put("params", "{}");

        ServiceFactory.create(CloudPrinterApi.class)
                .getDeviceProducers("https://cloud.fhd001.com/third/getDeviceProducers.do", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingProgress();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoadingProgress();
                    }
                })
                .subscribe(new Consumer<BaseCloudPrintDataEntity<List<CloudPrintBrandModel>>>() {
                    @Override
                    public void accept(BaseCloudPrintDataEntity<List<CloudPrintBrandModel>> entity) throws Exception {
                        // Example: a failed response after an earlier successful load leaves
                        // brandList untouched, so a tap still opens the dialog with the old
                        // brands.
                        if (entity != null && entity.isSuccessful() && entity.getData() != null && entity.getData().size() > 0) {
                            brandList.clear();
                            brandList.addAll(entity.getData());
                        }

                        if (brandList.size() > 0) {
                            if (showDialog) {
                                showBrandListDialog();
                            }
                        } else {
                            showToast("");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (showDialog) {
                            showToast(throwable != null ? throwable.getMessage() : "");
                        }
                    }
                });
    }

    @OnClick(R2.id.tv_set_net)
    public void setPrintNet() {

        // A device id is required even when Bluetooth must find the printer, because printName,
        // which the scan matches, follows this field.
        if (TextUtils.isEmpty(etDeviceId.getText().toString())) {
            showToast("");
            return;
        }

        // Without a stored Bluetooth address the printer is found first; setNetworkFlow makes the
        // discovery-finished branch open the Wi-Fi setup afterwards.
        if (TextUtils.isEmpty(printerInfo.getBluetoothAddress())) {
            setNetworkFlow = true;
            startBluetoothScan();
            return;
        }

        if (BluetoothAdapter.getDefaultAdapter() == null) {
            showToast("设备不支持蓝牙，无法设置打印机网络，请使用其他设备设置");
            return;
        }

        // Hands the device id and Bluetooth address to the Wi-Fi setup screen.
        Router.getInstance().build("cloudprintsetwifi")
                .withString("printer_name", printerInfo.getDeviceId())
                .withString("bluetooth_device", printerInfo.getBluetoothAddress())
                .navigation(context);
    }

    // Looks for a Bluetooth printer whose name starts with the entered printer name
    public BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();

            switch (action) {
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    Log.e("xxx", "开始搜索蓝牙");
                    showLoading("");
                    break;
                // Reached when discovery ends on its own or after ACTION_FOUND cancels it on a
                // match; the receiver is unregistered here, so each new scan registers it again.
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    Log.e("xxx", "");
                    hideLoadingProgress();
                    unregisterReceiver(discoveryReceiver);
                    discovering = false;

                    // A non-empty device id means a match was recorded or one was already stored;
                    // writing it into the field also updates printName through the watcher.
                    if (!TextUtils.isEmpty(printerInfo.getDeviceId())) {
                        etDeviceId.setText(printerInfo.getDeviceId());

                        if (setNetworkFlow) {
                            Router.getInstance().build("cloudprintsetwifi")
                                    .withString("printer_name", printerInfo.getDeviceId())
                                    .withString("bluetooth_device", printerInfo.getBluetoothAddress())
                                    .navigation(SettingCloudPrintActivity.this.context);
                        }
                    } else {
                        showToast("");
                    }
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // Covers the case where enable() in startBluetoothScan only began turning the
                    // adapter on: discovery starts once the state reaches STATE_ON.
                    if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                        BluetoothAdapter.getDefaultAdapter().startDiscovery();
                    }
                    break;
                case BluetoothDevice.ACTION_FOUND:
                    BluetoothDevice btDev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                    Log.e("xxx", btDev.getName() + ": " + btDev.getAddress() + "\n");

                    // The first device whose name starts with printName is taken: its id and
                    // address go into printerInfo, and discovery is cancelled, which leads to the
                    // finished branch.
                    if (btDev != null && !TextUtils.isEmpty(btDev.getName()) && btDev.getName().startsWith(printName)) {
                        String deviceId = btDev.getName().substring(0, btDev.getName().indexOf(""));
                        printerInfo.setDeviceId(deviceId);
                        printerInfo.setBluetoothAddress(btDev.getAddress());
                        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters only if the finished branch has not already done so, because unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        if (discovering) {
            unregisterReceiver(discoveryReceiver);
            discovering = false;
        }
        // Discovery can still be running after the receiver is gone, so it is cancelled
        // separately.
        if (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        }
    }

    @OnClick(R2.id.tv_finish)
    public void tvFinish() {
        closeView();
    }

    private void startBluetoothScan() {
        Log.e("xxx", "");
        // Each early return below hides this indicator; otherwise the discovery-finished branch
        // hides it.
        showLoading("正在搜索打印机");

        if (BluetoothAdapter.getDefaultAdapter() == null) {
            hideLoadingProgress();
            showToast("设备不支持蓝牙，请手动添加");
            return;
        }

        // enable() only starts turning Bluetooth on (and is refused from Android 13 on).
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled() && !BluetoothAdapter.getDefaultAdapter().enable()) {
            hideLoadingProgress();
            showToast("请先打开蓝牙");
            return;
        }

        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intent.addAction(BluetoothDevice.ACTION_FOUND);
        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // All four actions go to discoveryReceiver, including ACTION_STATE_CHANGED for the case
        // where the adapter is still turning on.
        registerReceiver(discoveryReceiver, intent);

        // Set right after registering, so onStop can pair its unregister with this call.
        discovering = true;

        // Fails while Bluetooth is still turning on; discoveryReceiver starts it once it is on.
        BluetoothAdapter.getDefaultAdapter().startDiscovery();
    }

    private void showBrandListDialog() {
        CloudBrandListDialog dialog = new CloudBrandListDialog(brandList, new CloudBrandListDialog.OnBrandSelectedListener() {
            @Override
            public void onBrandSelected(CloudPrintBrandModel brand) {
                // The chosen brand is only held in memory here; it reaches PreferenceStore with
                // the rest of printerInfo after a successful bind.
                printerInfo.setBrandModel(brand);
                tvBrand.setText(printerInfo.getBrandModel().getPname());
            }
        });
        dialog.show(getSupportFragmentManager(), "dialog_brand_list");
    }

    private void initData() {
        PrinterInfo local = null;
        // A missing or unparsable stored value leaves local null, and the screen starts with a new
        // empty PrinterInfo.
        String printerStr = PreferenceStore.getString("key_cloud_printer");
        try {
            Gson gson = new Gson();
            local = gson.fromJson(printerStr, PrinterInfo.class);
        } catch (Exception e) {
        }
        printerInfo = local;

        if (printerInfo != null) {
            printName = printerInfo.getDeviceId();
            etDeviceId.setText(printerInfo.getDeviceId());
            etPwd.setText(printerInfo.getPasswd());

            if (printerInfo.getBrandModel() != null) {
                tvBrand.setText(printerInfo.getBrandModel().getPname());
            }

            // Refreshes the network-status label for the restored printer.
            queryPrinterStatus();
        } else {
            printerInfo = new PrinterInfo();
        }

        // Added after the restored values are set, so printName comes from the record first and
        // then from every later edit, including the one discoveryReceiver makes.
        etDeviceId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    printName = "";
                } else {
                    printName = editable.toString();
                }
            }
        });
        // Prefetches the brands so selectBrand can usually open the dialog without waiting.
        loadBrands(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // key_refer_url is optional; null is passed on when there is no intent or no extra.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.cloudprinter.activity.SettingCloudPrintActivity",
                "com.quarinex.cloudprinter.activity.SettingCloudPrintActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, referUrl);
    }
}
