package app.component;

import android.app.Application;

/**
 * 应用初始化
 */
@Deprecated
public interface AppInitializer {

    /**
     * 初始化接口
     */
    void initialize(Application application);
}
