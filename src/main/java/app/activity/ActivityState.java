/*
 * Holds the parsed form of the activity endpoint response: a data holder wrapping a single
 * VersionConfig section.
 */
package app.activity;

import app.home.config.VersionConfig;

public class ActivityState {
    public ActivityHolder data;

    public ActivityHolder getData() {
        // Substitutes an empty holder, so callers never get null here.
        return data == null ? new ActivityHolder() : data;
    }

    public void setData(ActivityHolder data) {
        this.data = data;
    }

    public static class ActivityHolder {
        public VersionConfig activity1218;

        public VersionConfig getActivity1218() {
            return activity1218;
        }

        public void setActivity1218(VersionConfig activity1218) {
            this.activity1218 = activity1218;
        }
    }
}
