/*
 * ResponseCallback with an onError(KidException) hook that does nothing by default.
 */
package app.chat5;

import com.quarinex.component.function.net.KidException;
import net.ResponseCallback;

public class ChatResponseCallback<T> extends ResponseCallback<T> {


    public void onError(KidException error) {
    }
}
