/*
 * View side of contact paging: it receives a page of contacts, or the failure, together with the
 * PageCallback the request carried.
 */
package oblevik;

import app.mvp.MvpView;
import paging.PageCallback;

import com.quarinex.component.function.net.KidException;

import java.util.ArrayList;

import renlaza.ContactUser;

public interface MassContactView extends MvpView {

    void showContactIds(ArrayList<ContactUser> rows, PageCallback callback, int pagetNo, int start, int limit);

    void showContactIdsError(KidException e, PageCallback callback);
}
