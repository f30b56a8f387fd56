/*
 * Contract between a view that shows a customer lookup's results or a message, and the presenter
 * that runs the lookup by customer code.
 */
package com.quarinex.pos.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.pos.model.ConsumerInfo;

import java.util.ArrayList;

public interface PosConsumerContract {
    interface View extends BSBaseView{
        void showMessage4(String msg);
        void showConsumers(ArrayList<ConsumerInfo> consumers);
    }
    interface Presenter {
        void queryConsumer(String custId);
    }
}
