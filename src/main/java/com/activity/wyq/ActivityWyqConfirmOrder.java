package com.activity.wyq;

import com.base.BaseActivity;

// 积分商品确认订单
public class ActivityWyqConfirmOrder extends BaseActivity {
}
