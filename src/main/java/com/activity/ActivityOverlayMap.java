package com.activity;

import com.base.BaseActivity;

// 附近地图
public class ActivityOverlayMap extends BaseActivity {
}
