/*
 * Maps message view-type strings to concrete assistant view holder classes, keeps a separate
 * whitelist of five of those types, and builds holders by reflection. registerViewClasses and
 * initWhitelist are called once from the base constructor. createViewHolder looks up the class for
 * a type and calls its (Context, ViewGroup) constructor. If anything in that lookup or constructor
 * call fails, the failure is logged and a KWAIAssistantNotSupportViewHolder is returned instead.
 * The result is therefore never null unless the fallback constructor itself throws.
 */
package ai.assistant.view;

import android.content.Context;
import android.view.ViewGroup;

import com.quarinex.kidim.bi.ai.robotitem.itemview.KWAIAssistantActionMenuViewHolder;
import com.quarinex.kidim.bi.ai.robotitem.itemview.KWAIAssistantActivityViewHolder;
import com.quarinex.kidim.bi.ai.robotitem.itemview.KWAIAssistantArticleViewHolder;
import com.quarinex.kidim.bi.ai.robotitem.itemview.KWAIAssistantAskExpertViewHolder;
import com.quarinex.kidim.bi.ai.robotitem.itemview.KWAIAssistantConsultantViewHolder;
import com.quarinex.kidim.bi.ai.robotitem.itemview.KWAIAssistantCourseViewHolder;
import com.quarinex.kidim.bi.ai.robotitem.itemview.KWAIAssistantFetalViewHolder;
import com.quarinex.kidim.bi.ai.robotitem.itemview.KWAIAssistantFoodViewHolder;
import com.quarinex.kidim.bi.ai.robotitem.itemview.KWAIAssistantGreetingViewHolder;
import com.quarinex.kidim.bi.ai.robotitem.itemview.KWAIAssistantGroupViewHolder;
import com.quarinex.kidim.bi.ai.robotitem.itemview.KWAIAssistantLeaseViewHolder;
import com.quarinex.kidim.bi.ai.robotitem.itemview.KWAIAssistantNotSupportViewHolder;
import com.quarinex.kidim.bi.ai.robotitem.itemview.KWAIAssistantParentChildRadioViewHolder;
import com.quarinex.kidim.bi.ai.robotitem.itemview.KWAIAssistantProductViewHolder;
import com.quarinex.kidim.bi.ai.robotitem.itemview.KWAIAssistantRobotDefaultViewHolder;
import com.quarinex.kidim.bi.ai.robotitem.itemview.KWAIAssistantServiceViewHolder;
import com.quarinex.kidim.bi.ai.robotitem.itemview.KWAIAssistantShopViewHolder;
import com.quarinex.kidim.bi.ai.robotitem.itemview.KWAIAssistantStoreViewHolder;
import com.quarinex.kidim.bi.ai.robotitem.itemview.KWAIAssistantTopActionMenuViewHolder;
import com.quarinex.kidim.bi.ai.robotitem.itemview.KWAIAssistantVaccineViewHolder;
import com.quarinex.kidim.bi.ai.robotitem.itemview.KWAIAssistantViewHolder;

import logging.Logger;


public class AssistantViewFactory extends AbstractAssistantViewFactory {


    /**
     * Registers 19 distinct keys, matched exactly and case-sensitively as HashMap keys. Some keys
     * are numeric strings such as "10001", so callers must pass the string form.
     */
    @Override
    public void registerViewClasses() {
        registerViewClass("consultant", KWAIAssistantConsultantViewHolder.class);
        registerViewClass("10001", KWAIAssistantFoodViewHolder.class);
        registerViewClass("product", KWAIAssistantProductViewHolder.class);
        registerViewClass("local_robot_greetingmsg", KWAIAssistantGreetingViewHolder.class);
        registerViewClass("local_robot_actionmenu", KWAIAssistantActionMenuViewHolder.class);
        registerViewClass("text", KWAIAssistantRobotDefaultViewHolder.class);
        registerViewClass("ams", KWAIAssistantArticleViewHolder.class);
        registerViewClass("store", KWAIAssistantStoreViewHolder.class);
        registerViewClass("ias", KWAIAssistantActivityViewHolder.class);
        registerViewClass("shop", KWAIAssistantShopViewHolder.class);
        registerViewClass("talk", KWAIAssistantGroupViewHolder.class);
        registerViewClass("cls", KWAIAssistantLeaseViewHolder.class);
        registerViewClass("fchild", KWAIAssistantServiceViewHolder.class);
        registerViewClass("parentchild_radio", KWAIAssistantParentChildRadioViewHolder.class);
        registerViewClass("quickening", KWAIAssistantFetalViewHolder.class);
        registerViewClass("experts", KWAIAssistantAskExpertViewHolder.class);
        registerViewClass("vaccine", KWAIAssistantVaccineViewHolder.class);
        registerViewClass("czj", KWAIAssistantCourseViewHolder.class);
        registerViewClass("local_top_robot_actionmenu", KWAIAssistantTopActionMenuViewHolder.class);
    }

    /**
     * Each of the five whitelisted keys is also registered above. Whitelisting is checked only
     * through isWhitelisted and has no effect on which holder createViewHolder builds.
     */
    @Override
    public void initWhitelist() {
        whitelist.add("czj");
        whitelist.add("ias");
        whitelist.add("shop");
        whitelist.add("store");
        whitelist.add("10001");
    }

    @Override
    public boolean isWhitelisted(String s) {
        // A whitelisted key gives true, for example "shop". A key that is registered but not added
        // here gives false, for example "product". A null input also gives false because null is
        // never added to the list.
        return whitelist != null && whitelist.contains(s);
    }

    @Override
    public KWAIAssistantViewHolder createViewHolder(Context context, String viewType, ViewGroup parent) {
        KWAIAssistantViewHolder viewHolder = null;
        try {
            // For example, "ams" finds KWAIAssistantArticleViewHolder and calls its constructor
            // with the context and parent. An unregistered type makes get return null, so
            // getConstructor throws a NullPointerException, which is caught below. A holder class
            // without a public (Context, ViewGroup) constructor also ends up in the catch block.
            viewHolder = viewClasses.get(viewType).getConstructor(Context.class, ViewGroup.class).newInstance(context, parent);
        } catch (Throwable e) {
            // Any Throwable is only logged under this tag, so viewHolder stays null and the
            // fallback below takes over.
            Logger.d("kwCreateAiAssistantView", e);
        }
        // Both an unknown type and a failed construction reach this point, and both produce the
        // not-supported holder instead of null.
        if (viewHolder == null) {
            viewHolder = new KWAIAssistantNotSupportViewHolder(context, parent);
        }
        return viewHolder;
    }

}
