package com.activity;

import com.base.BaseActivity;

// 联系店铺客服
public class ActivityChat extends BaseActivity {
}
