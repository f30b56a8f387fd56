/*
 * Shows chat sessions with customers in a list with two row kinds: ChatKfSessionMsg items get a
 * session row and any other item gets a divider row. Binding a session sets its unread badge and
 * date, then refreshCustomerViews fills name and avatar and asks CustomerInfoCache for level and
 * phone asynchronously, using chat ids kept in view tags to drop results for a session the row no
 * longer shows. syncSessionCounts, updateUserState and removeSession change dataList items in
 * place and then redraw the whole list.
 */
package chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.kfb.module.ChatCustomerInfoResponse;
import com.quarinex.kidim.bi.kfb.module.ChatKfSessionMsg;

import java.util.List;

import app.chat.util.ImageLoadHelper;
import app.device.DateFormatter;
import image.ImageSize;
import image.SimpleImageListener;
import chat.customer.CustomerInfoCache;
import chatview.NameView;
import adapter.ContextListAdapter;

public final class KfSessionListAdapter extends ContextListAdapter<Object> implements NameView {

    /**
     * Type id for session rows; every other item uses type 0, and getViewTypeCount returns 2 to
     * cover both.
     */
    public final int sessionViewType = 1;

    public KfSessionListAdapter(Context context) {
        super(context);
    }

    /**
     * The unread icon is always hidden; counts above 99 show as "99+" (150 gives "99+", 7 gives
     * "7"), while zero or a negative count blanks the text and uses INVISIBLE so the row keeps its
     * layout space.
     */
    private void updateUnreadBadge(final SessionViewHolder holder, int unread) {
        holder.unreadIcon.setVisibility(View.GONE);
        if (unread > 0) {
            holder.unreadCountView.setVisibility(View.VISIBLE);
            if (unread > 99) {
                holder.unreadCountView.setText("99+");
            } else {
                holder.unreadCountView.setText(Integer.toString(unread));
            }
        } else {
            holder.unreadCountView.setText("");
            holder.unreadCountView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns a new object holding only the unread count and date of the first session in items
     * whose thread equals targetThread, or null when none matches; null entries are skipped, and
     * any Throwable, including the one a null items list raises, also yields null.
     */
    private ChatKfSessionMsg copyMatchingSession(List<Object> items, String targetThread) {
        try {
            for (Object item : items) {
                if (item == null) {
                    continue;
                }
                if (item instanceof ChatKfSessionMsg) {
                    ChatKfSessionMsg newSession = (ChatKfSessionMsg) item;
                    if (TextUtils.equals(newSession.getThread(), targetThread)) {
                        ChatKfSessionMsg copy = new ChatKfSessionMsg();
                        copy.unread = newSession.unread;
                        copy.date = newSession.date;
                        return copy;
                    }
                }
            }
        } catch (Throwable tr) {
        }
        return null;
    }

    /**
     * The session is stored in the holder first because refreshCustomerViews and its async
     * callback read it from there.
     */
    private void bindSession(SessionViewHolder holder, ChatKfSessionMsg kfSession) {
        holder.sessionMsg = kfSession;
        refreshCustomerViews(holder, true);
        updateUnreadBadge(holder, kfSession.unread);

        // The shown date prefers the out time, then a positive date field, then the in time.
        String dateStr = "";
        String outTime = kfSession.getOutTime();
        if (!TextUtils.isEmpty(outTime)) {
            dateStr = DateFormatter.formatParsedDate(outTime);
        } else {
            long date = kfSession.date;
            if (date > 0) {
                dateStr = DateFormatter.formatDateTime(date);
            } else {
                dateStr = DateFormatter.formatParsedDate(kfSession.getInTime());
            }
        }
        holder.dateView.setText(dateStr);
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList.get(position) instanceof ChatKfSessionMsg) {
            return sessionViewType;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (getItemViewType(position) == sessionViewType) {

            SessionViewHolder holder = null;
            // A recycled view without a holder tag is inflated anew instead of being cast, since
            // the SessionViewHolder constructor is what attaches the holder as the root's tag.
            if (convertView == null || (convertView != null && convertView.getTag() == null)) {
                view = inflater.inflate(R.layout.chat_kf_session_item, null);
                holder = new SessionViewHolder(view);
            } else {
                holder = (SessionViewHolder) convertView.getTag();
                view = convertView;
            }
            bindSession(holder, (ChatKfSessionMsg) dataList.get(position));

        } else {
            if (convertView == null) {
                view = inflater.inflate(R.layout.chat_session_divider, null);
            } else {
                view = convertView;
            }
        }
        return view;
    }

    @Override
    public void showNameResult(String userId, String displayName) {
    }

    /**
     * For each session already shown, copies date and unread from the first session in newList
     * with the same thread; sessions with no match keep their values and new sessions are not
     * added. Each lookup scans newList, so the cost grows with the product of both list sizes.
     */
    public void syncSessionCounts(List<Object> newList) {
        if (dataList == null) {
            return;
        }

        for (int i = 0; i < dataList.size(); i++) {
            Object oldItem = dataList.get(i);
            if (oldItem == null) {
                continue;
            }
            if (oldItem instanceof ChatKfSessionMsg) {
                ChatKfSessionMsg session = (ChatKfSessionMsg) oldItem;
                String thread = session.getThread();
                ChatKfSessionMsg newSession = copyMatchingSession(newList, thread);
                if (newSession != null) {
                    session.date = newSession.date;
                    session.unread = newSession.unread;
                }
            }
        }
        // One redraw after all updates rather than one per session.
        notifyDataSetChanged();
    }

    /**
     * Sets the customer state of the sessions whose thread is businessKey, then redraws.
     */
    public void updateUserState(String businessKey, String state) {
        if (dataList == null) {
            return;
        }
        for (Object item : dataList) {
            if (item instanceof ChatKfSessionMsg && TextUtils.equals(((ChatKfSessionMsg) item).getThread(), businessKey)) {
                ((ChatKfSessionMsg) item).setCustomerState(state);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Removes only the first session whose chat id equals sessionId and redraws only when one was
     * found; i still holds the matching index after the break.
     */
    public void removeSession(String sessionId) {
        if (dataList != null) {
            int i = 0;
            boolean found = false;
            for (i = 0; i < dataList.size(); i++) {
                Object item = dataList.get(i);
                if (item == null) {
                    continue;
                }
                if (item instanceof ChatKfSessionMsg) {
                    ChatKfSessionMsg msg = (ChatKfSessionMsg) item;
                    if (TextUtils.equals(msg.getChatId(), sessionId)) {
                        found = true;
                        break;
                    }
                }
            }
            if (found) {
                dataList.remove(i);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Caches the row's child views; the constructor stores the holder as the root view's tag so
     * getView can find it on reuse, and sessionMsg holds the session last bound to the row.
     */
    public final static class SessionViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public TextView contentView;
        public TextView dateView;
        public TextView unreadCountView;
        public TextView customerLevelView;
        public ImageView unreadIcon;
        public ChatKfSessionMsg sessionMsg;
        public SessionViewHolder(View rootView) {
            avatarView = (ImageView) rootView.findViewById(R.id.img_avatar);
            nameView = (TextView) rootView.findViewById(R.id.tv_name);
            dateView = (TextView) rootView.findViewById(R.id.tv_date);
            contentView = (TextView) rootView.findViewById(R.id.tv_content);
            unreadCountView = (TextView) rootView.findViewById(R.id.tv_unread_count);
            customerLevelView = (TextView) rootView.findViewById(R.id.tv_kidim_cutomer_level);
            unreadIcon = (ImageView) rootView.findViewById(R.id.img_unread);
            rootView.setTag(this);
        }
    }

    /**
     * Returns without changing any view when the holder has no session bound.
     */
    public void refreshCustomerViews(final SessionViewHolder holder, boolean refreshAllInfo) {
        final ChatKfSessionMsg kfSession = holder.sessionMsg;
        if (kfSession == null) {
            return;
        }

        String name = kfSession.getCustomerName();
        if (TextUtils.isEmpty(name)) {
            // With no customer name, a fixed prefix followed by the customer id is shown.
            name = "用户" + kfSession.getCustomerId();
        }

        // Customer type "4" shows the level view with an icon background and no text before the
        // async load finishes.
        if ("4".equals(kfSession.getCustomerType())) {
            holder.customerLevelView.setVisibility(View.VISIBLE);
            holder.customerLevelView.setText("");
            holder.customerLevelView.setBackgroundResource(R.drawable.im_icon_black_gold);
        } else {
            holder.customerLevelView.setVisibility(View.GONE);
        }

        // Both tags hold this row's chat id so the async callback can tell whether the row still
        // shows the same session.
        holder.customerLevelView.setTag(kfSession.getChatId());
        holder.contentView.setTag(kfSession.getChatId());

        CustomerInfoCache.getInstance().loadCustomerInfo(kfSession.getChatId(), kfSession.getCustomerId(), kfSession.getChatId(), new CustomerInfoCache.CustomerInfoCallback() {
            @Override
            public void onCustomerInfoLoaded(String customerId, ChatCustomerInfoResponse.CustomerInfo customerInfo) {
                ChatKfSessionMsg newKfSession = holder.sessionMsg;
                // Level and phone are applied only when the callback's id equals the chat id
                // stored in the tag; otherwise the level view is hidden and the content cleared,
                // so a result that arrives after the row was rebound to another session does not
                // overwrite it.
                if (((String) holder.customerLevelView.getTag()).equals(customerId)) {
                    holder.customerLevelView.setVisibility(View.VISIBLE);
                    // Reads the type from the holder's current session, not from the one captured
                    // when the load started.
                    if (!"4".equals(newKfSession.getCustomerType())) {
                        holder.customerLevelView.setText(customerInfo.getCustomerLevel());
                        holder.customerLevelView.setBackgroundResource(R.drawable.im_shape_ccsstrolid_f4fsolid_conner);
                    } else {
                        holder.customerLevelView.setText("");
                        holder.customerLevelView.setBackgroundResource(R.drawable.im_icon_black_gold);
                    }
                } else {
                    holder.customerLevelView.setVisibility(View.GONE);
                }

                if (((String) holder.contentView.getTag()).equals(customerId)) {
                    String phone = customerInfo.getPhone();
                    holder.contentView.setText(phone);
                } else {
                    holder.contentView.setText("");
                }
            }

        });

        holder.nameView.setText(name);

        // The default head image is set when loading starts, when it fails, and when it completes
        // with no bitmap.
        final SimpleImageListener imageListener = new SimpleImageListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                holder.avatarView.setImageResource(R.drawable.im_head_logo_circle);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage == null) {
                    holder.avatarView.setImageResource(R.drawable.im_head_logo_circle);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
                holder.avatarView.setImageResource(R.drawable.im_head_logo_circle);
            }
        };

        String avatar = kfSession.getCustomerAvatar();
        ImageLoadHelper.loadImageWithCallback(holder.avatarView, avatar, ImageSize.SMALL, 0, imageListener);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
