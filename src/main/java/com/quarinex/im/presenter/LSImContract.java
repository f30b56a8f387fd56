/*
 * Pairs an empty presenter role with a view role built on BSBaseView, adding no methods.
 */
package com.quarinex.im.presenter;

import com.quarinex.common.base.BSBaseView;

public interface LSImContract {

    interface Presenter {

    }

    interface View extends BSBaseView {

    }

}
