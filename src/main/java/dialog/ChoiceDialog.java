package dialog;

import android.app.AlertDialog;
import android.content.Context;

import app.route.Interceptor;

/**
 * The product-management hint of the product pickers: products are created and managed in the
 * shop's back office, not in the app. Built on the screen that shows it.
 */
public class ChoiceDialog {

    public final AlertDialog dialog;

    public ChoiceDialog(Interceptor.InterceptorContext view) {
        Context context = view.provideContext();
        dialog = new AlertDialog.Builder(context)
                .setTitle("商品管理")
                .setMessage("新建或修改商品，请登录商家后台操作")
                .setPositiveButton("知道了", (d, which) -> d.dismiss())
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
