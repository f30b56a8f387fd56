/*
 * Stores chat customer records through a content resolver in the customer table, keyed by
 * customer_id. save checks exists and then either updates by customer_id or inserts.
 * toContentValues writes the same eight fields that fromCursor reads back. saveAsync and
 * loadByCustomerIdAsync run save and findByCustomerId on a single-thread executor, so queued work
 * runs one task at a time in submission order, and the load callback fires on that worker thread.
 * saveAll instead writes synchronously on the caller's thread.
 */
package chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.chat.provider.CustomerColumns;
import app.chat.store.ResolverStore;

import com.quarinex.kidim.bi.kfb.module.ChatCustomerInfoResponse;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CustomerDbManager extends ResolverStore {

    /**
     * A single worker thread, so tasks queued through this executor never overlap each other.
     */
    public Executor writeExecutor = Executors.newFixedThreadPool(1);

    public CustomerDbManager(Context context) {
        super(context);
    }

    /**
     * Null input yields empty values; every caller in this class filters out null before calling.
     */
    private ContentValues toContentValues(ChatCustomerInfoResponse.CustomerInfo customerInfo) {
        ContentValues values = new ContentValues();
        if (customerInfo == null) {
            return values;
        }
        values.put("customer_id", customerInfo.getCustomerId());
        values.put("customer_name", customerInfo.getCustomerName());
        values.put("customer_phone", customerInfo.getPhone());
        values.put("customer_avatar", customerInfo.getCustomerAvatar());
        values.put("customer_level", customerInfo.getCustomerLevel());
        values.put("customer_remark", customerInfo.getRemark());
        values.put("customer_source", customerInfo.getSource());
        values.put("terminal_type", customerInfo.getTerminalType());
        return values;
    }

    private ChatCustomerInfoResponse.CustomerInfo fromCursor(Cursor cursor) {
        ChatCustomerInfoResponse.CustomerInfo c = null;
        // A null or empty cursor gives null, which findByCustomerId passes on to mean not found.
        if (cursor == null || cursor.getCount() == 0) {
            return c;
        }

        try {
            // Only the first row is read; customer_id is unique in the table schema, so at most
            // one row matches.
            cursor.moveToFirst();
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            // A zero _id is treated as no record; autoincrement ids start at 1.
            if (id == 0) {
                return c;
            }
            c = new ChatCustomerInfoResponse.CustomerInfo();
            c.setCustomerId(cursor.getString(cursor.getColumnIndex("customer_id")));
            c.setCustomerName(cursor.getString(cursor.getColumnIndex("customer_name")));
            c.setCustomerAvatar(cursor.getString(cursor.getColumnIndex("customer_avatar")));
            c.setCustomerLevel(cursor.getString(cursor.getColumnIndex("customer_level")));
            c.setPhone(cursor.getString(cursor.getColumnIndex("customer_phone")));
            c.setRemark(cursor.getString(cursor.getColumnIndex("customer_remark")));
            c.setSource(cursor.getString(cursor.getColumnIndex("customer_source")));
            c.setTerminalType(cursor.getString(cursor.getColumnIndex("terminal_type")));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return c;
    }

    //异步保存客户信息
    public void saveAsync(final ChatCustomerInfoResponse.CustomerInfo customerInfo) {
        if (customerInfo == null) {
            return;
        }
        writeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (customerInfo != null) {
                    save(customerInfo);
                }
            }
        });
    }

    //异步根据 customerId 加载客户信息
    public void loadByCustomerIdAsync(final String customerId, final CustomerCallback callback) {
        if (TextUtils.isEmpty(customerId)) {
            return;
        }
        writeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(customerId)) {
                    ChatCustomerInfoResponse.CustomerInfo customerInfo = findByCustomerId(customerId);
                    // When no record is found the callback is not called at all, so callers get no
                    // signal for a miss.
                    if (customerInfo != null && callback != null) {
                        callback.onCustomerLoaded(customerInfo);
                    }
                }
            }
        });
    }

    //批量保存客户列表
    public void saveAll(List<ChatCustomerInfoResponse.CustomerInfo> customerList) {
        // Each element goes through save, which costs one exists query plus one insert or update
        // per customer.
        if (customerList == null) {
            return;
        }
        for (ChatCustomerInfoResponse.CustomerInfo customerInfo : customerList) {
            if (customerInfo != null) {
                save(customerInfo);
            }
        }
    }

    //检查客户是否存在
    public boolean exists(ChatCustomerInfoResponse.CustomerInfo customerInfo) {
        if (customerInfo == null) {
            return false;
        }
        boolean result = false;
        Cursor cursor = null;
        try {
            // Matching is by customer_id only. Any exception during the query is reported as
            // false, which makes save try an insert.
            cursor = resolver.query(CustomerColumns.CONTENT_URI, null, "customer_id=?", new String[]{customerInfo.getCustomerId()}, null);
            if (cursor != null && cursor.getCount() > 0) {
                result = true;
            }
        } catch (Exception ex) {
            result = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    //根据客户ID查找客户
    public ChatCustomerInfoResponse.CustomerInfo findByCustomerId(String customerId) {
        // A null or empty id returns null without querying; query errors also yield null.
        if (TextUtils.isEmpty(customerId)) {
            return null;
        }
        ChatCustomerInfoResponse.CustomerInfo customerInfo = null;
        Cursor cursor = null;
        try {
            cursor = resolver.query(CustomerColumns.CONTENT_URI, null, "customer_id=?", new String[]{customerId}, null);
            customerInfo = fromCursor(cursor);
        } catch (Exception ex) {
            customerInfo = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return customerInfo;
    }

    //插入客户信息
    public void insert(ChatCustomerInfoResponse.CustomerInfo customerInfo) {
        if (customerInfo == null) {
            return;
        }
        ContentValues values = toContentValues(customerInfo);
        // save calls exists first, so inserts made through it target customer_ids not yet in the
        // table.
        resolver.insert(CustomerColumns.CONTENT_URI, values);
    }

    //保存或更新客户信息
    public void save(ChatCustomerInfoResponse.CustomerInfo customerInfo) {
        if (customerInfo == null) {
            return;
        }

        // Choosing update or insert from a prior query keeps one row per customer_id.
        if (exists(customerInfo)) {
            //存在则更新
            update(customerInfo);
        } else {
            //不存在则插入
            insert(customerInfo);
        }
    }

    //更新客户信息
    public void update(ChatCustomerInfoResponse.CustomerInfo customerInfo) {
        if (customerInfo == null) {
            return;
        }

        ContentValues values = toContentValues(customerInfo);
        // Every mapped column of the matching row is rewritten, including fields that are null in
        // the input.
        resolver.update(CustomerColumns.CONTENT_URI, values, "customer_id=?", new String[]{customerInfo.getCustomerId()});
    }

    //客户加载回调接口
    public interface CustomerCallback {
        /**
         * Invoked on the executor thread, and only when a record was found.
         */
        void onCustomerLoaded(ChatCustomerInfoResponse.CustomerInfo customer);
    }
}
