/*
 * Retrofit service for messaging data. Each call takes its full endpoint as a @Url argument and
 * returns an RxJava Observable wrapping the response entity. Message history is fetched by GET
 * with customerId and appCode query parameters, organizations by a POST with no body, and member
 * lists, member details and group members by form-encoded POSTs.
 */
package app.im.api;

import com.quarinex.common.model.BaseDataEntity;
import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.im.model.LSMemberDetialsMode;
import com.quarinex.im.model.LSMemberModel;
import com.quarinex.im.model.LSMessage;
import com.quarinex.im.model.LSOrganizationModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ImApi {

    @GET
    Observable<BaseDataEntity3<List<LSMessage>>> fetchMessages(@Url String url,
                                                               @Query("customerId") String uid,
                                                               @Query("appCode") String appCode);

    @POST
    Observable<BaseDataEntity<List<LSOrganizationModel>>> fetchOrganizations(@Url String url);

    /**
     * Each map entry is sent as one form field, so the caller chooses the field names.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity<List<LSMemberModel>>> fetchMembers(@Url String url,
                                                                 @FieldMap Map<String, String> param);
    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity<LSMemberDetialsMode>> fetchMemberDetails(@Url String url,
                                                                       @FieldMap Map<String, String> param);
    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity<List<LSMemberModel>>> fetchGroupMembers(@Url String url,
                                                                      @FieldMap Map<String, String> param);
}
