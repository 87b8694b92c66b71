package com.meldalio.customer.activities;

import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.javabean.CouponItemInfo;
import com.meldalio.customer.request.BaseRequestCallback;

class UseCouponCallback extends BaseRequestCallback
{

    final CouponApplyListener parent;

    UseCouponCallback(CouponApplyListener parent, Context context)
    {
        super(context);
        this.parent = parent;
    }

    @Override
    protected void handleData(String data)
    {
        LogUtils.d("userCoupon--" + data);
        CouponItemInfo couponInfo = parent.callback.activity.parseCouponItemInfo(data);
        if (couponInfo != null && couponInfo.getStatus() == 0)
        {
            double payment = Double.valueOf(couponInfo.getPayment()).doubleValue();
            Double couponAmount = Double.valueOf(couponInfo.getCoupon());
            String couponName = couponInfo.getCouponName();
            parent.callback.activity.couponValue.setText(couponName);
            if (parent.callback.activity.paySwitch.isChecked())
            {
                if (payment - couponAmount.doubleValue() <= 0.0D)
                {
                    parent.callback.activity.useBalance = false;
                    parent.callback.activity.payAmount = 0.0D;
                } else
                {
                    parent.callback.activity.useBalance = true;
                    parent.callback.activity.payAmount = (payment - couponAmount.doubleValue()) - parent.callback.activity.userBalance;
                    if (parent.callback.activity.payAmount <= 0.0D)
                    {
                        parent.callback.activity.payAmount = 0.0D;
                    }
                }
            } else
            {
                parent.callback.activity.useBalance = false;
                parent.callback.activity.payAmount = payment - couponAmount.doubleValue();
                if (parent.callback.activity.payAmount <= 0.0D)
                {
                    parent.callback.activity.payAmount = 0.0D;
                }
            }
            parent.callback.activity.couponAmount = couponAmount.doubleValue();
            parent.callback.activity.updatePayState(parent.callback.activity.payAmount);
            if (parent.callback.activity.couponDialog != null && parent.callback.activity.couponDialog.isShowing())
            {
                parent.callback.activity.couponDialog.dismiss();
            }
        }
    }

    @Override
    protected void onInvalidData()
    {
        super.onInvalidData();
        Toast.makeText(parent.callback.activity, "使用优惠券请求失败", Toast.LENGTH_LONG).show();
        parent.callback.activity.checkedFlag = false;
    }

    @Override
    protected void onRequestFailed()
    {
        super.onRequestFailed();
        Toast.makeText(parent.callback.activity, "使用优惠券请求失败", Toast.LENGTH_LONG).show();
        parent.callback.activity.checkedFlag = false;
    }
}
