/*
 * Process-wide cache of customer info, keyed by customer id and filled from the local database and
 * from a ChatPresenter request. The presenter is attached with this object as its view, so network
 * results arrive in showCustomerInfo and failures in onCustomerInfoError. pendingTags allows one
 * network request per tag across all callers. clear() empties the cache and that list and detaches
 * the presenter.
 */
package chat.customer;

import com.quarinex.kidim.bi.kfb.module.ChatCustomerInfoResponse;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import chat.db.CustomerDbManager;
import chat.db.SessionDbManager;
import chatview.ChatPresenter;
import chatview.CustomerInfoView;

/**
 * 用于加载并缓存用户信息。
 */

public class CustomerInfoCache implements CustomerInfoView {

    public interface CustomerInfoCallback{
        void onCustomerInfoLoaded(String tag, ChatCustomerInfoResponse.CustomerInfo customerInfo);
    }

    /**
     * Carries a caller's callback through the presenter as the ext object. tag holds the edit name
     * that is passed back to the callback.
     */
    public static class CallbackEntry{
        public String tag;
        public CustomerInfoCallback callback;

        public CallbackEntry(String tag, CustomerInfoCallback callback) {
            this.tag = tag;
            this.callback = callback;
        }

        public CustomerInfoCallback getCustomerInfoCallback() {
            return callback;
        }

        public void setCustomerInfoCallback(CustomerInfoCallback callback) {
            this.callback = callback;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String edtiName) {
            this.tag = edtiName;
        }
    }

    /**
     * The holder class defers creating the singleton until getInstance is first called, and class
     * initialization runs that creation once.
     */
    public static class InstanceHolder {
        public static final CustomerInfoCache INSTANCE = new CustomerInfoCache();
    }

    public static CustomerInfoCache getInstance(){
        return InstanceHolder.INSTANCE;
    }

    public ChatPresenter requestManager;
    public ConcurrentHashMap<String, ChatCustomerInfoResponse.CustomerInfo> customerCache;
    public List<String> pendingTags;

    public CustomerInfoCache(){
        requestManager = new ChatPresenter();
        requestManager.attach(null, this);
        customerCache = new ConcurrentHashMap<>();
        pendingTags = new CopyOnWriteArrayList<>();
    }

    public void clear(){
        if(customerCache != null){
            customerCache.clear();
        }

        if(requestManager != null){
            requestManager.detach();
        }

        if(pendingTags != null){
            pendingTags.clear();
        }
    }

    /**
     * A cache hit answers synchronously. On a miss, the callback can fire twice: once from the
     * local DB and once from the network. The network request is sent only while the tag is absent
     * from pendingTags, and tags leave that list through clear() or when a request fails.
     */
    public void loadCustomerInfo(String tag, String customerId, String editName, CustomerInfoCallback callback){
        if(callback == null){
            return;
        }
        if(customerCache.containsKey(customerId)){
            callback.onCustomerInfoLoaded(editName, customerCache.get(customerId));
        }else {
            // The database answer fires the callback only for a non-null record, and that record
            // is cached under its own customer id.
            SessionDbManager.getInstance().getKfDBCustomerManager().loadByCustomerIdAsync(customerId, new CustomerDbManager.CustomerCallback() {
                @Override
                public void onCustomerLoaded(ChatCustomerInfoResponse.CustomerInfo customerInfo) {
                    if(customerInfo == null){
                        return;
                    }
                    customerCache.put(customerInfo.getCustomerId(), customerInfo);
                    callback.onCustomerInfoLoaded(editName, customerInfo);
                }
            });
            // The check is by tag, not by customer id, so a different tag for the same customer
            // still sends a request.
            if(!pendingTags.contains(tag)) {
                pendingTags.add(tag);
                requestManager.loadCustomerInfo(tag, new CallbackEntry(editName, callback));
            }
        }
    }

    @Override
    public void showCustomerInfo(ChatCustomerInfoResponse.CustomerInfo customerInfo, Object ext) {
        // The network result is cached before any callback runs. An ext that is not a
        // CallbackEntry only updates the cache.
        customerCache.put(customerInfo.getCustomerId(), customerInfo);
        if(ext instanceof CallbackEntry){
            CallbackEntry entry = (CallbackEntry) ext;
            entry.callback.onCustomerInfoLoaded(entry.tag, customerInfo);
        }
    }

    /**
     * On an error, pending tags are released so later loads request again; a pending callback
     * gets no network answer.
     */
    @Override
    public void onCustomerInfoError(String msg) {
        pendingTags.clear();
    }

}
