package combine;

import android.text.TextUtils;

import com.quarinex.kidim.msg.model.ChatSessionMsg;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Combines the session rows read from the database: a thread shows once, as its first row (the
 * rows come newest first), later rows of the same thread are dropped. Rows without a thread and
 * rows that are not sessions stay.
 */
public class KwCombineManager {

    public static void combine(List<Object> items) {
        if (items == null) {
            return;
        }
        Set<String> threads = new HashSet<>();
        Iterator<Object> iterator = items.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (!(item instanceof ChatSessionMsg)) {
                continue;
            }
            String thread = ((ChatSessionMsg) item).getThread();
            if (TextUtils.isEmpty(thread)) {
                continue;
            }
            if (!threads.add(thread)) {
                iterator.remove();
            }
        }
    }
}
