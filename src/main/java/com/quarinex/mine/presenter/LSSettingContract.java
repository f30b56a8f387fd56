/*
 * Declares the settings screen contract: the view shows a switch state or the not-logged-in state,
 * and the actions update mobile and read or change the switch.
 */
package com.quarinex.mine.presenter;

import com.quarinex.common.base.BSBaseView;

public interface LSSettingContract {


    public interface View extends BSBaseView {
        void showSwitchState(int switchState);
        void showNotLogin();

    }

    public interface SettingActions {
        void updateMobile();


        void getSwitchState();

        void setSwitchState(int switchType);

    }
}
