/*
 * Keeps a map from view-type strings to view holder classes and a list of whitelisted type
 * strings, and leaves filling both, checking the whitelist and building holders to subclasses. The
 * constructor creates the map and then calls registerViewClasses followed by initWhitelist. The
 * whitelist list already exists at that point because field initializers run before the
 * constructor body.
 */
package ai.assistant.view;

import android.content.Context;
import android.view.ViewGroup;

import com.quarinex.kidim.bi.ai.robotitem.itemview.KWAIAssistantViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


public abstract class AbstractAssistantViewFactory {
    public HashMap<String, Class<? extends KWAIAssistantViewHolder>> viewClasses;
    public List<String> whitelist = new ArrayList<>();

    public AbstractAssistantViewFactory() {
        viewClasses = new HashMap<>();
        registerViewClasses();
        initWhitelist();
    }

    /**
     * A repeated viewType replaces the class registered earlier, because HashMap.put keeps only
     * the last value for a key.
     */
    public void registerViewClass(String viewType, Class<? extends KWAIAssistantViewHolder> viewClass) {
        viewClasses.put(viewType, viewClass);
    }

    abstract public void registerViewClasses();
    
    abstract public void initWhitelist();

    abstract public boolean isWhitelisted(String s);

    abstract public KWAIAssistantViewHolder createViewHolder(Context context, String viewType, ViewGroup parent);

}
