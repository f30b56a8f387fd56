/*
 * Data holder for one recommended item: prices, position, operation and global codes, display
 * texts, picture and video fields, and a nested list of items of the same type. isGlobal is true
 * when global is 1, isSelf is true when operation is 1 or 5, and getOrder always reports 17.
 */
package com.quarinex.component.view.recommend

import monitor.MonitorResponse
import contact.ContactPage

class RecommendModel : MonitorResponse, ContactPage {
    var marketprice = 0
    var sellprice = 0
    var position = 0
    var operation = 0

    override fun getOrder(): Int {
        return 17
    }

    val isGlobal: Boolean
        get() = global == 1
    val isSelf: Boolean
        get() = operation == 1 || operation == 5

    var global = 0
    var globaltext: String? = null
    var operationtext: String? = null
    var cashbackFlag = 0
    var rectype: String? = null
    var recType: String? = null
    var picurl: String? = null
    var storeid: String? = null
    var skuname: String? = null
    var channelid: String? = null
    var reccopy: String? = null
    var video: String? = null
    var ruleTypeDesc: List<String>? = null
    var specification = 0
    var skuid: String? = null
    var msgid: String? = null
    var spreadprice: String? = null
    var subList: List<RecommendModel>? = null
    var itemPriceName: String? = null // 价格文案
}
