/*
 * A clickable text span for a phone number, drawn underlined on top of ActionSpan's own styling. A
 * click first offers the number to the inherited interceptor and otherwise opens the dialer with
 * it.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.view.View;

public class PhoneSpan extends ActionSpan {

    public String phone = null;

    public PhoneSpan(Context context, String phone, int themeColor) {
        super(context, themeColor);
        this.phone = phone;
    }

    @Override
    public void onClick(View widget) {
        // An interceptor that returns true consumes the click, and the dialer is not opened.
        if (null != interceptor && interceptor.onClick(this.phone)) {
            return;
        }

        Uri uri = Uri.parse("tel:" + this.phone);
        // ACTION_DIAL only fills the number into the dialer and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
    }
}
