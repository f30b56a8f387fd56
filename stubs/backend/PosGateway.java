// Stand-in for the pay gateway (/api/pay_gateway_url): the payments it takes, their query, the
// refunds of them and the refunds' query, by the form's "service" (pay, query, refund, refundquery);
// /api/pay_refund refunds as its "refund" does.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Tables: "posGatewayPays" (out_trade_no, bill_number, total_fee, pay_type, uid), which PosCashier
 * reads too, and "posGatewayRefunds" (out_refund_no, out_trade_no, refund_fee, pay_type). Amounts in
 * fen.
 * A payment needs a payment code (auth_code) or the member's trade password (PosService's
 * "posCardOwners"); its pay_type is the one sent, else that of its interface_code. A refund gives
 * back at most what is left of its payment (total_fee − its refunds so far); an out_refund_no
 * already refunded answers that refund again. A known service answers return_code SUCCESS and
 * result_code SUCCESS or FAIL (err_code_des says why), with the trade_state or refund_state.
 */
public final class PosGateway {

    private PosGateway() {
    }

    static void register() {
        Backend.on(Pos.API + "pay_gateway_url", call -> {
            Map<String, String> form = call.form();
            switch (String.valueOf(form.get("service"))) {
                case "pay":
                    return pay(form);
                case "query": {
                    JSONObject pay = Backend.find("posGatewayPays", p -> p.getString("out_trade_no").equals(form.get("out_trade_no")));
                    return pay == null ? gateway("NOTPAY", "未查询到支付", null) : gateway("SUCCESS", "", pay);
                }
                case "refund":
                    return refund(form);
                case "refundquery": {
                    JSONObject refund = Backend.find("posGatewayRefunds", r -> r.getString("out_refund_no").equals(form.get("out_refund_no")));
                    return refund == null ? refunded("FAIL", "未查询到退款", null) : refunded("SUCCESS", "", refund);
                }
                default:
                    return new JSONObject().fluentPut("return_code", "FAIL").fluentPut("return_msg", "service参数错误");
            }
        });
        // A refund against a return's original payment (pay_refund) is the gateway's refund.
        Backend.on(Pos.API + "pay_refund", call -> refund(call.form()));
    }

    private static JSONObject pay(Map<String, String> form) {
        String uid = form.get("uid");
        if (form.get("password") != null) {
            JSONObject owner = Backend.find("posCardOwners", o -> o.getString("uid").equals(uid));
            if (owner == null || !owner.getString("tradePassword").equals(form.get("password"))) {
                return gateway("FAIL", "交易密码错误", null);
            }
        } else if (form.get("auth_code") == null || form.get("auth_code").isEmpty()) {
            return gateway("FAIL", "付款码为空", null);
        }
        String payType = form.get("pay_type");
        JSONObject pay = new JSONObject().fluentPut("out_trade_no", form.get("out_trade_no"))
                .fluentPut("bill_number", form.get("bill_number")).fluentPut("total_fee", form.get("total_fee"))
                .fluentPut("pay_type", payType == null || payType.isEmpty() ? payType(form.get("interface_code")) : payType)
                .fluentPut("uid", uid);
        Backend.table("posGatewayPays").add(pay);
        return gateway("SUCCESS", "", pay);
    }

    private static JSONObject refund(Map<String, String> form) {
        JSONObject pay = Backend.find("posGatewayPays", p -> p.getString("out_trade_no").equals(form.get("out_trade_no")));
        if (pay == null) {
            return refunded("FAIL", "原交易不存在", null);
        }
        List<JSONObject> refunds = Backend.table("posGatewayRefunds");
        synchronized (refunds) {
            long left = pay.getLongValue("total_fee");
            for (JSONObject r : refunds) {
                if (r.getString("out_refund_no").equals(form.get("out_refund_no"))) {
                    return refunded("SUCCESS", "", r);
                }
                if (r.getString("out_trade_no").equals(pay.getString("out_trade_no"))) {
                    left -= r.getLongValue("refund_fee");
                }
            }
            long fee = Long.parseLong(form.get("refund_fee"));
            if (fee <= 0 || fee > left) {
                return refunded("FAIL", "退款金额超出可退金额", null);
            }
            JSONObject refund = new JSONObject().fluentPut("out_refund_no", form.get("out_refund_no"))
                    .fluentPut("out_trade_no", pay.getString("out_trade_no")).fluentPut("refund_fee", String.valueOf(fee))
                    .fluentPut("pay_type", pay.getString("pay_type"));
            refunds.add(refund);
            return refunded("SUCCESS", "", refund);
        }
    }

    private static String payType(String interfaceCode) {
        switch (interfaceCode == null ? "" : interfaceCode) {
            case "3001":
            case "3011":
            case "3021":
                return "alipay";
            case "3002":
            case "3012":
            case "3022":
                return "wxpay";
            case "3004":
                return "wallet";
            case "3010":
                return "abcpay";
            default:
                return "jhpay";
        }
    }

    private static JSONObject gateway(String state, String message, JSONObject pay) {
        return answer("trade_state", state, message, pay, "out_trade_no", "total_fee", "pay_type");
    }

    private static JSONObject refunded(String state, String message, JSONObject refund) {
        return answer("refund_state", state, message, refund, "out_refund_no", "out_trade_no", "refund_fee", "pay_type");
    }

    /** A gateway answer with its state under stateKey and, when there is one, the row's keys. */
    private static JSONObject answer(String stateKey, String state, String message, JSONObject row, String... keys) {
        JSONObject answer = new JSONObject().fluentPut("return_code", "SUCCESS").fluentPut("return_msg", "OK")
                .fluentPut("result_code", "SUCCESS".equals(state) ? "SUCCESS" : "FAIL").fluentPut(stateKey, state)
                .fluentPut("err_code_des", message);
        for (String key : row == null ? new String[0] : keys) {
            answer.put(key, row.getString(key));
        }
        return answer;
    }
}
