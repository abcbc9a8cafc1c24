// Stand-in for Alipay's payment SDK (not available here): nobody can pay, so it answers unpaid: 4000 (order
// invalid) or 6001 (user cancelled). Only a test's own setPaidForTest(true) makes a valid order answer 9000.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paidForTest = false;

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * The activity is ignored here, unlike Alipay's task, which shows its payment page from it.
     */
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> params = new HashMap<>();
        if (orderInfo != null) {
            for (String pair : orderInfo.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    params.put(pair.substring(0, i), pair.substring(i + 1));
                }
            }
        }
        String status;
        String memo;
        String result = "";
        if (TextUtils.isEmpty(params.get("out_trade_no")) || TextUtils.isEmpty(params.get("total_amount"))) {
            status = "4000";
            memo = "订单参数错误";
        } else if (paidForTest) {
            status = "9000";
            memo = "支付成功";
            JsonObject json = new JsonObject();
            json.addProperty("out_trade_no", params.get("out_trade_no"));
            json.addProperty("total_amount", params.get("total_amount"));
            result = json.toString();
        } else {
            status = "6001";
            memo = "用户中途取消";
        }
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", status);
        map.put("result", result);
        map.put("memo", memo);
        Log.i("PayTask", "payV2 " + map);
        return map;
    }
}
