package api;

import com.quarinex.cloudprinter.base.BaseCloudPrintDataEntity;
import com.quarinex.cloudprinter.model.CloudPrintBrandModel;
import com.quarinex.cloudprinter.model.PrinterStatusModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The print cloud's third-party calls: each takes pid, time, sign and the request as JSON in
 * "params".
 */
public interface CloudPrinterApi {

    @FormUrlEncoded
    @POST
    Observable<BaseCloudPrintDataEntity<List<CloudPrintBrandModel>>> getDeviceProducers(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseCloudPrintDataEntity<String>> bindCloudPrinter(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseCloudPrintDataEntity<PrinterStatusModel>> getCloudPrinterStatus(@Url String url, @FieldMap Map<String, String> params);
}
