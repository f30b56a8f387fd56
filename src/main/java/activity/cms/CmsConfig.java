/*
 * Holds the fetched payload, whose data wraps one AppConfig under activity1218; getData returns an
 * empty ActivityData rather than null.
 */
package activity.cms;

import app.config7.AppConfig;

public class CmsConfig {


    public ActivityData data;

    public ActivityData getData() {
        return data == null ? new ActivityData() : data;
    }

    public void setData(ActivityData data) {
        this.data = data;
    }

    public static class ActivityData {
        public AppConfig activity1218;

        public AppConfig getActivity1218() {
            return activity1218;
        }

        public void setActivity1218(AppConfig activity1218) {
            this.activity1218 = activity1218;
        }
    }


}
