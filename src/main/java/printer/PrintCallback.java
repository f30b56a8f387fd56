package printer;

/**
 * What a printer reports about one print job: it started, it failed and may be retried, it
 * printed, or the printer itself is in error; onFinish closes the job.
 */
public interface PrintCallback {

    void onPrinting();

    void onFailed(int retCode, String retInfo);

    void onSuccess();

    void onError(int printerStatus, String errorMessage);

    default void onFinish() {
    }
}
