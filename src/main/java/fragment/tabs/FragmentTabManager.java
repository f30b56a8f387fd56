/*
 * Switches an activity between tab fragments inside one container. Tabs are registered by tag with
 * a TabEntry that holds the fragment, its label and its on and off icons. showFragment adds a
 * tag's fragment the first time it is shown, then hides every fragment added so far and shows the
 * chosen one in a single transaction; a tag must be registered before it is shown.
 */
package fragment.tabs;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FragmentTabManager {

    public static class TabEntry {
        public String text;
        public int imgOn;
        public int imgOff;
        public String clickId;
        public Fragment fragment;
        public boolean sel = false;
        public String extraText;

        public TabEntry(Fragment fragment, String text, int imgOn, int imgOff,
                        String clickId) {
            super();
            this.fragment = fragment;
            this.text = text;
            this.imgOn = imgOn;
            this.imgOff = imgOff;
            this.clickId = clickId;
        }

        public String getClickId() {
            return clickId;
        }

        public String getExtraText() {
            return extraText;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public int getImg_off() {
            return imgOff;
        }

        public int getImg_on() {
            return imgOn;
        }

        public String getText() {
            return text;
        }

        public boolean isSel() {
            return sel;
        }

        public void setClickId(String clickId) {
            this.clickId = clickId;
        }

        public void setExtraText(String extraText) {
            this.extraText = extraText;
        }

        public void setFragment(Fragment fragment) {
            this.fragment = fragment;
        }

        public void setImg_off(int imgOff) {
            this.imgOff = imgOff;
        }

        public void setImg_on(int imgOn) {
            this.imgOn = imgOn;
        }

        public void setSel(boolean sel) {
            this.sel = sel;
        }

        public void setText(String text) {
            this.text = text;
        }

    }

    public AppCompatActivity activity;
    /**
     * Created on the first register call; the LinkedHashMap keeps entries in registration order
     * for getFragmentRegisterMap.
     */
    public Map<String, TabEntry> fragmentRegisters;
    /**
     * Holds only fragments already added to the FragmentManager, keyed by tag; these are what
     * hideAllFragments hides.
     */
    public Map<String, Fragment> fragments = new HashMap<>();

    public FragmentTabManager(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 隐藏所有fragment
     */
    private void hideAllFragments(FragmentTransaction ft) {
        if (fragments != null) {
            for (String tag : fragments.keySet()) {
                Fragment f = fragments.get(tag);
                if (f != null) {
                    ft.hide(f);
                }
            }
        }
    }

    /**
     * 注册Fragment，tag是fragment的唯一标识
     */
    public FragmentTabManager register(String tag, TabEntry tabEntry) {
        if (fragmentRegisters == null) {
            fragmentRegisters = new LinkedHashMap<>();
        }
        // Registering the same tag again replaces its entry, but a fragment already added under
        // that tag stays in use.
        fragmentRegisters.put(tag, tabEntry);
        return this;
    }

    /**
     * 显示Fragment，如果Fragment没有添加到FragmentManager中就添加，否则就显示
     */
    public void showFragment(int selectedPagePos, String tag) {
        if (activity != null && fragments != null && fragmentRegisters != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Each tag's fragment is added only once, into the container whose id is
            // selectedPagePos; later calls just show it again, so its state is kept between
            // switches.
            if (!fragments.containsKey(tag) && fragmentRegisters.containsKey(tag)) {
                fragments.put(tag, fragmentRegisters.get(tag).getFragment());
                ft.add(selectedPagePos, fragments.get(tag));
            }
            // Hiding runs after the add within the same transaction, so a newly added fragment is
            // hidden and then shown by the next step; only the requested fragment ends up visible.
            hideAllFragments(ft);
            ft.show(fragments.get(tag));
            // Allowing state loss lets the switch go through even after the activity has saved its
            // state, at the cost that this change may not be restored.
            ft.commitAllowingStateLoss();
        }
    }

    public Map<String, TabEntry> getFragmentRegisterMap() {
        return fragmentRegisters;
    }
}
