/*
 * Reports an operation's start, then a list, single object or error.
 */
package callback;

import java.util.List;

public interface ResultCallback< Model > {

    void onStart();


    void onSuccess(List< Model > list);


    void onSuccess(Model obj);


    void onError(String error);
}
