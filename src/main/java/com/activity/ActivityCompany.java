package com.activity;

import com.base.BaseActivity;

// 店铺
public class ActivityCompany extends BaseActivity {
}
