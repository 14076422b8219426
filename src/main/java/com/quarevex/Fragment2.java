/*
 * Builds the news tab: it fetches the category list from apps/news/category, then creates one
 * FragmentInformation page per category in a ViewPager with a title strip bound to it. The OkHttp
 * callback parses the response and passes control through mHandler. The handler builds the pages
 * only while the fragment is still added. A search button opens ActivitySearch with a fixed id.
 */
package com.quarevex;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.activity.ActivitySearch;
import com.adapter.ExamplePagerAdapter;
import com.alibaba.fastjson.JSON;
import com.base.BaseFragment;
import com.common.StatusBarCompat2;
import com.entity.InformationclassEntity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONException;
import org.json.JSONObject;
import org.unionapp.wyq.R;
import org.unionapp.wyq.databinding.Fragment2Binding;

public class Fragment2 extends BaseFragment {
    private Fragment2Binding mBinding=null;
    /**
     * Starts empty and is replaced only when the category response has code 40000; setData reads
     * it.
     */
    private InformationclassEntity mEntity=new InformationclassEntity();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding=DataBindingUtil.inflate(inflater,R.layout.fragment2,container,false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatusBarCompat2.setStatusBarColor(context);
        initToolBar();
        initData();
        initClick();
    }

    private void initToolBar() {
        mBinding.toolbar.setBackgroundColor(ContextCompat.getColor(context,R.color.app_bar));
    }

    private void initClick() {
        mBinding.search.setOnClickListener(v->{
            Bundle bundle=new Bundle();
            bundle.putString("id","资讯搜索");
            StartActivity(ActivitySearch.class,bundle);
        });
    }

    private void initData() {
        // The loading indicator is stopped in both the failure and the response callbacks.
        startLoad(4);
        getHttpCall("apps/news/category").enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                stopLoad();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                stopLoad();
                // The response body can be read only once, so it is kept in s for both the code
                // check and the entity parse.
                String s=response.body().string();
                Log(s+"Fragment2");
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    // The code is read as an int here. Any other code, or a JSONException, leaves
                    // mEntity and the tabs unchanged.
                    if (jsonObject.getInt("code")==40000){ //请求成功
                        mEntity=JSON.parseObject(s,InformationclassEntity.class);
                        // Views are not touched on the callback's thread; setData runs later
                        // through mHandler.
                        mHandler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Handler() binds to the Looper of the thread that constructs the fragment, and handleMessage
     * runs on that thread.
     */
    private Handler mHandler  = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // isAdded() skips building tabs when the response arrives after the fragment is
            // detached, when getChildFragmentManager and the views are unusable.
            if (msg.what==1 && isAdded()){
                setData();
            }
        }
    };

    private void setData() {
        List<String> dataName=new ArrayList<>();  //用于显示tablayout名称
        List<String> dataCName=new ArrayList<>();//用于Fragment请求
        List<String> dataId=new ArrayList<>();
        List<String> dataType=new ArrayList<>();
        List<String> dataFlags=new ArrayList<>();
        List<Map<String,Object>> mapList=new ArrayList<>();
        List<Fragment> fragments=new ArrayList<>();
        // The lists are filled in the same order, so index i in each describes the same category.
        for (int i=0;i<mEntity.getList().size();i++){
            dataId.add(mEntity.getList().get(i).getCid());
            dataFlags.add(mEntity.getList().get(i).getFlags());
            dataType.add(mEntity.getList().get(i).getType());
            dataCName.add(mEntity.getList().get(i).getCname());
            Map<String,Object> map=new HashMap<>();
            dataName.add(mEntity.getList().get(i).getCname());
            map.put("name",mEntity.getList().get(i).getCname());
            map.put("id",mEntity.getList().get(i).getCid());
            map.put("flags",mEntity.getList().get(i).getFlags());
            map.put("type",mEntity.getList().get(i).getType());
            mapList.add(map);
        }
        // Each page gets the category's id, type, flags and name in its arguments. For example, 3
        // categories give 3 pages and 3 titles.
        for (int j=0;j<dataId.size();j++){
            Bundle bundle=new Bundle();
            bundle.putString("id",dataId.get(j));
            bundle.putString("type",dataType.get(j));
            bundle.putString("flags",dataFlags.get(j));
            bundle.putString("name",dataCName.get(j));
            fragments.add(FragmentInformation.FragmentInformation(bundle));
        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        mBinding.viewpager.setAdapter(new ExamplePagerAdapter(getChildFragmentManager(),dataName,fragments));
        initMagicIndicator3(dataName);
    }

    private void initMagicIndicator3(List<String> dataName) {
        mBinding.magicIndicator3.setBackgroundColor(ContextCompat.getColor(context,R.color.app_backgroud_white));
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count equals dataName.size(), which matches the number of pages, so each
                // title has a page.
                return dataName.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context,R.color.app_text_bar));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context,R.color.app_home_color));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setText(dataName.get(index));
                // Tapping a title jumps the pager to the same index; ViewPagerHelper.bind below
                // keeps the strip in step with swipes.
                simplePagerTitleView.setOnClickListener(v->{
                        mBinding.viewpager.setCurrentItem(index);

                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the indicator line to the selected title's text width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(ContextCompat.getColor(context,R.color.app_home_color));
                return linePagerIndicator;
            }
        });
        mBinding.magicIndicator3.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mBinding.magicIndicator3, mBinding.viewpager);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
