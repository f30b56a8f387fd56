package com.quarinex.pos.presenter

import com.quarinex.common.base.BSBaseView
import com.quarinex.pos.model.MemberLoginInfo
import com.quarinex.pos.model.RegisterDeviceModel

/**
 * What the return screens' common presenter reports: this device's registration (its mac and
 * company codes), a member's login and the system parameters.
 */
interface PosReturnCommonView : BSBaseView {
    fun onRegisterDeviceResult(registerDeviceModel: RegisterDeviceModel)

    fun onMemberLoginResult(memberLoginInfo: MemberLoginInfo)

    fun getSystemParamResult()
}
