package com.activity.wyq;

import com.base.BaseActivity;

// 我的积分
public class ActivityMyScore extends BaseActivity {
}
