package contact;

import com.quarinex.im.model.LSMemberModel;

import java.util.Comparator;

/**
 * Orders the address book by index letter, "#" last, each letter's header before its members,
 * members of one letter by name.
 */
public class SortLetterComparator implements Comparator<LSMemberModel> {

    @Override
    public int compare(LSMemberModel a, LSMemberModel b) {
        String la = a.getSortLetters() == null ? "#" : a.getSortLetters();
        String lb = b.getSortLetters() == null ? "#" : b.getSortLetters();
        if (!la.equals(lb)) {
            if ("#".equals(la)) {
                return 1;
            }
            if ("#".equals(lb)) {
                return -1;
            }
            return la.compareTo(lb);
        }
        if (a.getType() != b.getType()) {
            return Integer.compare(a.getType(), b.getType());
        }
        String na = a.getName() == null ? "" : a.getName();
        String nb = b.getName() == null ? "" : b.getName();
        return na.compareTo(nb);
    }
}
