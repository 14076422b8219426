/*
 * Shows two fragments stacked in one container and switches tabs by showing one and hiding the
 * other, so neither fragment is rebuilt and each keeps its state.
 */
package com.quarevex;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.base.BaseActivity;

import org.unionapp.wyq.R;

/** 启动页：首页和资讯两个标签，点击切换 */
public class MainActivity extends BaseActivity {
    private Fragment fragment1 = new Fragment1();
    private Fragment fragment2 = new Fragment2();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Both fragments are added at once with the second hidden, so the first tab is what shows
        // at start.
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment1).add(R.id.content, fragment2)
                .hide(fragment2).commit();
        findViewById(R.id.tabHome).setOnClickListener(v -> showTab(fragment1, fragment2));
        findViewById(R.id.tabNews).setOnClickListener(v -> showTab(fragment2, fragment1));
    }

    private void showTab(Fragment show, Fragment hide) {
        getSupportFragmentManager().beginTransaction().show(show).hide(hide).commit();
    }
}
