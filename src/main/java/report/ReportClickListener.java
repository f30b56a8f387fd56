package report;

/**
 * Reports a click on a tools entry by its key (for example "tab_0_1-2_扫码").
 */
public interface ReportClickListener {

    void reportClick(String kid);
}
