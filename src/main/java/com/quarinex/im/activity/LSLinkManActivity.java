/*
 * Shows a member list grouped under letter headers in a pinned-section list, with a letter
 * quick-scroll bar beside it. onCreate wires the views and helpers, then asks LSLinkManPresenter
 * to load members for the memberid extra. The presenter answers through showMembers, which tags
 * each member with a sort letter, adds one header entry per letter, sorts the list and installs a
 * PinnedAdapter. Tapping an item stores that member in MemberDao, posts a CONTACT_CHANGED
 * LSMailLinkEvent and opens the member detail route. The MemberDao opened in onCreate is closed in
 * onDestroy.
 */
package com.quarinex.im.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.function.event.LSMailLinkEvent;
import com.quarinex.common.view.headlistview.PinnedSectionListView;
import com.quarinex.common.view.headlistview.QuickScrollBar;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.im.R;
import com.quarinex.im.R2;
import com.quarinex.im.model.LSMemberModel;
import com.quarinex.im.presenter.LSLinkManContact;
import com.quarinex.im.presenter.LSLinkManPresenter;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;

import adapter.PinnedAdapter;

import constants.MenuConstants;

import contact.SortLetterComparator;
import contact.ContactDataManager;

import app.member.MemberDao;

import app.event.EventBusHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import route.Route;

import titlebar.TitleBarAction;

@Deprecated
@Route(path = "lslinklist")
public class LSLinkManActivity extends BSBaseActivity<LSLinkManContact.View, LSLinkManPresenter> implements LSLinkManContact.View, PinnedAdapter.Callback {

    /**
     * Row kinds stored through LSMemberModel.setType: headers and member items; TYPE_OTHER is
     * never set in this class.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_OTHER = 2;

    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBar;
    @BindView(R2.id.pinnedSectionListView)
    public PinnedSectionListView pinnedSectionListView;
    @BindView(R2.id.quickbar)
    public QuickScrollBar quickbar;
    /**
     * Sorted members plus header entries backing the adapter; quick-scroll lookups and item clicks
     * both index into this list.
     */
    public List<LSMemberModel> members = new ArrayList<>();
    public MemberDao contactHelper;
    public ContactDataManager dataManager;
    public SortLetterComparator sortComparator;
    /**
     * Last position found by the quick-scroll lookup; it starts at -1 and keeps its value between
     * lookups.
     */
    public int selectedPosition = -1;
    /**
     * Index letters for the quick-scroll bar; getLetter maps a bar position straight into this
     * array, so position 26 gives "#".
     */
    public String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    public String memberId;

    @Override
    public void showMembers(List<LSMemberModel> list) {
        // A set, so each letter yields just one header however many members share it.
        Set<String> strings = new HashSet<>();
        for (LSMemberModel lsMemberModel : list) {
            // The first character of the name's pinyin form, upper-cased, decides the group;
            // anything outside A–Z falls into "#". For names whose pinyin starts "li", "wang" and
            // "liu", the members get L, W and L, and the set holds L and W.
            String letter = dataManager.toPinyin(lsMemberModel.getName()).substring(0, 1).toUpperCase();
            if (letter.matches("[A-Z]")) {
                lsMemberModel.setSortLetters(letter.toUpperCase());
                strings.add(letter.toUpperCase());
            } else {
                lsMemberModel.setSortLetters("#");
                strings.add("#");
            }
            lsMemberModel.setType(TYPE_ITEM);
        }
        Iterator<String> iterator = strings.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            LSMemberModel lsMemberModel = new LSMemberModel();
            lsMemberModel.setName(next);
            lsMemberModel.setSortLetters(next);
            lsMemberModel.setType(TYPE_HEADER);
            // Headers are appended to the caller's own list, so the list passed in is modified; in
            // the example above it grows from three entries to five.
            list.add(lsMemberModel);
        }
        members.clear();
        members.addAll(list);
        // The order of headers and items comes from SortLetterComparator, and a new adapter is
        // built on every call.
        Collections.sort(members, sortComparator);
        PinnedAdapter adapter = new PinnedAdapter(context, R.layout.item_linkman_szm, R.layout.item_mail_list, members, this);
        pinnedSectionListView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_link_man;
    }

    @Override
    public void onItemClick(int position) {
        // Deleting first and then inserting leaves the clicked member stored exactly once, freshly
        // written, whether or not it was already in MemberDao.
        LSMemberModel currentLinkman = contactHelper.findByUserId(members.get(position));
        if (currentLinkman != null) {
            contactHelper.delete(members.get(position));
        }
        contactHelper.insert(members.get(position));
        // LSMailListActivity reloads its list when it receives this event.
        EventBusHelper.post(new LSMailLinkEvent(MenuConstants.CONTACT_CHANGED));
        Bundle bundle = new Bundle();
        // LSMemberDetialActivity reads this "memberid" extra to load the details; string
        // concatenation turns the id into text.
        bundle.putString("memberid", members.get(position).getUserId() + "");
        Router.getInstance().build("lsmemberdetial").with(bundle).navigation(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memberId = getIntent().getStringExtra("memberid");
        contactHelper = new MemberDao(this);
        dataManager = ContactDataManager.getInstance();
        sortComparator = new SortLetterComparator();
        TitleBarAction searchEvent = new TitleBarAction(R.drawable.ls_ss) {
            @Override
            public void onActionClick(View v) {
                Router.getInstance().build("lssearchlinkman").navigation(context);
            }
        };
        titleBar.setTitle("人员列表");
        titleBar.setTitleTextColor(Color.WHITE);
        titleBar.addAction(searchEvent);
        quickbar.setLetters(letters);
        quickbar.setBarColors(android.R.color.transparent, android.R.color.transparent);
        quickbar.attachListView(pinnedSectionListView, new QuickScrollBar.LetterIndexer() {
            @Override
            public int getPosition(String letter) {
                // Scans every entry and keeps the last one whose name equals the letter; header
                // entries carry their letter as their name. If nothing matches, the previous
                // result is returned, or -1 on the first lookup.
                for (int i = 0; i < members.size(); i++) {
                    if (members.get(i).getName().equals(letter)) {
                        selectedPosition = i;
                    }
                }
                return selectedPosition;
            }

            @Override
            public String getLetter(int position) {
                return letters[position];
            }
        }, true);
        presenter.loadLinkMembers(memberId);
    }

    @Override
    public void onDestroy() {
        // Releases the MemberDao opened in onCreate.
        contactHelper.close();
        super.onDestroy();
    }

    @Override
    public LSLinkManPresenter createPresenter() {
        return new LSLinkManPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        String referUrl = null;
        if (getIntent() != null) {
            referUrl = getIntent().getStringExtra("key_refer_url");
        }
        Monitor.onMonitorEnter(LSLinkManActivity.this, "com.quarinex.im.activity.LSLinkManActivity","com.quarinex.im.activity.LSLinkManActivity", "onResume",false,new Object[]{},null,void.class,0,null,null,"", null, null, null,referUrl);
    }
}
