/*
 * Defines the callbacks OffLineCheckPresenter uses to drive its screen. showProgress and
 * onSaveSuccess have empty default bodies, so an implementer may leave them out, and every other
 * method must be implemented.
 */
package com.telvivio.model_offline_check.presenter

import com.quarinex.common.base.BSBaseView
import com.telvivio.model_offline_check.daomodel.CheckSaveModel
import com.telvivio.model_offline_check.daomodel.RePlayTaskModel
import com.telvivio.model_offline_check.model.PlanListModel
import com.telvivio.model_offline_check.model.UserInfoModel

interface OffLineCheckView : BSBaseView {

    fun showProgress() {}

    fun hideProgress()

    fun onSaveSuccess() {}

    fun onModelSubmitted(checkSaveModel: CheckSaveModel)

    fun getDefaultPlanData()

    fun showDownloadUrl(path: String?)

    fun showPlanList(planList: PlanListModel)

    fun hideLoading()

    fun showUserInfo(userInfo: UserInfoModel?)

    fun showPlanState(planState: String)

    fun showReplayTasks(result: java.util.ArrayList<RePlayTaskModel>?)

}
