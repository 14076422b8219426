/*
 * Drives the home tab: it loads a paged home feed from apps/index/index and shows its sections in
 * a RecyclerView, and it uses the feed's navigation items to route the location button. A sign-in
 * popup loads its data from apps/index/signIn and toggles a reminder through
 * apps/member/scoreRemind. All three requests report back through responseSucceed, where the type
 * code 0, 1 or 2 passed to the request helpers tells them apart. Location comes from two sources,
 * a repeating AMap client and a bound LocationService, and both write the city label and the
 * locLat/loclng preferences.
 */
package com.quarevex;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.activity.ActivityMyMessage;
import com.activity.ActivityOverlayMap;
import com.activity.ActivitySearch;
import com.activity.ActivityShoppingCar;
import com.activity.wyq.ActivityMyScore;
import com.adapter.homeadapter.HomeNewAdapter;
import com.adapter.wyq.WyqHomeAdapter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.base.BaseFragment;
import com.base.http.IHttpRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.common.CommonUntil;
import com.common.LSharePreference;
import com.common.StatusBarCompat2;
import com.common.UserUntil;
import com.entity.HomeNewEntity;
import com.entity.wyq.WyqHomeEntity;
import com.services.LocationService;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.unionapp.wyq.R;
import org.unionapp.wyq.databinding.Fragment1Binding;
import org.unionapp.wyq.databinding.HomeCarouselBinding;
import org.unionapp.wyq.databinding.PopupwindowHomeWyqBinding;

/**
 * The fragment is its own HTTP callback, refresh listener, AMap location listener and load-more
 * listener, so every result arrives in the methods below on this instance.
 */
public class Fragment1 extends BaseFragment implements IHttpRequest, SwipeRefreshLayout.OnRefreshListener, AMapLocationListener, BaseQuickAdapter.RequestLoadMoreListener {
    private LocationService mLocationService;
    private Fragment1Binding mBinding = null;
    private HomeNewEntity mEntity = null;
    private HomeNewAdapter mAdapter = null;
    /**
     * Holds the feed path up to and including "page=", so the current page number is simply
     * concatenated at request time.
     */
    private String url = "";
    /**
     * The page is 1-based. Page 1 replaces the section list and the adapter, and any higher page
     * appends to them.
     */
    private int page = 1;

    private View view;
    private AMapLocationClientOption mLocationOption = null; //声明定位参数
    private AMapLocationClient mLocationClient = null;
    private HomeCarouselBinding mHeadBinding = null;
    /**
     * Replaced by the feed's section list on a page 1 response, then grown by later pages; the
     * adapter renders this same list.
     */
    private List<HomeNewEntity.ListBean.SectionBean> mList = new ArrayList<>();
    /**
     * Navigation items from the page 1 response; setClicks reads entry 0, so it must be non-empty
     * before routing.
     */
    private List<HomeNewEntity.ListBean.NavigationBean.NavigationItemsBean> mListNaviat = new ArrayList<>();
    private PopupWindow popupWindow;
    private PopupwindowHomeWyqBinding popupWindowBinding=null;
    private WyqHomeEntity wyqHomeEntity;
    //绑定定位服务后，更新城市名称并保存坐标
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder must be a LocationService.LocationBinder, or the cast throws
            // ClassCastException.
            mLocationService = ((LocationService.LocationBinder) service).getService();
            mLocationService.setOnGetLocationListener((lastLatitude, lastLongitude, latitude, longitude, country, locality, street) ->
                    context.runOnUiThread(() -> {
                        mBinding.tvLoc.setText(locality.toString());
                        // These are the same keys that onLocationChanged writes, so whichever
                        // source reports last decides the stored coordinates.
                        LSharePreference.getInstance(context).setString("locLat",latitude);
                        LSharePreference.getInstance(context).setString("loclng",longitude);
                    }));
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding=DataBindingUtil.inflate(inflater,R.layout.fragment1,container,false);
        return mBinding.getRoot();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initPopupwindow must run before initClick, because initClick sets listeners on
        // popupWindowBinding, which is still null until the popup is built.
        super.onActivityCreated(savedInstanceState);
        StatusBarCompat2.setStatusBarColor(context);
        initLoc();
        initView();
        initPopupwindow();
        initData();
        initClick();
    }

    private View getHadeView() {
        View view=View.inflate(context, R.layout.home_carousel,null);
        mHeadBinding= DataBindingUtil.bind(view);

        return view;
    }
    private void initClick() {

        mBinding.rIvmessage.setOnClickListener(v -> {
            // Only a logged-in user gets the sign-in popup: the reminder bar is hidden, and
            // loadData's type 1 response fills and shows the popup.
            if(UserUntil.isLogin(context)){
                mBinding.relBottom.setVisibility(View.INVISIBLE);
                loadData();
            }
        });
        mBinding.llLoc.setOnClickListener(v -> {
            // Does nothing when CommonUntil.onClick() returns true or before navigation items have
            // arrived, since setClicks reads index 0.
            if (!CommonUntil.onClick() && !mListNaviat.isEmpty()){
                setClicks(0);
            }
        });

        mBinding.imgClose.setOnClickListener(v -> {
            mBinding.relBottom.setVisibility(View.INVISIBLE);
        });



        popupWindowBinding.back.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        popupWindowBinding.btn.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        popupWindowBinding.btnTips.setOnClickListener(v -> {
            // The toggle reads wyqHomeEntity; the popup holding this button is only shown after
            // the type 1 response has set it.
            setTips();
        });
        popupWindowBinding.myScore.setOnClickListener(v -> {
            popupWindow.dismiss();
            StartActivity(ActivityMyScore.class);
        });
    }
    /**
     * 控制页面跳转
     * @param po
     */
    private void setClicks(int po) {
        // Compares href_model with four fixed values. They are distinct, so at most one screen
        // opens; "message" also needs a login, and an unknown value opens nothing. A null
        // href_model throws NullPointerException here.
        if (mListNaviat.get(po).getHref_model().equals("near_list")) {
            StartActivity(ActivityOverlayMap.class);
        }
        if (mListNaviat.get(po).getHref_model().equals("search")) { //搜索
            Bundle bundle=new Bundle();
            bundle.putString("id","产品搜索");
            StartActivity(ActivitySearch.class,bundle);
        }
        if (mListNaviat.get(po).getHref_model().equals("message") && UserUntil.isLogin(context)) { //消息
            StartActivity(ActivityMyMessage.class);
        }
        if (mListNaviat.get(po).getHref_model().equals("cart")) { //购物车
            StartActivity(ActivityShoppingCar.class);
        }
    }

    private void initData() {
        startLoad(1);
        // A null or empty token selects the anonymous URL. For example, token "abc" on page 2
        // requests "apps/index/index?token=abc&page=2".
        if (UserUntil.getToken(context) == null || UserUntil.getToken(context).equals("")){
            url="apps/index/index?page=";
        }else {
            url="apps/index/index?token="+ UserUntil.getToken(context)+"&page=";
        }
        // Type 0 routes the response to the feed branch of responseSucceed.
        httpGetRequset(this,url+page,null,null,0);
    }

    private void initView() {
        mEntity=new HomeNewEntity();
        mBinding.rvView.setLayoutManager(new LinearLayoutManager(context));
        mBinding.refresh.setLoadMore(true);
        mBinding.refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
               // Pull-to-refresh re-enables load-more, clears both lists and restarts at page 1;
               // load-more below only increments the page.
               mBinding.refresh.setLoadMore(true);
               mList.clear();
               mListNaviat.clear();
               page=1;
                initData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
               page++;
               initData();
            }
        });
    }

    @Override
    public void responseSucceed(int type, String s, Object mClass) {
        // The loading indicator and both refresh animations are ended for every response type,
        // before the type is checked.
        stopLoad();
        mBinding.refresh.finishRefresh();
        mBinding.refresh.finishRefreshLoadMore();
        if (type == 0) {
            mEntity=JSON.parseObject(s,HomeNewEntity.class);
            // On page 1 a fresh adapter is built over the new section list. A remind value of "1"
            // shows the bottom reminder bar, and anything else hides it.
            if (page==1){
                mList=mEntity.getList().getSection();
                mListNaviat=mEntity.getList().getNavigation().getNavigation_items();
                mAdapter=new HomeNewAdapter(context,mList,null);
                mBinding.rvView.setAdapter(mAdapter);
                if (mEntity.getList().getRemind().equals("1")){
                    mBinding.relBottom.setVisibility(View.VISIBLE);
                }else{
                    mBinding.relBottom.setVisibility(View.INVISIBLE);
                }
            }else{
                // Appends only if the current last section has type "page" and the first section
                // of the new page has data. For example, 5 new items are appended, while 0 items
                // turn load-more off. The page counter keeps its incremented value in both cases.
                if (mList.get(mList.size()-1).getSection_type().equals("page") && mEntity.getList().getSection().get(0).getSection_datas().size()>0) {
                    mList.addAll(mEntity.getList().getSection());
                    mAdapter.notifyDataSetChanged();
                }else{
                    mBinding.refresh.setLoadMore(false);
                }
            }
        }
        if (type==1){
            wyqHomeEntity= JSONObject.parseObject(s,WyqHomeEntity.class);
            // A remind value of "1" shows the enabled icon and the "reminder set" label; any other
            // value shows the disabled icon and label.
            if (wyqHomeEntity.getList().getSignIn().getRemind().equals("1")){
                popupWindowBinding.btnTips.setBackgroundResource(R.mipmap.yikaiqi_wyq);
                popupWindowBinding.tvCheckbox.setText("已设置签到提醒");
            }else{
                popupWindowBinding.btnTips.setBackgroundResource(R.mipmap.yiguanbi_wyq);
                popupWindowBinding.tvCheckbox.setText("已关闭签到提醒");
            }
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            popupWindowBinding.recyclerview.setLayoutManager(linearLayoutManager);
            popupWindowBinding.recyclerview.setAdapter(new WyqHomeAdapter(context,wyqHomeEntity.getList().getSignIn().getRuleList()));
            // The popup drops below the toolbar only after its data is bound, and the server's
            // info text is toasted when it is non-empty.
            popupWindow.showAsDropDown(mBinding.toolbar);
            if (!wyqHomeEntity.getList().getSignIn().getInfo().equals("")){
                Toast(wyqHomeEntity.getList().getSignIn().getInfo());
            }
        }
        if (type==2){
            try {
                org.json.JSONObject jsonObject=new org.json.JSONObject(s);
                // The code is compared as the string "40000". On success the local remind flag and
                // icon flip to match what setTips sent; the hint is toasted either way, and a
                // parse error is only logged.
                if (jsonObject.getString("code").equals("40000")){
                  if (wyqHomeEntity.getList().getSignIn().getRemind().equals("1")){
                      popupWindowBinding.btnTips.setBackgroundResource(R.mipmap.yiguanbi_wyq);
                      popupWindowBinding.tvCheckbox.setText("已关闭签到提醒");
                      wyqHomeEntity.getList().getSignIn().setRemind("0");
                  }else{
                      popupWindowBinding.btnTips.setBackgroundResource(R.mipmap.yikaiqi_wyq);
                      popupWindowBinding.tvCheckbox.setText("已设置签到提醒");
                      wyqHomeEntity.getList().getSignIn().setRemind("1");
                  }
                    Toast(jsonObject.getString("hint"));
                }else{
                    Toast(jsonObject.getString("hint"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    private void initLoc() {
        // The AMap client reports to onLocationChanged in high-accuracy mode, and the
        // LocationService binding is created alongside it; onDestroy releases both.
        mLocationClient=new AMapLocationClient(context);
        mLocationOption = new AMapLocationClientOption();
        mLocationClient.setLocationListener(this);
        //设置高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Updates repeat every 2000 ms. They stop after a successful fix, a null result
        // or onDestroy.
        mLocationOption.setInterval(2000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
        context.bindService(new Intent(context, LocationService.class), conn, Context.BIND_AUTO_CREATE);
    }
    @Override
    public void onRefresh() {
        // Swipe refresh only resets the page; the page 1 response replaces the lists, so they need
        // no clearing here.
        page = 1;
        initData();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A non-null result with a non-zero error code changes nothing and leaves updates running.
        // A null result sets the label to "全国" and stops.
        if(null != aMapLocation){
            //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
            if(aMapLocation.getErrorCode()==0){
                Log("xx 定位成功  ");
                String locLat=String.valueOf(aMapLocation.getLatitude());
                String locLng=String.valueOf(aMapLocation.getLongitude());
                Log("xx   locLat:  "+ locLat +"  loclng: "+locLng);
                mBinding.tvLoc.setText(aMapLocation.getCity().toString());
                Log("xx"+aMapLocation.getCity()+"--"+aMapLocation.getAddress()+"--"+aMapLocation.getAdCode());
                LSharePreference.getInstance(context).setString("locLat",locLat);
                LSharePreference.getInstance(context).setString("loclng",locLng);
                // Stops after the first successful fix, so the label and coordinates are written
                // once from this source.
                mLocationClient.stopLocation();
            }
        }else{
            Log("xx 定位失败 ");
            mBinding.tvLoc.setText("全国");
            mLocationClient.stopLocation();
        }
    }
    private void initPopupwindow() {
        view=View.inflate(context,R.layout.popupwindow_home_wyq,null);
        popupWindowBinding=DataBindingUtil.bind(view);
        // The popup covers the full screen width and height. A background drawable is set together
        // with focusable and outside-touchable so the popup can be dismissed by touches outside
        // it.
        popupWindow=new PopupWindow(view, CommonUntil.getScreenWidth(context),CommonUntil.getScreenHeight(context));
        popupWindow.setAnimationStyle(R.style.popwin_anim_style_home);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    private void loadData() {
        startLoad(1);
        // Type 1 routes the response to the popup branch of responseSucceed.
        httpGetRequset(this,"apps/index/signIn?token="+UserUntil.getToken(context),null,null,1);
    }
    private void setTips(){
        startLoad(1);
        FormEncodingBuilder builder=new FormEncodingBuilder();
        // Sends the opposite of the current remind flag. The flag itself is only flipped in
        // responseSucceed type 2 when the server replies with code 40000.
        if (wyqHomeEntity.getList().getSignIn().getRemind().equals("1")){
            builder.add("remind","0");
            builder.add("token",UserUntil.getToken(context));
        }else{
            builder.add("remind","1");
            builder.add("token",UserUntil.getToken(context));
        }
        httpPostRequset(this,"apps/member/scoreRemind",builder,null,null,2);
    }
    @Override
    public void onDestroy() {
        // Releases the service binding and the AMap client before the superclass teardown.
        context.unbindService(conn);
        mLocationClient.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLoadMoreRequested() {
        // The adapter's load-more path does the same as the refresh layout's: it moves to the next
        // page and reloads with the same URL rule.
        page++;
        initData();
    }
}
