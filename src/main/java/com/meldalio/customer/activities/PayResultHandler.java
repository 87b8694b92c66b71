/*
 * Handler that turns payment messages into feedback on GiftPayActivity. A message with what 1
 * carries a raw result string that PayResult parses. A message with what 2 carries a check result
 * shown in a toast. All other codes are ignored.
 */
package com.meldalio.customer.activities;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.meldalio.customer.javabean.PayResult;

class PayResultHandler extends Handler
{

    final GiftPayActivity activity;

    PayResultHandler(GiftPayActivity activity)
    {
        // The no-argument Handler constructor binds to the looper of the thread that creates it,
        // so messages are handled on that thread.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            return;

        case 1:
            PayResult payResult = new PayResult((String)message.obj);
            String resultStatus = payResult.getResultStatus();
            // A status of 9000 shows a toast, opens the web order page through jumpToWebOrder,
            // then finishes the activity.
            if (TextUtils.equals(resultStatus, "9000"))
            {
                Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                activity.jumpToWebOrder();
                activity.finish();
                return;
            }
            // A status of 8000 only shows a toast and keeps the activity open. Every other status,
            // including a null one, gets the failure toast.
            if (TextUtils.equals(resultStatus, "8000"))
            {
                Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                return;
            } else
            {
                Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                return;
            }

        case 2:
            Toast.makeText(activity, "检查结果为：" + message.obj, Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
