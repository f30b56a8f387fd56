/*
 * Shows a list of ItemInfo products as rows with a logo, title and ¥-prefixed price, and
 * optionally a checkbox for picking up to eight of them. Each ProductOrderViewHolder binds one
 * item. A checkbox tap flips the item's selected flag, is rolled back when isWithinSelectLimit
 * fails, and then publishes the adapter's whole item list in a KWIMProductOrderSelectedEvent.
 * Tapping the row body opens a commodity link built from the SKU id. Selection lives on the
 * ItemInfo objects themselves, so it survives view recycling and rebinding.
 */
package com.quarinex.kidim.bi.productorder.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinex.component.base.ItemAdapter;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.productorder.event.KWIMProductOrderSelectedEvent;

import app.chat.item.ItemInfo;
import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;
import app.chatui.KtalkActions;
import app.device.ChatUtils;
import app.device.ToastUtils;
import app.event.EventBusHelper;

public class KWIMCommonOrderListAdapter extends ItemAdapter<ItemInfo> {
    public Context mContext;
    /**
     * Only the value 1 shows checkboxes; any other value hides them.
     */
    public int selectMode;//1：展示选择框，0：不展示

    public KWIMCommonOrderListAdapter(Context context, int selectMode) {
        mContext = context;
        this.selectMode = selectMode;
    }

    @Override
    public ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        KWIMCommonOrderListAdapter.ProductOrderViewHolder holder = new KWIMCommonOrderListAdapter.ProductOrderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.kidim_item_order_list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(int position, ViewHolder holder) {
        if (holder instanceof KWIMCommonOrderListAdapter.ProductOrderViewHolder) {
            ((KWIMCommonOrderListAdapter.ProductOrderViewHolder) holder).bindData(getItem(position));
        }
    }

    /**
     * Counts items whose selected flag is set, skipping null entries, and reports whether that
     * count is at most 8. It runs right after a tap has flipped a flag, so the count includes the
     * new choice: with 8 already selected, a ninth tap makes the count 9 and this returns false.
     */
    private boolean isWithinSelectLimit(){
        int maxNum = 8;
        int selectNum = 0;
        for (ItemInfo productOrderModel : getItems()) {
            if (productOrderModel!=null && productOrderModel.isSelected()){
                selectNum ++;
            }
        }
        return selectNum <= maxNum;
    }

    public class ProductOrderViewHolder extends ViewHolder {

        public ImageView logoImage;
        public CheckBox selectCheckBox;
        public TextView titleText;
        public TextView priceTipText;
        public TextView priceText;
        public RelativeLayout itemLayout;

        public ProductOrderViewHolder(View itemView) {
            super(itemView);
            logoImage = itemView.findViewById(R.id.siv_kidim_product);
            selectCheckBox = itemView.findViewById(R.id.cb_kidim_select_product_order);
            titleText = itemView.findViewById(R.id.tv_kidim_order_product_title);
            priceTipText = itemView.findViewById(R.id.tv_kidim_order_product_price_tip);
            priceText = itemView.findViewById(R.id.tv_kidim_order_product_price);
            itemLayout = itemView.findViewById(R.id.rl_order_product_item);
        }

        public void bindData(final ItemInfo item) {
            if (item != null) {
                ImageLoadHelper.loadImage(logoImage, item.getItemLogo());
                titleText.setText(item.getItemTitle());
                try{
                    // If reading or formatting the price throws, the catch hides both the price
                    // and its tip label instead of showing a partial value.
                    priceText.setText(String.format("¥%s", ChatUtils.formatAmount(item.getItemSoldPrice())));
                    priceTipText.setVisibility(View.VISIBLE);
                    priceText.setVisibility(View.VISIBLE);
                }catch (Exception e){
                    e.printStackTrace();
                    priceTipText.setVisibility(View.GONE);
                    priceText.setVisibility(View.GONE);
                }

                if (selectMode == 1) {
                    selectCheckBox.setVisibility(View.VISIBLE);
                    selectCheckBox.setChecked(item.isSelected());
                } else {
                    selectCheckBox.setVisibility(View.GONE);
                }
                // A new listener is attached on every bind, so it captures the item this recycled
                // holder now shows. It is attached even when the checkbox is GONE.
                selectCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is flipped first and the limit is checked afterwards. An
                        // over-limit choice is therefore undone in both the model and the
                        // checkbox, and a toast fills the number 8 into the limit message.
                        item.setSelected(!item.isSelected());
                        selectCheckBox.setChecked(item.isSelected());

                        if (!isWithinSelectLimit()) {
                            selectCheckBox.setChecked(false);
                            item.setSelected(false);
                            ToastUtils.showMessage(mContext, String.format(mContext.getString(R.string.im_select_product_number_less_than), "8"));
                        }

                        // Runs after every tap, including one that was rolled back. It passes what
                        // code 0 and the full item list, so receivers must filter on isSelected
                        // themselves.
                        EventBusHelper.register(new KWIMProductOrderSelectedEvent(0, getItems()));
                    }
                });
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the link only when the SKU id is non-empty and the context is an
                        // Activity; otherwise the tap does nothing.
                        if (!TextUtils.isEmpty(item.getItemSkuId())) {
                            if(mContext instanceof Activity ){
                                String link = KtalkActions.buildCommodityLink(item.getItemSkuId());
                                UserCardHelper.openUrl((Activity) mContext,link);

                            }
                        }
                    }
                });
            }
        }
    }
}
