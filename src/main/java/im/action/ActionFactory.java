/*
 * Builds two ready-made ActionItem implementations, one showing an image and one showing text. In
 * each, b(Context) inflates the item's layout and stores its inner view in a field, and c()
 * returns that stored view. getActionLayoutParams asks for wrap-content width and match-parent
 * height in a LinearLayout. Because c() only reads the field, it returns null until b has run once
 * on that instance.
 */
package im.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.kidim.R;

import action.ActionItem;

public class ActionFactory {

    public static ActionItem createImageAction() {

        return new ActionItem() {

            ImageView imageView;

            @Override
            public ViewGroup.LayoutParams getActionLayoutParams() {
                return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            }

            @Override
            public View b(Context context) {
                // The layout is inflated with no parent, so its root layout attributes are not
                // applied. Each call replaces the stored imageView with the newly found one.
                View root = LayoutInflater.from(context).inflate(R.layout.kidim_image_action, null);
                imageView = root.findViewById(R.id.iv_kidim_image_action);
                imageView.setImageResource(R.drawable.im_icon_filter_gray);
                return root;
            }

            @Override
            public View c() {
                return imageView;
            }

            @Override
            public void a(View v) {

            }
        };
    }

    public static ActionItem createTextAction() {

        return new ActionItem() {

            TextView textView;

            @Override
            public ViewGroup.LayoutParams getActionLayoutParams() {
                return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            }

            @Override
            public View b(Context context) {
                // Same flow as the image action, but the stored view is a TextView set to the
                // create-group string.
                View root = LayoutInflater.from(context).inflate(R.layout.kidim_text_action, null);
                textView = root.findViewById(R.id.tv_kidim_right_action);
                textView.setText(R.string.im_create_group);
                return root;
            }

            @Override
            public View c() {
                return textView;
            }

            @Override
            public void a(View v) {

            }
        };
    }
}
