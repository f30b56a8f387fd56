/*
 * Declares Retrofit calls whose address comes from the caller through @Url, so the same method
 * serves whichever path from ApiUrls is passed in. Each call returns an Observable of a
 * BaseDataEntity3 wrapper around the response body.
 */
package comment

import com.quarinex.common.model.BaseDataEntity3
import com.telvivio.businessbase.CommentCustomDetailModel
import com.telvivio.businessbase.CommentReply
import com.telvivio.businessbase.ExtendMyComment
import com.telvivio.businessbase.ExtendTruckComment
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The store comment services (addresses in [ApiUrls]): a page of comments and a reply to one.
 */
@JvmSuppressWildcards
interface CommentApi {

    /**
     * Each entry of the map becomes one query parameter of the GET.
     */
    @GET
    fun getMyCommentList(@Url url: String, @QueryMap query: Map<String, String>): Observable<BaseDataEntity3<List<CommentCustomDetailModel<ExtendMyComment>>>>

    @GET
    fun getTruckCommentList(@Url url: String, @QueryMap query: Map<String, String>): Observable<BaseDataEntity3<List<CommentCustomDetailModel<ExtendTruckComment>>>>

    /**
     * The map is sent as a URL-encoded form body, one field per entry.
     */
    @FormUrlEncoded
    @POST
    fun replyComment(@Url url: String, @FieldMap query: Map<String, String>): Observable<BaseDataEntity3<CommentReply>>
}
