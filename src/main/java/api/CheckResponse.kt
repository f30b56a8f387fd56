package api

import com.google.gson.Gson
import com.quarinex.basic.network.bean.ExBaseEntity

/**
 * The offline check services' answer: code and message, the payload under "data" (or "content"
 * for the download address), "success" as the services set it; toString gives the answer's JSON.
 */
class CheckResponse<T> : ExBaseEntity() {
    private var code: String? = null
    private var message: String? = null
    var success: Boolean? = null
    var data: T? = null
    var content: T? = null
    var result: Any? = null

    val isSuccess: Boolean
        get() = success ?: isSuccessful

    override fun getCode(): String? = code

    override fun getMessage(): String? = message

    override fun isSuccessful(): Boolean = code == null || code == "0" || code == "200"

    override fun isExpireLogin(): Boolean = code == "1024"

    override fun toString(): String = Gson().toJson(this)
}
