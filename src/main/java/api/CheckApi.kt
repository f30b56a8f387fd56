package api

import com.alibaba.fastjson.JSONObject
import com.telvivio.model_offline_check.daomodel.RePlayTaskModel
import com.telvivio.model_offline_check.model.DownZipResponse
import com.telvivio.model_offline_check.model.PlanListModel
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The offline stock check services (addresses in [CheckUrls]).
 */
interface CheckApi {

    @POST
    fun postDocument(@Url url: String, @Body params: String): Observable<CheckResponse<Any>>

    @POST
    fun downloadZip(@Url url: String, @Body params: JSONObject): Observable<CheckResponse<DownZipResponse>>

    @POST
    fun queryTaskList(@Url url: String, @Body params: JSONObject): Observable<CheckResponse<ArrayList<RePlayTaskModel>>>

    @POST
    fun postJson(@Url url: String, @Body params: String): Observable<CheckResponse<String>>

    @POST
    fun postRequestBody(@Url url: String, @Body body: RequestBody): Observable<CheckResponse<PlanListModel>>

    @FormUrlEncoded
    @POST
    fun postMap(@Url url: String, @FieldMap params: Map<String, String>): Observable<CheckResponse<Any>>
}
