package com.activity;

import com.base.BaseActivity;

// 搜索
public class ActivitySearch extends BaseActivity {
}
