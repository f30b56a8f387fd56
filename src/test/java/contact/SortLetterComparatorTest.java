/*
 * Checks the contact list order and the pinyin initial it relies on. Rows of type 0 act as letter
 * headers and rows of type 1 as contacts. Sorting six shuffled rows must put each header before
 * its contacts, letter groups in alphabetical order, and the # group last.
 */
package contact;

import static org.junit.Assert.assertEquals;

import com.quarinex.im.model.LSMemberModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SortLetterComparatorTest {

    private static LSMemberModel row(String name, String letter, int type) {
        LSMemberModel m = new LSMemberModel();
        m.setName(name);
        m.setSortLetters(letter);
        m.setType(type);
        return m;
    }

    @Test
    public void headersLeadTheirLettersAndHashComesLast() {
        List<LSMemberModel> list = new ArrayList<>(Arrays.asList(row("123", "#", 1), row("王五", "W", 1),
                row("W", "W", 0), row("#", "#", 0), row("李四", "L", 1), row("L", "L", 0)));
        Collections.sort(list, new SortLetterComparator());

        StringBuilder order = new StringBuilder();
        for (LSMemberModel m : list) {
            order.append(m.getName()).append(' ');
        }
        assertEquals("L 李四 W 王五 # 123 ", order.toString());
    }

    @Test
    public void namesGiveTheirPinyinInitial() {
        // The first pinyin letter, upper-cased, gives the sort letter, here L for 李四.
        assertEquals("L", ContactDataManager.getInstance().toPinyin("李四").substring(0, 1).toUpperCase());
        // An empty name falls into the # group.
        assertEquals("#", ContactDataManager.getInstance().toPinyin(""));
    }
}
