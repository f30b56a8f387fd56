/*
 * Declares two setters for an implementer: an integer index and a ReportClickListener for report
 * clicks.
 */
package tools;

import report.ReportClickListener;

/**
 * 运营工具首页相关接口
 */
public interface ToolsIndexListener {
    void setIndex(int index);

    void setLSB2BToolsFragmentReportClick(ReportClickListener reportClickListener);
}
