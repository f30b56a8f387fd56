package endpoint;

import mr.MaterialConstants;

/**
 * Where visits of a material's detail page are reported.
 */
public class ReportUrls {

    public static final String VISIT_URL = MaterialConstants.REPORT_PATH;
}
