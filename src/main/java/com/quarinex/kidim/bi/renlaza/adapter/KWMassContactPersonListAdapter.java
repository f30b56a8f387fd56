/*
 * Lists contact pages as rows that show a display name and a small avatar. onCreateViewHolder
 * inflates one row layout into a MassContactViewHolder. onBindViewHolder passes the page at a
 * position to that holder's bindView, and only ContactUser pages get text or an image. The avatar
 * request carries an AvatarLoadListener, which reaches the holder through a soft reference. It
 * puts a default circle drawable in place while loading, on failure, or when no bitmap comes back.
 */
package com.quarinex.kidim.bi.renlaza.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.component.base.ItemAdapter;
import com.quarinex.kidim.R;

import java.lang.ref.SoftReference;

import image.ImageSize;
import image.SimpleImageListener;

import app.chat.util.ImageLoadHelper;

import renlaza.ContactUser;

import contact.ContactPage;

public class KWMassContactPersonListAdapter extends ItemAdapter<ContactPage> {
    public Context context;
    /**
     * Created once in the constructor from the given context and reused for every row inflation.
     */
    public LayoutInflater inflater;

    public KWMassContactPersonListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onBindViewHolder(int position, ViewHolder viewHolder) {
        // Holders of any other type are not touched and keep whatever they showed before.
        if (viewHolder instanceof MassContactViewHolder) {
            ContactPage contactPage = getItem(position);
            ((MassContactViewHolder) viewHolder).bindView(contactPage);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        // With attachToRoot false, parent only supplies layout parameters; the row view is not
        // added to it here.
        View itemView = inflater.inflate(R.layout.im_item_mass_contact_person_list, parent, false);
        // viewType is not read, so every row gets the same holder type and layout.
        return new MassContactViewHolder(itemView);
    }

    public static class MassContactViewHolder extends ViewHolder {
        public ImageView avatarView;
        public TextView nameView;


        public MassContactViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.img_im_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_im_name);
        }

        /**
         * A page that is not a ContactUser changes nothing, so a reused holder keeps the previous
         * row's name and avatar.
         */
        public void bindView(ContactPage contactPage) {
            if (contactPage instanceof ContactUser) {
                ContactUser contactUser = (ContactUser) contactPage;
                String name;
                // The name comes from the true name if it is non-empty, else the nickname, else
                // the im_some_username format filled with the uid. For example, an empty true name
                // with nickname "kit" shows "kit".
                if (!TextUtils.isEmpty(contactUser.getTrueName())) {
                    name = contactUser.getTrueName();
                } else if (!TextUtils.isEmpty(contactUser.getNickName())) {
                    name = contactUser.getNickName();
                } else {
                    name = String.format(nameView.getContext().getResources().getString(R.string.im_some_username), contactUser.getUid());
                }
                nameView.setText(name);

                // A new listener is made on each bind; it holds this holder, not the ImageView.
                AvatarLoadListener avatarLoadListener = new AvatarLoadListener(this);
                ImageLoadHelper.loadImageWithCallback(avatarView, contactUser.getAvatar(), ImageSize.SMALL, 0, avatarLoadListener);
            }
        }
    }

    public static class AvatarLoadListener extends SimpleImageListener {
        /**
         * Soft, so a pending image callback does not by itself keep the holder and its views
         * reachable; once the reference is cleared, every callback does nothing.
         */
        public SoftReference<MassContactViewHolder> holderRef;

        public AvatarLoadListener(MassContactViewHolder holder) {
            this.holderRef = new SoftReference<>(holder);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view) {
            MassContactViewHolder holder = this.holderRef.get();
            if (holder != null) {
                holder.avatarView.setImageResource(R.drawable.im_head_logo_circle);
            }

        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            MassContactViewHolder holder = this.holderRef.get();
            if (holder != null) {
                // The default drawable covers the view while the new image loads, so an old avatar
                // is not left showing.
                holder.avatarView.setImageResource(R.drawable.im_head_logo_circle);
            }

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            MassContactViewHolder holder = this.holderRef.get();
            // With a non-null bitmap nothing is changed here; only a null bitmap falls back to the
            // default circle drawable.
            if (holder != null && loadedImage == null) {
                holder.avatarView.setImageResource(R.drawable.im_head_logo_circle);
            }

        }
    }
}
