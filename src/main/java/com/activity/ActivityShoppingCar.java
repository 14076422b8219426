package com.activity;

import com.base.BaseActivity;

// 购物车
public class ActivityShoppingCar extends BaseActivity {
}
