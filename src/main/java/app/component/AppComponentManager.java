/*
 * Keeps the registered application components in a list and forwards each application lifecycle
 * callback to all of them in registration order. addComponent attaches a component to the
 * application as it is listed; dispatchDetach clears every component's application reference but
 * leaves the component in the list.
 */
package app.component;

import android.content.res.Configuration;

import com.quarinex.basic.app.UVBaseApplication;

import java.util.ArrayList;

public class AppComponentManager {

    public ArrayList<AppComponent> components = new ArrayList<>();

    public void addComponent(UVBaseApplication application, AppComponent component) {
        // contains compares with equals, so a component already listed is neither added twice nor
        // attached again.
        if (!components.contains(component)) {
            components.add(component);
            component.attach(application);
        }
    }

    public final void dispatchCreate() {
        // The list field is public and non-final, so each dispatch guards against null as well as
        // empty.
        if (this.components == null || this.components.isEmpty()) {
            return;
        }
        for (AppComponent c : components) {
            c.onCreate();
        }
    }

    public void dispatchTrimMemory(int level) {
        if (this.components == null || this.components.isEmpty()) {
            return;
        }
        for (AppComponent c : components) {
            c.onTrimMemory(level);
        }
    }

    public void dispatchLowMemory() {
        if (this.components == null || this.components.isEmpty()) {
            return;
        }
        for (AppComponent c : components) {
            c.onLowMemory();
        }
    }

    public void dispatchConfigurationChanged(Configuration config) {
        if (this.components == null || this.components.isEmpty()) {
            return;
        }
        for (AppComponent c : components) {
            c.onConfigurationChanged(config);
        }
    }

    public void dispatchDetach() {
        if (this.components == null || this.components.isEmpty()) {
            return;
        }
        for (AppComponent c : components) {
            c.detach();
        }
    }
}
