/*
 * Sends the offline count screen's server requests and passes each result to the attached
 * OffLineCheckView. Every method builds its request body (a Gson JSON string, a fastjson
 * JSONObject, an OkHttp RequestBody or a String map), sends it through a CheckApi that
 * ServiceFactory creates, applies loginTransformer(true), then subscribes with a success and an
 * error callback. All errors are reported the same way: a KResultException shows its code with
 * either its message or the endpoint URL, and any other error shows its message. Count documents
 * upload one request at a time, and a replay task query with results also starts the download URL
 * request.
 */
package com.telvivio.model_offline_check.presenter

import service.ServiceFactory

import android.annotation.SuppressLint
import android.text.TextUtils

import api.CheckApi
import api.CheckUrls

import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.quarinex.basic.network.exception.KResultException
import com.quarinex.common.base.BSBasePresenter
import com.telvivio.model_offline_check.daomodel.CheckSaveModel
import com.telvivio.model_offline_check.daomodel.RePlayTaskModel
import com.telvivio.model_offline_check.model.RePlaySaveTaskModel
import com.telvivio.model_offline_check.model.UserInfoResponse

import okhttp3.MediaType
import okhttp3.RequestBody

import login.LoginManager

class OffLineCheckPresenter : BSBasePresenter.BSBasePresenterImpl<OffLineCheckView>() {

    @SuppressLint("CheckResult")
    fun uploadCheckModels(model: ArrayList<CheckSaveModel>, index: Int) {
        if (model.size > index) {
            val checkSaveModel = model[index]
            if (!checkSaveModel.isSubmit) {
                val params = Gson().toJson(checkSaveModel)
                ServiceFactory.create(CheckApi::class.java).postDocument(CheckUrls.DOCUMENTS_UPLOAD_URL, params)
                        .compose(this.loginTransformer(true))
                        ?.subscribe({
                            // The flag is set in memory first, so the subList check below already
                            // treats this entry as sent.
                            checkSaveModel.isSubmit = true
                            this.view.onModelSubmitted(checkSaveModel)
                            // Only the last model not yet submitted reports overall success.
                            // Example: size 3, index 2 leaves no later model, so the view shows success.
                            if (model.subList(index + 1, model.size).any { !it.isSubmit }) {
                                uploadCheckModels(model, index + 1)
                            } else {
                                this.view.onSaveSuccess()
                                this.view.showToast("盘点单已上传成功")
                            }
                        }, {
                            // A failure ends the chain, so entries after this one are not
                            // attempted in this call.
                            this.view.hideProgress()
                            // An empty message falls back to the endpoint URL, so the user still
                            // sees which request failed, e.g. "500-" followed by the URL.
                            if (it is KResultException) {
                                if (TextUtils.isEmpty(it.message)) {
                                    this.view.showMessage("" + it.code + "-" + CheckUrls.DOCUMENTS_UPLOAD_URL)
                                } else {
                                    this.view.showMessage("" + it.code + "-" + it.message)
                                }
                            } else {
                                this.view.showMessage(it.message)
                            }
                        })
            } else {
                // Skipping happens synchronously, so each already-submitted entry adds one
                // recursion level before the next upload.
                uploadCheckModels(model, index + 1)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun requestDownloadZip(dpetCode: String, planBillNum: String, countLimit: String) {
        // With no login info, an empty platform number is sent rather than failing.
        val platformNum = if (LoginManager.getInstance().lsLoginInfoModel == null) "" else LoginManager.getInstance().lsLoginInfoModel.platformNum
        val jsonObject = JSONObject()
        jsonObject.put("deptCode", dpetCode)
        jsonObject.put("_platform_num", platformNum)
        jsonObject.put("planBillNum", planBillNum)
        ServiceFactory.create(CheckApi::class.java).downloadZip(CheckUrls.DOWN_LOAD_ZIP_URL, jsonObject).compose(this.loginTransformer(true))?.subscribe({
            // toString turns a missing content or result into the text "null", which is why the
            // check below compares against "null" as well as the empty string. Example: content is
            // null, so resultUrl is "null" and the toast is shown.
            val resultUrl = it?.content?.result.toString()
            if (it != null && it.isSuccess && !TextUtils.isEmpty(resultUrl) && !TextUtils.equals("null", resultUrl)) {
                view.showDownloadUrl(resultUrl)
            } else {
                view.showToast("获取下载地址失败,请检查计划是否生成离线数据")
            }
        }, {
            if (it is KResultException) {
                if (TextUtils.isEmpty(it.message)) {
                    this.view.showMessage("" + it.code + "-" + CheckUrls.DOWN_LOAD_ZIP_URL)
                } else {
                    this.view.showMessage("" + it.code + "-" + it.message)
                }
            } else {
                this.view.showMessage(it.message)
            }
        })
    }

    @SuppressLint("CheckResult")
    fun queryCountTaskList(dpetCode: String, planBillNum: String, taskManCode: String, countLimit: String, typeFlag: String) {
        val platformNum = if (LoginManager.getInstance().lsLoginInfoModel == null) "" else LoginManager.getInstance().lsLoginInfoModel.platformNum
        val jsonObject = JSONObject()
        jsonObject.put("deptCode", dpetCode)
        jsonObject.put("_platform_num", platformNum)
        jsonObject.put("planBillNum", planBillNum)
        jsonObject.put("taskManCode", taskManCode)
        jsonObject.put("typeFlag", typeFlag)
        // Empty or missing task data only shows a toast and never asks for the download URL.
        ServiceFactory.create(CheckApi::class.java).queryTaskList(CheckUrls.QUERY_COUNT_TASK_LIST, jsonObject).compose(this.loginTransformer(true))?.subscribe({
            if (it?.data != null && it.data!!.size > 0) {
                // requestDownloadZip returns at once and its result arrives later, so
                // showReplayTasks runs before showDownloadUrl.
                this.requestDownloadZip(dpetCode, planBillNum, countLimit)
                view.showReplayTasks(it.data)
            } else {
                this.view.showToast("未获取到复盘任务")
            }
        }, {
            if (it is KResultException) {
                if (TextUtils.isEmpty(it.message)) {
                    this.view.showMessage("" + it.code + "-" + CheckUrls.QUERY_COUNT_TASK_LIST)
                } else {
                    this.view.showMessage("" + it.code + "-" + it.message)
                }
            } else {
                this.view.showMessage(it.message)
            }
        })
    }

    @SuppressLint("CheckResult")
    fun queryCountPlanState(planBillNum: String) {
        val map = JSONObject()
        map["planBillNum"] = planBillNum
        // The body is sent as a JSON string holding only planBillNum.
        val params = Gson().toJson(map)
        ServiceFactory.create(CheckApi::class.java).postJson(CheckUrls.QUERY_COUNT_PLAN_STATE, params).compose(this.loginTransformer(true))?.subscribe({
            // A null data field is ignored silently, with no toast.
            if (it?.data != null) {
                view.showPlanState(it.data!!)
            }
        }, {
            if (it is KResultException) {
                if (TextUtils.isEmpty(it.message)) {
                    this.view.showMessage("" + it.code + "-" + CheckUrls.QUERY_COUNT_PLAN_STATE)
                } else {
                    this.view.showMessage("" + it.code + "-" + it.message)
                }
            } else {
                this.view.showMessage(it.message)
            }
        })
    }

    @SuppressLint("CheckResult")
    fun queryCountPlanList(params: JSONObject) {
        val parse = MediaType.parse("application/json")
        // params is sent unchanged as a raw application/json body.
        val requestBody = RequestBody.create(parse, params.toString())

        ServiceFactory.create(CheckApi::class.java).postRequestBody(CheckUrls.QUERY_COUNT_PLAN_LIST, requestBody).compose(this.loginTransformer(true))?.subscribe({
            if (it?.data != null) {
                view.showPlanList(it.data!!)
            } else {
                this.view.showToast("盘点计划为空")
            }
            // hideLoading runs in both callbacks, so the loading indicator clears whether the
            // request succeeds or fails.
            this.view.hideLoading()
        }, {
            if (it is KResultException) {
                if (TextUtils.isEmpty(it.message)) {
                    this.view.showMessage("" + it.code + "-" + CheckUrls.QUERY_COUNT_PLAN_LIST)
                } else {
                    this.view.showMessage("" + it.code + "-" + it.message)
                }
            } else {
                this.view.showMessage(it.message)
            }
            this.view.hideLoading()
        })
    }

    @SuppressLint("CheckResult")
    fun queryUserDetail() {
        val platformNum = if (LoginManager.getInstance().lsLoginInfoModel == null) "" else LoginManager.getInstance().lsLoginInfoModel.platformNum
        // Both the platform number and mobile fall back to empty strings when no login info
        // exists.
        val phone = if (LoginManager.getInstance().lsLoginInfoModel == null) "" else LoginManager.getInstance().lsLoginInfoModel.mobile
        val map = HashMap<String, String>()
        map["_platform_num"] = platformNum
        map["mobile"] = phone
        // parse the raw response into UserInfoResponse
        ServiceFactory.create(CheckApi::class.java).postMap(CheckUrls.QUERY_USER_DETAIL, map).compose(this.loginTransformer(true))?.map { Gson().fromJson(it.toString(), UserInfoResponse::class.java) }?.subscribe({
            if (it?.result != null) {
                view.showUserInfo(it.result)
            } else {
                this.view.showToast("未获取到部门信息")
            }
        }, {
            if (it is KResultException) {
                if (TextUtils.isEmpty(it.message)) {
                    this.view.showMessage("" + it.code + "-" + CheckUrls.QUERY_USER_DETAIL)
                } else {
                    this.view.showMessage("" + it.code + "-" + it.message)
                }
            } else {
                this.view.showMessage(it.message)
            }
        })
    }

    @SuppressLint("CheckResult")
    fun saveReplayTable(countManCode: String, countManName: String, createUserId: String, createUserName: String, deptCode: String, deptName: String, planBillNum: String, detailList: ArrayList<RePlayTaskModel>) {
        val platformNum = if (LoginManager.getInstance().lsLoginInfoModel == null) "" else LoginManager.getInstance().lsLoginInfoModel.platformNum
        val rePlaySaveTaskModel = RePlaySaveTaskModel()
        rePlaySaveTaskModel._platform_num = platformNum
        rePlaySaveTaskModel.countManCode = countManCode
        rePlaySaveTaskModel.countManName = countManName
        rePlaySaveTaskModel.createUserId = createUserId
        rePlaySaveTaskModel.createUserName = createUserName
        rePlaySaveTaskModel.deptCode = deptCode
        rePlaySaveTaskModel.deptName = deptName
        rePlaySaveTaskModel.planBillNum = planBillNum
        rePlaySaveTaskModel.remark = ""
        rePlaySaveTaskModel.detailList = detailList
        ServiceFactory.create(CheckApi::class.java).postJson(CheckUrls.SAVE_REPLAY_TABLE, Gson().toJson(rePlaySaveTaskModel)).compose(this.loginTransformer(true))?.subscribe({
            if (it?.data != null) {
                view.onSaveSuccess()
            }
        }, {
            if (it is KResultException) {
                if (TextUtils.isEmpty(it.message)) {
                    this.view.showMessage("" + it.code + "-" + CheckUrls.SAVE_REPLAY_TABLE)
                } else {
                    this.view.showMessage("" + it.code + "-" + it.message)
                }
            } else {
                this.view.showMessage(it.message)
            }
        })
    }

}
