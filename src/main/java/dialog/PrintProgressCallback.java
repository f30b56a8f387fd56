package dialog;

import printing.PrintListener;

/**
 * 展示进度的回调
 */
public interface PrintProgressCallback extends PrintListener {

    /**
     * 打印结果
     *
     * @param printNo   单号
     * @param printerSn 打印机唯一标识
     * @param isSuccess 打印结果 true 为成功
     */
    void onResult(String printNo, String printerSn, boolean isSuccess);


    /**
     * Cancellation is reported here, apart from onResult.
     */
    void onCancel();
}
