/*
 * Shows one image as the whole screen. It reads the "list" URLs and the "position" index from the
 * launching extras, which ProductDetailPresenter.lookPicture supplies, and loads that entry
 * through LoadImage.
 */
package com.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.base.BaseActivity;

/** 查看大图：显示 list 中第 position 张 */
public class ActivityLookPicture extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        Bundle bundle = getIntent().getExtras();
        LoadImage(imageView, bundle.getStringArrayList("list").get(bundle.getInt("position")));
    }
}
