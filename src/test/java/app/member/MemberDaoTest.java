/*
 * Drives MemberDao the way the screens do, through open, which deletes any existing row for the
 * user and inserts the member again. The tests then check that findRecentMembers lists the most
 * recently opened contact first and returns no more than RECENT_LIMIT rows.
 */
package app.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quarinex.im.model.LSMemberModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Config swaps in a plain Application, so the DAO gets a context without the app's own
 * application class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MemberDaoTest {

    private static LSMemberModel member(int userId, String name) {
        LSMemberModel m = new LSMemberModel();
        m.setUserId(userId);
        m.setName(name);
        return m;
    }

    /** What the screens do when a contact is opened: the old row goes, a new one is added. */
    private static void open(MemberDao dao, LSMemberModel m) {
        // Reopening user 1 in the first test passes through here: the old row is dropped and a
        // fresh one is inserted, and the ordering test expects that to put user 1 first again.
        if (dao.findByUserId(m) != null) {
            dao.delete(m);
        }
        dao.insert(m);
    }

    @Test
    public void theContactOpenedLastComesFirst() {
        MemberDao dao = new MemberDao(RuntimeEnvironment.getApplication());
        open(dao, member(1, "李四"));
        open(dao, member(2, "王五"));
        open(dao, member(1, "李四"));

        // Opening users 1, 2, 1 gives two distinct users and so two rows, and the second open of
        // user 1 puts it ahead of user 2.
        assertEquals(2, dao.findRecentMembers().size());
        assertEquals("李四", dao.findRecentMembers().get(0).getName());
        assertEquals("王五", dao.findRecentMembers().get(1).getName());
        dao.close();
    }

    @Test
    public void onlyTheLatestTenAreRecent() {
        MemberDao dao = new MemberDao(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 12; i++) {
            open(dao, member(i, "员工" + i));
        }

        // Users 1 to 12 are opened in order, so only RECENT_LIMIT rows come back, led by user 12.
        assertEquals(MemberDao.RECENT_LIMIT, dao.findRecentMembers().size());
        assertEquals(12, dao.findRecentMembers().get(0).getUserId());
        // User 99 was never opened, so the lookup gives null.
        assertNull(dao.findByUserId(member(99, "")));
        dao.close();
    }
}
