// Stands in for the Alipay SDK's PayTask: answers every payment as cancelled (resultStatus 6001) unless a test called setPaidForTest(true).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paid;

    /**
     * Ignores the activity; the real PayTask shows its payment screen over it.
     */
    public PayTask(Activity activity) {
    }

    /** For tests only: makes the next payments answer paid (resultStatus 9000). */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    /** Answers at once; callers run it off the main thread, where the real flow would block. */
    public String pay(String orderInfo) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={};result={}";
    }
}
