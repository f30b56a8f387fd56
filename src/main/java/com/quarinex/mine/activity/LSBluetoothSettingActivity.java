/*
 * Settings screen for a Bluetooth receipt printer. It shows the linked device name, paper width,
 * print brand and a goods line-space value, reading them from PrinterFactory and SpUtils on every
 * onResume, and writes changes back through PrinterFactory. Three rows open other screens: the
 * printer route, the paper-width activity and a brand dialog. The plus and minus buttons step the
 * line space by stepValue, starting from the text in tvGoodsLineSpace. A switch turns line spacing
 * on or off and shows or hides its row, and a title-bar action prints one of two embedded sample
 * receipts, chosen by paper width and parsed into PrintBean objects with Gson.
 */
package com.quarinex.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.base.BSBaseView;
import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.mine.R;
import com.quarinex.mine.R2;
import com.quarinex.mine.dialog.BluetoothBrandListDialog;
import com.quarinex.monitor.Monitor;
import com.quarinex.printer.base.model.PrintBean;
import com.quarinex.printer.base.model.PrintBrand;
import com.quarinex.router.Router;
import com.quarinex.router.util.TextUtils;

import route.Route;

import titlebar.TitleBarHelper;

import titlebar.TitleBarAction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import storage.SpUtils;

import printer.hardware.PrinterFactory;

import statusbar.StatusBarHelper;

/**
 * Registered under the path "bluetoothsetting" for Router navigation; it uses the generic base
 * presenter and view types without extending them.
 */
@Route(path = "bluetoothsetting")
public class LSBluetoothSettingActivity extends BSBaseActivity<BSBaseView, BSBasePresenterImpl<BSBaseView>> implements BSBaseView {

    /**
     * Switch for enabling goods line spacing; its listener in onCreate writes the state to
     * PrinterFactory and shows or hides rlGoodsLineSpace.
     */
    @BindView(R2.id.rbGoodsLineSpace)
    public SwitchMaterial rbGoodsLineSpace;
    /**
     * Shows the last linked device name from SpUtils, or an empty label when none is stored.
     */
    @BindView(R2.id.tvBluetoothName)
    public TypeFaceTextView tvBluetoothName;
    /**
     * Shows the paper width as the number from PrinterFactory.getTextWidth followed by "mm".
     */
    @BindView(R2.id.tvPrintWidth)
    public TypeFaceTextView tvPrintWidth;
    /**
     * Shows the brand name; set from PrinterFactory in onResume and from the dialog callback in
     * selectPrintBrand.
     */
    @BindView(R2.id.tvPrintMode)
    public TypeFaceTextView tvPrintMode;
    @BindView(R2.id.titleBar)
    public TitleBarLayout titleBar;
    @BindView(R2.id.rlBluetoothSelect)
    public RelativeLayout rlBluetoothSelect;
    @BindView(R2.id.rlPrintPaperWidth)
    public RelativeLayout rlPrintPaperWidth;
    @BindView(R2.id.rlPrintMode)
    public RelativeLayout rlPrintMode;
    /**
     * Displays the current line-space value and is also the value onClick starts from: onClick
     * parses this text rather than asking PrinterFactory, so whatever is written here is what the
     * next step uses.
     */
    @BindView(R2.id.tvGoodsLineSpace)
    public TypeFaceTextView tvGoodsLineSpace;
    /**
     * Row holding the value and the plus and minus buttons; it is visible only while
     * rbGoodsLineSpace is checked.
     */
    @BindView(R2.id.rlGoodsLineSpace)
    public RelativeLayout rlGoodsLineSpace;
    @BindView(R2.id.bt_jia)
    public Button tbJia;
    @BindView(R2.id.bt_jian)
    public Button tbJian;

    /**
     * Steps the goods line space up or down by stepValue and saves it. Example: text "1.0" with
     * plus gives 1.1, shown as "1.1" and passed on as 1.1f; text "0.6" with minus gives 0.5, and a
     * further minus at 0.5 returns without changing anything.
     */
    @OnClick({R2.id.bt_jian, R2.id.bt_jia})
    public void onClick(View view) {
        // Fallback when the text cannot be parsed, for example when it is empty or not a number:
        // the step then starts from 1, so plus yields 1.1 and minus yields 0.9.
        BigDecimal goodsSpace = BigDecimal.ONE;
        try {
            String spaceStr = ((TypeFaceTextView)tvGoodsLineSpace).getText().toString().trim();
            // A string-built BigDecimal is exact, so repeated 0.1 steps do not drift the way
            // repeated float additions would.
            goodsSpace = new BigDecimal(spaceStr);
        }catch (Exception e){
            // The stack trace is printed and execution continues with the fallback value of 1.
            e.printStackTrace();
        }
        if (view.getId() == R.id.bt_jian){
            // the line space is not decreased below 0.5
            if (goodsSpace.compareTo(new BigDecimal("0.5")) > 0){
                goodsSpace = goodsSpace.subtract(stepValue);
            }else {
                // At or below the floor, nothing is written to the label or to PrinterFactory.
                return;
            }
        }else if (view.getId() == R.id.bt_jia){
            // Increases have no upper bound.
            goodsSpace = goodsSpace.add(stepValue);
        }
        ((TypeFaceTextView)tvGoodsLineSpace).setText(goodsSpace.toPlainString());
        // PrinterFactory stores the float form, while the label keeps the decimal form.
        PrinterFactory.setPrintGoodsLineSpace(goodsSpace.floatValue());
    }

    /**
     * Opens the screen registered as "printersetting"; the chosen device name shows up when
     * onResume runs again on return.
     */
    @OnClick(R2.id.rlBluetoothSelect)
    public void bluetoothSetting(){
        Router.getInstance().build("printersetting").navigation(this);
    }

    /**
     * Paper width is chosen in a separate activity, and onResume re-reads
     * PrinterFactory.getTextWidth afterwards, so no result handling is needed here.
     */
    @OnClick(R2.id.rlPrintPaperWidth)
    public void printerPaperWidth(){
        Intent intent = new Intent(this, LSPrinterPaperWidthActivity.class);
        startActivity(intent);
    }

    /**
     * Shows the brand list dialog. The callback only updates tvPrintMode, ignoring a null brand or
     * an unbound view, and onResume later reloads the name from PrinterFactory.getPrintBrand.
     */
    @OnClick(R2.id.rlPrintMode)
    public void selectPrintBrand(){
        BluetoothBrandListDialog.newInstance(new BluetoothBrandListDialog.BrandSelectListener() {
            @Override
            public void onBrandSelected(PrintBrand brand) {
                if (tvPrintMode!=null && brand!=null){
                    tvPrintMode.setText(brand.getName());
                }
            }
        }).show(getSupportFragmentManager(), null);
    }

    /**
     * Increment for both buttons; as an instance field it is set at construction, before any click
     * can reach onClick.
     */
    public BigDecimal stepValue = new BigDecimal("0.1");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // titleBar and the other bound fields are dereferenced right after this call, so they must
        // be bound by the time it returns.
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBar(this, titleBar, R.drawable.bzui_titlebar_background, 0xff, true );
        TitleBarHelper.initTitleBar(titleBar, this, "蓝牙打印机设置", null, true);
        // Adds a print-test action that sends the sample receipt for the current paper width to
        // PrinterFactory.getPrinter(), using the activity context.
        titleBar.addAction(new TitleBarAction("打印测试") {
            @Override
            public void onActionClick(View v) {
                // parsePrintBeans runs at click time, so a width changed in another screen decides
                // which sample is printed.
                PrinterFactory.getPrinter().printText(LSBluetoothSettingActivity.this.mContext, LSBluetoothSettingActivity.this.parsePrintBeans());
            }

            @Override
            public View createView(ViewGroup parent) {
                // Reuses the view built by TitleBarAction and assumes it is a TextView; setPadding
                // takes raw pixels, so the 20 on each side is not scaled for screen density.
                TextView textView = (TextView) super.createView(parent);
                textView.setTextColor(Color.WHITE);
                textView.setPadding(20,0,20,0);
                return textView;
            }
        });

        ((SwitchMaterial)rbGoodsLineSpace).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Registered before refreshGoodsLineSpace, so if the first setChecked flips the
            // switch, this runs too, stores the flag and refreshes the value text.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is stored first, so the stored value and the row visibility change
                // together on every toggle.
                PrinterFactory.setGoodsLineSpaceEnabled(isChecked);
                // GONE rather than INVISIBLE, so the row takes no space while spacing is off.
                rlGoodsLineSpace.setVisibility(isChecked?View.VISIBLE:View.GONE);
                ((TypeFaceTextView)tvGoodsLineSpace).setText(PrinterFactory.getPrintGoodsLineSpace()+"");
            }
        });

        // Applies the stored flag to the switch now that the listener exists.
        refreshGoodsLineSpace();
    }

    /**
     * Syncs the switch and row visibility with PrinterFactory.isEnableGoodsLineSpace.
     * CompoundButton fires its listener only when the checked state actually changes, so
     * visibility is also set here directly for the case where the stored flag already matches the
     * switch.
     */
    private void refreshGoodsLineSpace(){
        ((SwitchMaterial)rbGoodsLineSpace).setChecked(PrinterFactory.isEnableGoodsLineSpace());
        rlGoodsLineSpace.setVisibility(((SwitchMaterial)rbGoodsLineSpace).isChecked()?View.VISIBLE:View.GONE);
    }

    /**
     * All labels are refreshed here rather than in onCreate, so values changed in the screens
     * opened from this one appear on return. Example: a width of 58 shows "58mm", and an empty
     * stored link name shows an empty label.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((TypeFaceTextView)tvBluetoothName).setText(TextUtils.isEmpty(SpUtils.getBluetoothLinkName())?"":SpUtils.getBluetoothLinkName());
        ((TypeFaceTextView)tvPrintWidth).setText(PrinterFactory.getTextWidth()+"mm");
        ((TypeFaceTextView)tvPrintMode).setText(PrinterFactory.getPrintBrand().getName());
        ((TypeFaceTextView)tvGoodsLineSpace).setText((PrinterFactory.getPrintGoodsLineSpace())+"");
        // The referrer URL is optional: it stays null when there is no intent or no
        // "key_refer_url" extra, and is passed to Monitor.onMonitorEnter as the last argument.
        Intent intent = getIntent();
        String preUrl = null;
        if (intent != null) {
            preUrl = intent.getStringExtra("key_refer_url");
        }
        // Reports entry into onResume, with this class name as both caller and target, no
        // arguments and a void return type.
        Monitor.onMonitorEnter(this, "com.quarinex.mine.activity.LSBluetoothSettingActivity",
                "com.quarinex.mine.activity.LSBluetoothSettingActivity", "onResume", false, new Object[]{}, null, void.class,
                0, null, null, "", null, null, null, preUrl);
    }

    /**
     * Layout resource id this screen supplies to BSBaseActivity.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_setting;
    }

    /**
     * Plain base presenter; this screen calls PrinterFactory and SpUtils directly instead of going
     * through it.
     */
    @Override
    public BSBasePresenterImpl<BSBaseView> createPresenter() {
        return new BSBasePresenterImpl<>();
    }
    // Sample receipts printed by the title bar test action; the 80mm one uses wider columns
    public String sampleReceiptJson58 = "[{\"content\":\"#测试内容\",\"locate\":\"M\",\"size\":\"2\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\"\",\"locate\":\"M\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"7282540338317445\",\"barType\":\"2\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\"728254033831@7445@\",\"locate\":\"M\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\"示例市示例区示例门店\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\"预计送达时间（立即）: 2021-09-28 11:26:24\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\"\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"1\",\"lineSpace\":\"0\"},{\"content\":\"备注\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\" 【如遇缺货】： 缺货时电话与我沟通 收餐人隐私号 13100000001_0001，手机号 135****0000\",\"locate\":\"L\",\"size\":\"1\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\"\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"1\",\"lineSpace\":\"0\"},{\"content\":\" 商品规格      单价   数量\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\"\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"2\",\"lineSpace\":\"1\"},{\"content\":\"1 蒙牛风味酸牛奶圆周杯100g*8（草莓果粒） \",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"1\"},{\"content\":\"220036       13.80    1排\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"1\"},{\"content\":\"2 红心柚(A级)1.3-1.7kg/个 \",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"1\"},{\"content\":\"103206       18.90    1份\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"1\"},{\"content\":\"3 新疆糖豆冬枣(特级)240-250g/盒 \",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"1\"},{\"content\":\"103135        8.50    1份\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"1\"},{\"content\":\"\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"2\",\"lineSpace\":\"1\"},{\"content\":\"商品总计     41.20    3件\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"1\"},{\"content\":\"\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"2\",\"lineSpace\":\"1\"},{\"content\":\"优惠金额            13.00\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"1\"},{\"content\":\"配送费               5.00\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"1\"},{\"content\":\"包装费               1.00\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"1\"},{\"content\":\"餐盒费               0.00\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"1\"},{\"content\":\"买家实付            34.20\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"1\"},{\"content\":\"下单时间 2021-09-28 10:56\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"1\"},{\"content\":\"\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"1\",\"lineSpace\":\"1\"},{\"content\":\"测试用户(女士)\",\"locate\":\"L\",\"size\":\"1\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\"13100000000_0000\",\"locate\":\"L\",\"size\":\"1\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\"测试测试测试@#示例市示例区示例街道示例小区\",\"locate\":\"L\",\"size\":\"1\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\"\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"1\",\"lineSpace\":\"0\"},{\"content\":\"温馨提示\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\"1.商品收货时请当面核对数量与品质\\n2.鲜活易腐商品请在合适温度环境下储存\\n3.食用商品请在其保鲜期内及时食用\\n--------------------------------\\n热门招聘：\\n店员：4500-8600元(奖金上不封顶)\\n就近分配、包吃住、晋升空间大\\n招聘热线：15300000000（同微信）\\n--------------------------------\\n团购及企业合作热线：010-00000000\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\"客服电话： 18300000000\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\"\\n\\n\\n\\n\\n\\n\",\"locate\":\"M\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"}]";
    /**
     * Same entries in the same order as the 58mm sample, with wider column spacing in the goods
     * and totals lines; Gson reads each object's keys into one PrintBean per print line.
     */
    public String sampleReceiptJson80 = "[{\"content\":\"#测试内容\",\"locate\":\"M\",\"size\":\"2\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\"\",\"locate\":\"M\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"7282540338317445\",\"barType\":\"2\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\"728254033831@7445@\",\"locate\":\"M\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\"示例市示例区示例门店\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\"预计送达时间（立即）: 2021-09-28 11:26:24\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\"\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"1\",\"lineSpace\":\"0\"},{\"content\":\"备注\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\" 【如遇缺货】： 缺货时电话与我沟通 收餐人隐私号 13100000001_0001，手机号 135****0000\",\"locate\":\"L\",\"size\":\"1\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\"\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"1\",\"lineSpace\":\"0\"},{\"content\":\" 商品规格                     单价      数量\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\"\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"2\",\"lineSpace\":\"1\"},{\"content\":\"1 蒙牛风味酸牛奶圆周杯100g*8（草莓果粒） \",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"1\"},{\"content\":\"220036                      13.80       1排\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"1\"},{\"content\":\"2 红心柚(A级)1.3-1.7kg/个 \",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"1\"},{\"content\":\"103206                      18.90       1份\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"1\"},{\"content\":\"3 新疆糖豆冬枣(特级)240-250g/盒 \",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"1\"},{\"content\":\"103135                       8.50       1份\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"1\"},{\"content\":\"\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"2\",\"lineSpace\":\"1\"},{\"content\":\" 商品总计                   41.20       3件\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"1\"},{\"content\":\"\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"2\",\"lineSpace\":\"1\"},{\"content\":\" 优惠金额                             13.00\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"1\"},{\"content\":\" 配送费                                5.00\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"1\"},{\"content\":\" 包装费                                1.00\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"1\"},{\"content\":\" 餐盒费                                0.00\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"1\"},{\"content\":\" 买家实付                             34.20\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"1\"},{\"content\":\" 下单时间                  2021-09-28 10:56\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"1\"},{\"content\":\"\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"1\",\"lineSpace\":\"1\"},{\"content\":\"测试用户(女士)\",\"locate\":\"L\",\"size\":\"1\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\"13100000000_0000\",\"locate\":\"L\",\"size\":\"1\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\"测试测试测试@#示例市示例区示例街道示例小区\",\"locate\":\"L\",\"size\":\"1\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\"\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"1\",\"lineSpace\":\"0\"},{\"content\":\"温馨提示\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\"1.商品收货时请当面核对数量与品质\\n2.鲜活易腐商品请在合适温度环境下储存\\n3.食用商品请在其保鲜期内及时食用\\n--------------------------------\\n热门招聘：\\n店员：4500-8600元(奖金上不封顶)\\n就近分配、包吃住、晋升空间大\\n招聘热线：15300000000（同微信）\\n--------------------------------\\n团购及企业合作热线：010-00000000\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\"客服电话： 18300000000\",\"locate\":\"L\",\"size\":\"0\",\"bold\":\"1\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"},{\"content\":\"\\n\\n\\n\\n\\n\\n\",\"locate\":\"M\",\"size\":\"0\",\"bold\":\"0\",\"barcode\":\"\",\"barType\":\"1\",\"space\":\"0\",\"result\":\"\",\"lineType\":\"0\",\"lineSpace\":\"0\"}]";

    /**
     * Picks a sample by paper width and turns it into PrintBean objects. Only a width of exactly
     * 80 selects the wide sample; 58 or any other width gets the narrow one.
     */
    private List<PrintBean> parsePrintBeans() {
        String sampleReceiptJson = sampleReceiptJson58;
        if (PrinterFactory.getTextWidth() == 80) {
            sampleReceiptJson = sampleReceiptJson80;
        }
        Gson gson = new Gson();
        // An anonymous TypeToken subclass keeps the generic element type, which Gson needs to
        // build PrintBean elements instead of untyped maps.
        java.lang.reflect.Type type = new TypeToken<ArrayList<PrintBean>>() {
        }.getType();
        // If a sample were malformed, fromJson would throw, and the exception would reach the
        // title-bar click handler, which does not catch it.
        List<PrintBean> printBeans = gson.fromJson(sampleReceiptJson, type);
        return printBeans;
    }
}
