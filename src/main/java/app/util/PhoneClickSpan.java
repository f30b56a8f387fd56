/*
 * Clickable span for a phone number. A listener may consume the click; otherwise the span opens
 * the dialer with a tel: URI. The number is drawn underlined.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.view.View;

public class PhoneClickSpan extends ColoredClickableSpan{
	public String phone = null;
	public PhoneClickSpan(Context context, String phone, int color) {
		super(context, color);
		this.phone = phone;
	}
	
	@Override
	public void onClick(View widget) {
		if(clickListener != null){
			boolean b = clickListener.onSpanClick(phone);
			// A true result from the listener skips the dialer.
			if(b){
				return;
			}
		}
		Uri uri = Uri.parse("tel:" + phone);
		// ACTION_DIAL opens the dialer with the number filled in, without placing the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		context.startActivity(intent);
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		//加下划线
		ds.setUnderlineText(true);
	}

}
