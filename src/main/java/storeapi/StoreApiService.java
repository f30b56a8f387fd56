package storeapi;

import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.setstore.model.AuthStoreModel;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The store calls of the retail backend (apiconfig.ApiPaths).
 */
public interface StoreApiService {

    @GET
    Observable<BaseAppEntity<AuthStoreModel>> getAuthStores(@Url String url, @QueryMap Map<String, String> params);
}
