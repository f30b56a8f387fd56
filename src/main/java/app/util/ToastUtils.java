/*
 * Shows short toast messages. The custom toast from AppContext is used when it is available;
 * otherwise the platform Toast is used. All three methods resolve a null context the same way
 * before showing anything.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quarinex.kidim.R;

import com.quarinex.shell.AppContext;
import app.chat5.ChatManager;

/**
 * 使用带自定义样式的toast
 * <br/>
 */
public class ToastUtils {

	/**
	 * A null context falls back to the ChatManager context, and nothing is shown if that is null
	 * too.
	 */
	public static void showToastRes(Context context, int stringResId) {
		if (context == null){
			context = ChatManager.getInstance().getContext();
		}
		if (context == null ){
			return;
		}
		// The string is resolved from whichever context was finally chosen.
		showToast(context, context.getString(stringResId));
	}

	public static void showErrorToast(Context context, final Exception e) {
		if (context == null){
			context = ChatManager.getInstance().getContext();
		}
		if (context == null ){
			return;
		}
		// The network-error resource is the default. It is replaced by the exception's message
		// when that is non-empty, including when e is null.
		String errorMsg = context.getString(R.string.im_error_net);
		if (e != null && !TextUtils.isEmpty(e.getMessage())) {
			errorMsg = e.getMessage();
		}
		// The app's custom toast is preferred whenever AppContext and its toast both exist.
		if (AppContext.getInstance() != null && AppContext.getInstance().getToast() != null) {
			AppContext.getInstance().getToast().show(context, errorMsg);
		} else {
			Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 显示toast信息
	 *
	 * @param context
	 * @param msg
	 */
	public static void showToast(Context context, final String msg) {
		if (context == null){
			context = ChatManager.getInstance().getContext();
		}
		if (context == null ){
			return;
		}
		if (AppContext.getInstance() != null && AppContext.getInstance().getToast() != null) {
			AppContext.getInstance().getToast().show(context, msg);
		} else {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
