/*
 * Adds pay type selection and dismissal events to the adapter's callback.
 */
package app.pay;

import com.quarinex.pos.model.PayTypeInfo;

public interface PayTypeCallback extends com.quarinex.pos.adapter.PosPayWayAdapter.Callback {
    void onPayTypeSelected(PayTypeInfo payTypeInfo);
    void onDismiss();
}
