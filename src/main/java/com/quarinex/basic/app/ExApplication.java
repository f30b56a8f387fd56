/*
 * Deprecated application class that keeps a list of AppInitializer components looked up by class
 * name, with static accessors that delegate to UVBaseApplication.
 */
package com.quarinex.basic.app;

import java.util.ArrayList;
import java.util.List;

import app.component.AppInitializer;

@Deprecated
public class ExApplication extends UVBaseApplication {

    @Deprecated
    public static boolean isDebug() {
        return UVBaseApplication.Companion.isDebug();
    }

    public static UVBaseApplication getInstance() {
        return UVBaseApplication.instance;
    }

    public List<AppInitializer> components = new ArrayList<>();

    public void addComponent(AppInitializer component) {
        components.add(component);
    }

    /**
     * Compares against each component's fully qualified class name; the first match wins when
     * duplicates were added, and no match returns null.
     */
    public AppInitializer findComponent(String componentName) {
        for (AppInitializer component : components) {
            if (componentName.equals(component.getClass().getName())) {
                return component;
            }
        }
        return null;
    }
}
