package com.activity;

import com.activity.wyq.ActivityWyqProductDetail;

/** 商品详情：推荐商品点开的页面 */
public class ActivityProductDetail extends ActivityWyqProductDetail {
}
