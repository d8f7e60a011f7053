// Stand-in for the Ping++ payment SDK (not served by any registry), written for this project from its callers
// (Zaixianzhifu, Zaixianzhifu2, Mine_Zichan_Chongzhi[_Alipay]). There is no payment service here: createPayment
// answers "unpaid" by calling the activity's onActivityResult(REQUEST_CODE_PAYMENT, RESULT_OK, data) on the main
// thread, with extras pay_result="cancel", error_msg, extra_msg.
// setTestResult is for tests only: a test may set "success" (or "fail") to drive the paid path; the app never calls it.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 2017;
    private static String testResult = "cancel";

    /** Tests only: the pay_result the next payments answer with; "cancel" by default. */
    public static void setTestResult(String payResult) {
        testResult = payResult == null ? "cancel" : payResult;
    }

    /**
     * Unlike the SDK, no payment screen opens; chargeJson is ignored, and testResult comes
     * straight back through onActivityResult.
     */
    public static void createPayment(final Activity activity, String chargeJson) {
        final Intent data = new Intent();
        data.putExtra("pay_result", testResult);
        data.putExtra("error_msg", "success".equals(testResult) ? "" : "没有可用的支付服务");
        data.putExtra("extra_msg", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
