/*
 * Print screen contract adding lifecycle, progress, order-number, message and error callbacks to
 * PrintReporter.
 */
package app.ticketprint;

public interface PrintView extends PrintReporter {
    void onRetry();

    void showError(String msg);

    void onFinish();
    void onPrinting();
    void showMessage(String msg);
    void onStart();
    void showProgress(int currentIndex);
    void showOrderNum(String orderNum);

    void onComplete();
    void onReset();
}
