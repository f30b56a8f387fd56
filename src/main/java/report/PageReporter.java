package report;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quarinex.monitor.Monitor;

/**
 * Page reports of a host page: each page shown in the host's fragment manager is reported as an
 * entry, with the host's tag as the page parameter.
 */
public class PageReporter {

    public static void reportPage(FragmentManager manager, String hostTag) {
        for (Fragment page : manager.getFragments()) {
            if (page != null && page.isAdded() && !page.isHidden()) {
                Monitor.onMonitorEnter(page, page.getClass().getName(), page.getClass().getName(), "reportPage",
                        false, new Object[0], null, void.class, 0, hostTag, null, "01", null, null, null, null);
            }
        }
    }
}
