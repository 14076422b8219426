package com.activity;

import com.base.BaseActivity;

// 我的消息
public class ActivityMyMessage extends BaseActivity {
}
