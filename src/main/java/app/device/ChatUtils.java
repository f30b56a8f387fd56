/*
 * Static helpers for the chat screens: string and number parsing with fallbacks, app-code checks
 * against ChatSdk, colour parsing, and binding of robot-reply controls. bindRobotButtons uses the
 * message's content type, age and controlType to decide which of the like, dislike and
 * manual-service buttons show. For content type 610 it hands off to bindAskButtons, which wires up
 * to two ask buttons through bindAskButton. Button clicks do not act directly; they hand a
 * QuestionDetail, a KWIMToManEvent or a ChatTextMsgBody to EventBusHelper.register. Ask-button
 * state is kept in the ChatMsg's extraFlags, so binding the same message again shows the same
 * enabled or disabled state.
 */
package app.device;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.chat.ChatSdk;
import app.app.info.ConfigAccessor;
import app.chat.common.ServerTimeSync;
import app.consult.QuestionDetail;
import app.event.EventBusHelper;
import chat.msg.body.ButtonMsg;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.kfc.dialog.KWIMRobotCommentDialog;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatTextAskButtonMsgBody;
import com.quarinex.kidim.msg.model.ChatTextMsgBody;
import com.quarinex.kidim.ui.event.KWIMToManEvent;
import message.ChatMessage;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatUtils {

    public static String appendParam(String url, String key, String value) {
        try {
            URL oldUrl = new URL(url);
            if (TextUtils.isEmpty(oldUrl.getQuery())) {
                url += "?";
            } else {
                url += "&";
            }
            url += key + "=" + value;
        } catch (MalformedURLException e) {
        }
        return url;
    }

    /**
     * Treats an all-digit string, optionally with a leading minus, as an amount in hundredths and
     * formats it with the default-locale NumberFormat. Anything else, such as "12.5", is returned
     * as is, and null or empty gives "". Example: "123456" becomes 1234.56, shown as "1,234.56"
     * under an English locale, and "-5" becomes -0.05.
     */
    public static String formatAmount(String amount) {
        String strText;
        if (TextUtils.isEmpty(amount)) {
            strText = "";
        } else {
            Pattern p = Pattern.compile("\\-?[0-9]+");
            Matcher m = p.matcher(amount);
            if (m.matches()) {
                // Dividing an integer by 100 leaves at most two decimals, so setScale(2) only pads
                // and never has to round.
                BigDecimal bigDecimal = new BigDecimal(amount)
                        .divide(new BigDecimal(100)).setScale(2);
                NumberFormat nf = java.text.NumberFormat.getInstance();
                strText = nf.format(bigDecimal);
            } else {
                strText = amount;
            }
        }
        return strText;
    }

    /**
     * Returns the first element that is neither null nor whitespace-only, untrimmed, so {null, "
     * ", " a "} gives " a ". A null or empty array, or one with no such element, gives "".
     */
    public static String firstNonBlank(String[] args) {
        String value = "";
        if (args != null && args.length > 0) {
            for (int i = 0; i < args.length; ++i) {
                if (args[i] != null && !args[i].trim().equals("")) {
                    value = args[i];
                    return value;
                }
            }
        }

        return value;
    }

    /**
     * Any failure, including null or non-numeric text, yields 0.0 instead of an exception.
     */
    public static Double parseDouble(String value) {
        Double result;
        try {
            result = Double.valueOf(value);
        } catch (Throwable throwable) {
            result = 0.0D;
        }

        return result;
    }

    /**
     * Any failure yields 0, including text outside int range: "3000000000" throws inside valueOf
     * and so returns 0.
     */
    public static int parseInt(String value) {
        int result;
        try {
            result = Integer.valueOf(value).intValue();
        } catch (Throwable throwable) {
            result = 0;
        }

        return result;
    }

    /**
     * Returns "12" when the app code is "rkhy" and "11" for any other app code.
     */
    public static String getBusinessType() {
        String businessType = "11";
        if (TextUtils.equals(ChatSdk.getInstance().getAppCode(), "rkhy")) {
            businessType = "12";
        } else {
            TextUtils.equals(ChatSdk.getInstance().getAppCode(), "HZW_MALL");
        }
        return businessType;
    }

    /**
     * A null or empty sessionTime is replaced by the server-synchronised time one day back (field
     * 5 is Calendar.DATE), as epoch milliseconds in a string. Any other value is returned
     * untouched.
     */
    public static String defaultDateMillis(String sessionTime) {
        String result = sessionTime;
        if (TextUtils.isEmpty(sessionTime)) {
            Calendar calendar = ServerTimeSync.getCurrentCalendar();
            calendar.add(5, -1);
            result = "" + calendar.getTimeInMillis();
        }
        return result;
    }

    /**
     * Picks a if non-empty, else b if non-empty, else "", so the result is never null.
     */
    public static String firstNonEmpty(String a, String b) {
        if (!TextUtils.isEmpty(a)) {
            return a;
        }
        return !TextUtils.isEmpty(b) ? b : "";
    }

    /**
     * 是否启用机器人
     */
    public static boolean isRobotEnabled() {
        // Any exception along this chain, such as a missing robot config, is treated as disabled.
        try {
            return ChatSdk.getInstance().getChatParams().getRobotConfig().isEnabled();
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * 机器人按钮
     */
    public static void bindRobotButtons(final Activity activity, View robotButtonLayout, View likeBtn, View dislikeBtn,
                                        View manualServiceBtn, TextView time, TextView like_txt, final ChatMessage msg) {
        // time and like_txt are hidden before any early return. For content type 610 they are
        // passed to bindAskButtons as the two ask buttons and may be shown again there.
        if (time != null) {
            time.setVisibility(View.GONE);
        }
        if (like_txt != null) {
            like_txt.setVisibility(View.GONE);
        }

        // Missing views, a null message or body, and content types 400 and 4002 return here
        // without touching the four robot views, so those keep whatever visibility they had
        // before.
        if (activity == null) {
            return;
        }
        if (robotButtonLayout == null) {
            return;
        }
        if (likeBtn == null) {
            return;
        }
        if (dislikeBtn == null) {
            return;
        }
        if (manualServiceBtn == null) {
            return;
        }
        if (msg == null) {
            return;
        }
        if (msg.getChatMsgBody() == null) {
            return;
        }

        if (msg.getContentType() == 400) {
            return;
        }

        if (msg.getContentType() == 4002) {
            return;
        }

        // 过期隐藏评价
        int expires_time = app.app.info.ConfigAccessor.getRobotMsgExpires();
        // The configured expiry is in hours. Example: 24 gives 24 * 60 * 60 = 86,400 in int
        // arithmetic, then * 1000L = 86,400,000 ms as a long. Messages older than that lose all
        // robot controls.
        if ((ServerTimeSync.getCurrentTimeMillis() - msg.getDate() > expires_time * 60 * 60 * 1000L)) {
            robotButtonLayout.setVisibility(View.GONE);
            likeBtn.setVisibility(View.GONE);
            dislikeBtn.setVisibility(View.GONE);
            manualServiceBtn.setVisibility(View.GONE);
            return;
        }

        // controlType chooses the layout below unless the content type is 610, which is checked
        // first and takes precedence.
        String controlType = msg.getChatMsgBody().controlType;

        // 机器人回复是按钮形式
        if (msg.getContentType() == 610) {
            // Hides the feedback views first; bindAskButtons then decides the layout's visibility.
            // Any exception from it, such as a body that is not a ChatTextAskButtonMsgBody, is
            // caught here.
            robotButtonLayout.setVisibility(View.GONE);
            likeBtn.setVisibility(View.GONE);
            dislikeBtn.setVisibility(View.GONE);
            manualServiceBtn.setVisibility(View.GONE);
            try {
                bindAskButtons(robotButtonLayout, time, like_txt, msg);
            } catch (Throwable throwable) {
            }
        } else if (TextUtils.equals(controlType, "1")) {
            // One QuestionDetail per bind is shared by both listeners and carries the serialized
            // body, the packet id and the thread. Each click sets level and reason on this same
            // object before handing it to EventBusHelper.register.
            final QuestionDetail detail = new QuestionDetail.QuestionDetailBuilder()//
                    .withContent(msg.getChatMsgBody().toJson().toString()).withMsgId(msg.getMsgPacketId())//
                    .withBusinessKey(msg.getThread()).withQuestionId("")//
                    .build();

            robotButtonLayout.setVisibility(View.VISIBLE);
            likeBtn.setVisibility(View.VISIBLE);
            dislikeBtn.setVisibility(View.VISIBLE);
            manualServiceBtn.setVisibility(View.GONE);

            likeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like is level "1" with no reason.
                    detail.setLevel("1");
                    detail.setReason(null);
                    EventBusHelper.register(detail);
                }
            });

            dislikeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dislike hands nothing on until a reason is picked in the dialog; the detail
                    // then goes out with level "0" and that reason.
                    new KWIMRobotCommentDialog(activity,
                            new KWIMRobotCommentDialog.CommentSelectListener() {

                                @Override
                                public void onCommentSelected(String reason) {
                                    detail.setLevel("0");
                                    detail.setReason(reason);
                                    EventBusHelper.register(detail);
                                }
                            }).show();

                }
            });
        } else if (TextUtils.equals(controlType, "2")) {
            // This branch sets only the layout and the manual-service button; likeBtn and
            // dislikeBtn keep whatever visibility they had.
            robotButtonLayout.setVisibility(View.VISIBLE);
            manualServiceBtn.setVisibility(View.VISIBLE);

            manualServiceBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBusHelper.register(new KWIMToManEvent(0));
                }
            });
        } else {
            // 其他无按钮形式
            robotButtonLayout.setVisibility(View.GONE);
            likeBtn.setVisibility(View.GONE);
            dislikeBtn.setVisibility(View.GONE);
            manualServiceBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one ask button from buttonMsg: its text, its font colour (falling back to #121212),
     * and a click listener. The click sends the button text as a chat text body, greys out and
     * disables both this button and askBtnOther, and sets chatMsg.extraFlags to 2. When called
     * from bindAskButtons, chatMsg is non-null, because a non-ChatMsg leaves extraFlags at 0 and
     * no button gets bound.
     */
    public static void bindAskButton(final TextView askBtn, final TextView askBtnOther, final ChatMsg chatMsg, final ButtonMsg buttonMsg) {
        if (askBtn == null) {
            return;
        }
        if (buttonMsg == null) {
            return;
        }

        // 机器人按钮
        askBtn.setText(buttonMsg.getButtonText());

        askBtn.setTextColor(parseColor(buttonMsg.getButtonFontColor(), "#121212"));

        askBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 触发点击后的发送
                ChatTextMsgBody msg = new ChatTextMsgBody();
                msg.message = buttonMsg.getButtonText();
                EventBusHelper.register(msg);
                askBtn.setTextColor(askBtn.getContext().getResources().getColor(R.color.kidim_CCCCCC));
                askBtn.setEnabled(false);
                if (askBtnOther != null) {
                    askBtnOther.setEnabled(false);
                    askBtnOther.setTextColor(askBtnOther.getContext().getResources().getColor(R.color.kidim_CCCCCC));
                }
                // A flag of 2 is what bindAskButtons reads to draw both buttons disabled on the
                // next bind.
                chatMsg.extraFlags = 2;
            }
        });
    }

    /**
     * Shows up to two ask buttons from the message's ChatTextAskButtonMsgBody; buttons after the
     * second are ignored. The body must be of that type, or the cast throws ClassCastException.
     */
    public static void bindAskButtons(View robotAskButtonLayout, final TextView askBtn_1, final TextView askBtn_2, final ChatMessage msg) {
        if (robotAskButtonLayout == null) {
            return;
        }
        if (askBtn_1 == null) {
            return;
        }
        if (askBtn_2 == null) {
            return;
        }

        List<ButtonMsg> buttonMsgs = ((ChatTextAskButtonMsgBody) msg.getChatMsgBody()).buttons;

        int extraFlags = 0;
        // Only a ChatMsg carries extraFlags; any other message keeps 0 and is treated as having
        // nothing to show.
        ChatMsg chatMsg = null;
        if (msg instanceof ChatMsg) {
            chatMsg = (ChatMsg) msg;
            extraFlags = chatMsg.extraFlags;
        }

        // An extraFlags value below 1 hides everything, as does a null or empty button list. So
        // flag 1 shows enabled buttons and flag 2 shows them disabled.
        if (buttonMsgs == null || buttonMsgs.size() == 0 || extraFlags < 1) {
            askBtn_1.setVisibility(View.GONE);
            askBtn_2.setVisibility(View.GONE);
            robotAskButtonLayout.setVisibility(View.GONE);
        } else {
            // A single button goes into the second slot, askBtn_2, and askBtn_1 is hidden.
            if (buttonMsgs.size() == 1) {
                askBtn_1.setVisibility(View.GONE);
                askBtn_2.setVisibility(View.VISIBLE);
                robotAskButtonLayout.setVisibility(View.VISIBLE);
                bindAskButton(askBtn_2, askBtn_1, chatMsg, buttonMsgs.get(0));
            } else if (buttonMsgs.size() > 1) {
                askBtn_1.setVisibility(View.VISIBLE);
                askBtn_2.setVisibility(View.VISIBLE);
                robotAskButtonLayout.setVisibility(View.VISIBLE);
                // Each button is bound with the other as its partner, so clicking either one
                // disables both.
                bindAskButton(askBtn_1, askBtn_2, chatMsg, buttonMsgs.get(0));
                bindAskButton(askBtn_2, askBtn_1, chatMsg, buttonMsgs.get(1));
            }
        }
        // This runs after the bindAskButton calls, so these colours replace the font colour set
        // there. Buttons are grey and disabled once one was clicked (flag 2), and dark and enabled
        // otherwise, even while hidden.
        if (extraFlags == 2) {
            askBtn_1.setEnabled(false);
            askBtn_2.setEnabled(false);
            askBtn_1.setTextColor(askBtn_1.getContext().getResources().getColor(R.color.kidim_CCCCCC));
            askBtn_2.setTextColor(askBtn_2.getContext().getResources().getColor(R.color.kidim_CCCCCC));
        } else {
            askBtn_1.setEnabled(true);
            askBtn_2.setEnabled(true);
            askBtn_1.setTextColor(askBtn_1.getContext().getResources().getColor(R.color.kidim_444444));
            askBtn_2.setTextColor(askBtn_2.getContext().getResources().getColor(R.color.kidim_444444));
        }
    }

    /**
     * 判断是否是 HZW_MALL 应用
     */
    public static boolean isHzwMall() {
        if (TextUtils.equals(ChatSdk.getInstance().getAppCode(), "HZW_MALL")) {
            return true;
        }
        return false;
    }

    public static boolean isRkhy() {
        if (TextUtils.equals(ChatSdk.getInstance().getAppCode(), "rkhy")) {
            return true;
        }
        return false;
    }

    /**
     * True only for "10", "11", "12" and "15"; null or any other value gives false.
     */
    public static boolean isRobotContentType(String type) {
        boolean result = TextUtils.equals(type, "10") || TextUtils.equals(type, "11") || TextUtils.equals(type, "12")
                || TextUtils.equals(type, "15");
        return result;
    }

    /**
     * An unparsable or null colour falls back to #121212.
     */
    public static int parseColorOrDefault(String color) {
        try {
            return Color.parseColor(color);
        } catch (Throwable throwable) {
            return Color.parseColor("#121212");
        }
    }

    /**
     * Falls back to defaultColor; if that also fails to parse, the exception from the second
     * parseColor reaches the caller.
     */
    public static int parseColor(String color, String defaultColor) {
        try {
            return Color.parseColor(color);
        } catch (Throwable throwable) {
            return Color.parseColor(defaultColor);
        }
    }

    /**
     * The cast truncates toward zero: 2.9f gives 2 and -2.9f gives -2.
     */
    public static int toInt(float f) {
        return (int) f;
    }

}
