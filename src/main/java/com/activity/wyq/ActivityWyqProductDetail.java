/*
 * Shows the detail page of a product priced in points (积分) and takes the user from it to order
 * confirmation. onCreate reads the product id and guideurl from the intent, builds the presenter,
 * shows loading and sends a GET request. responseSucceed parses the reply into ProductDetailEntity
 * and fills the price and stock views, the carousel, the web description, the recommended grid and
 * the purchase dialog. The purchase dialog's tvNum text is parsed by getStock into stockNum, which
 * caps the quantity controls of both dialogs. Click handlers are attached only once a response has
 * arrived, and buying opens ActivityWyqConfirmOrder with the id and quantity.
 */
package com.activity.wyq;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.activity.ActivityProductDetail;
import com.adapter.ProductDeatilAdapter;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseActivity;
import com.base.http.IHttpRequest;
import com.common.CommonUntil;
import com.common.UserUntil;
import com.custom.FullyGridLayoutManager;
import com.custom.ImageCycleViewHome1;
import com.entity.ProductDetailEntity;
import com.membermvp.presenter.InformationsNewDetailsSharePresenter;
import com.membermvp.presenter.ProductDetailPresenter;
import com.membermvp.view.IInformationsShare;
import com.membermvp.view.ProductDetailView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.unionapp.wyq.R;
import org.unionapp.wyq.databinding.ActivityProductDetailsDialogBinding;
import org.unionapp.wyq.databinding.ActivityWyqProductDetailBinding;
import org.unionapp.wyq.databinding.DialogChangeNumBinding;

public class ActivityWyqProductDetail extends BaseActivity implements IHttpRequest, IInformationsShare, ProductDetailView {


    /**
     * Assigned in onCreate by setContentView; every view access goes through it, so nothing that
     * touches views may run before that call.
     */
    private ActivityWyqProductDetailBinding binding = null;
    /**
     * Starts as an empty entity and is replaced by each parsed response; the click lambdas read it
     * at click time, so they see the latest parsed data.
     */
    private ProductDetailEntity mEntity = new ProductDetailEntity();
    /**
     * Empty until initBundle runs; getInitialize later replaces it with the product_id from the
     * server reply.
     */
    private String mProductId = "";
    /**
     * Handed to the presenter's goback from both the back arrow and the back key.
     */
    private String guideurl = "";
    /**
     * The purchase dialog and the change-quantity dialog are each built once in initview and
     * reused every time they are shown.
     */
    private ActivityProductDetailsDialogBinding dialogBinding = null;
    private ViewGroup dialogView = null;
    private ViewGroup changNumView = null;
    private Dialog dialog = null;
    private Dialog changNumDialog = null;
    private WebSettings settings;
    private ProductDetailPresenter productDetailPresenter;
    private String spec_id = "";
    /**
     * Kept as text and parsed with trim() wherever it is compared; while it is still "0", the "+"
     * buttons of both dialogs are blocked.
     */
    private String stockNum = "0";
    private InformationsNewDetailsSharePresenter mSharePresenter = null;
    private DialogChangeNumBinding changeNumBinding;
    /**
     * Set to "BUY" right before each btnOkOrder call; btnOkOrder acts only on that value.
     */
    private String OKSTATE;
    private ProductDeatilAdapter mProductDeatilAdapter;

    public static ActivityProductDetail activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initview, which reads views through binding.
        binding = DataBindingUtil.setContentView(context, R.layout.activity_wyq_product_detail);
        initview();
        initBundle();
        // This must come after initBundle so the presenter gets the product id from the intent.
        productDetailPresenter = new ProductDetailPresenter(productDetailPresenter, this, context, mProductId);
        //显示loading
        startLoad(1);
        // The reply arrives in responseSucceed, which calls stopLoad to hide the loading state
        // started above.
        initData();
    }

    /**
     * 获取Bundle
     */
    private void initBundle() {
        // Without extras both fields keep their empty defaults; a missing key makes getString
        // return null instead.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mProductId = bundle.getString("id");
            guideurl = bundle.getString("guideurl");
        }
    }

    /**
     * 访问网络数据
     */
    private void initData() {
        // Relative URL carrying the product id and the current user's token; the type 0 passed
        // below comes back to responseSucceed, which ignores it.
        String url = "apps/member/scoreProductDetail?id=" + mProductId + "&token=" + UserUntil.getToken(context);
        httpGetRequset(this, url, null, null, 0);
    }

    /**
     * 初始化控件
     */
    private void initview() {
        // The share presenter gets this activity as its IInformationsShare view, whose callbacks
        // are the empty methods further down.
        mSharePresenter = new InformationsNewDetailsSharePresenter(context, this);

        binding.mEditor.setEditorFontSize(18);
        binding.mEditor.setEditorFontColor(ContextCompat.getColor(context, R.color.app_text_dark));
        binding.mEditor.setPadding(10, 10, 10, 10);

        //初始化商品详情Dialog
        dialogView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.activity_product_details_dialog, null);
        dialogBinding = DataBindingUtil.bind(dialogView);
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(dialogView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT));

        //初始化修改数量Dialog
        changNumView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_change_num, null);
        changeNumBinding = DataBindingUtil.bind(changNumView);
        // The quantity dialog is the screen width minus 150 px wide (1080 gives 930) and sits 10
        // px down; touching outside does not close it, so only confirm with a valid number or
        // cancel does.
        changNumDialog = new AlertDialog.Builder(context).setView(changNumView).create();
        WindowManager.LayoutParams params = changNumDialog.getWindow()
                .getAttributes();
        params.width = CommonUntil.getScreenWidth(context) - 150;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.y = 10;
        changNumDialog.getWindow().setAttributes(params);
        changNumDialog.setCanceledOnTouchOutside(false);

        // The back arrow only hands guideurl to the presenter; unlike onKeyDown, this handler does
        // not call finish itself.
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productDetailPresenter.goback(guideurl);
            }
        });


    }

    @Override
    public void responseSucceed(int type, String s, Object mClass) {
        // Loading is stopped before parsing, so it hides even when the data turns out incomplete.
        stopLoad();
        mEntity = JSONObject.parseObject(s, ProductDetailEntity.class);
        // A missing nested field throws NullPointerException somewhere in the setup; it is
        // swallowed here, setup stops at that point, and the views already filled keep their
        // values.
        try {
            if (mEntity.getList().getDetail().getContent_img().size() > 0) {
                binding.tvImage.setText("点击查看大图");
            }
            getInitialize();
            if (mEntity.getList().getDetail().getShow_coupon().equals("1")) {
                binding.llcouopn.setVisibility(View.VISIBLE);
            }

        } catch (NullPointerException e) {

        }
        // Outside the try, so the handlers are attached even when setup stopped early; each
        // successful response attaches them again, replacing the earlier listeners.
        initClick();
    }

    private void getInitialize() {
        //数据初始化
        //activity_status 活动状态
        if (mEntity.getList().getDetail().getActivity_status().equals("0")) {
            binding.tvmPrice.setmPrice(mEntity.getList().getDetail().getPrice()
                    .toString());
            binding.tvoldmoney.setText(mEntity.getList().getDetail().getPrice()
                    + "积分");
            binding.tvShengyu.setText(mEntity.getList().getDetail().getNum());
            binding.tvoldbuy.setText(mEntity.getList().getDetail().getSale_num());
        } else {
            binding.llactivity.setVisibility(View.VISIBLE);
            binding.tvPrice1.setmPrice(mEntity.getList().getDetail().getPrice()
                    .toString());
            binding.tvOldPrice.setText(mEntity.getList().getDetail().getPrice()
                    + "积分");
            binding.tvKucun.setText(mEntity.getList().getDetail().getNum());
            binding.tvBuyNum.setText(mEntity.getList().getDetail().getSale_num());
            // residue_time is in seconds and tvTime takes milliseconds, so "3600" starts a
            // 3,600,000 ms countdown of one hour; an empty value hides the timer.
            if (mEntity.getList().getDetail().getResidue_time().equals("")) {
                binding.tvTime.setVisibility(View.GONE);
            } else {
                long time = Long.parseLong(mEntity.getList()
                        .getDetail().getResidue_time());
                binding.tvEnd.setVisibility(View.VISIBLE);
                binding.tvTime.start(time * 1000);
            }
            binding.tvmPrice.setVisibility(View.GONE);
            binding.tvoldmoney.setVisibility(View.GONE);
            binding.tvShengyu.setVisibility(View.GONE);
            binding.tvoldbuy.setVisibility(View.GONE);

        }

        //店铺id为空时隐藏店铺信息
        if (mEntity.getList().getDetail().getCompany_id().equals("")) {
            binding.llview.setVisibility(View.GONE);
            binding.llCompany.setVisibility(View.GONE);
        }
        // initView installs a WebViewClient that initWeb replaces right after with
        // WebViewClientDemo, so the latter handles URL loading.
        initView();

        initWeb();
        if (mEntity.getList().getCarousel().size() != 0) {
            initCycle();
        }
        binding.title.setText(mEntity.getList().getDetail().getTitle());
        // An empty logo URL falls back to the launcher icon, set as the background rather than the
        // image.
        if (!mEntity.getList().getDetail().getLogo().equals("")) {
            LoadImage(binding.companyLogo, mEntity.getList().getDetail().getLogo());
        } else {
            binding.companyLogo.setBackgroundResource(R.mipmap.ic_launcher);
        }
        binding.companyName.setText(mEntity.getList().getDetail().getCompany_name());
        binding.address.setText(mEntity.getList().getDetail().getBusiness());
        initProduct();
        // mProductId is overwritten with the id the server returned. The request URL was built
        // with the intent's id.
        mProductId = mEntity.getList().getDetail().getProduct_id();
        // Runs after the id is overwritten and relies on dialogBinding, which initview built.
        setShopData();
    }

    private void initClick() {
        // Each lambda reads mEntity when clicked rather than when attached.
        binding.ivFunction.setOnClickListener(V -> productDetailPresenter.showfunction(V));
        //联系客服
        binding.kefu.setOnClickListener(V ->
                productDetailPresenter.gochat(mEntity.getList().getDetail().getCompany_id(),
                        mEntity.getList().getDetail().getCompany_name()));
        //进入店铺
        binding.shangpu.setOnClickListener(V ->
                productDetailPresenter.goCompany(mEntity.getList().getDetail().getCompany_id()));
        binding.llCompany.setOnClickListener(V -> productDetailPresenter.goCompany(mEntity.getList().getDetail().getCompany_id()));

        // When the user is not logged in, this handler does nothing further.
        binding.tvBuy.setOnClickListener(v -> {
            if (UserUntil.isLogin(context)) {
                showBuyDialog();
            }
        });
        //立即抢购
        dialogBinding.linBuy.setOnClickListener(v -> {
            OKSTATE = "BUY";
            btnOkOrder();
        });

        dialogBinding.btnL.setOnClickListener(v -> {
            // The "-" button stops at 1; any higher value is decremented by one.
            if (Integer.parseInt(dialogBinding.etNum.getText().toString()) == 1) {
                Toast.makeText(context, "不能再少了", Toast.LENGTH_SHORT).show();
            } else {
                int nums = Integer.parseInt(dialogBinding.etNum.getText()
                        .toString()) - 1;
                dialogBinding.etNum.setText(nums + "");
            }
        });

        dialogBinding.btnR.setOnClickListener(v -> {
            // The "+" button is capped at the stock parsed by getStock, or at 0 before it finds one.
            if (Integer.parseInt(dialogBinding.etNum.getText().toString()) >= Integer.parseInt(stockNum.trim())) {
                Toast("库存不足");
            } else {
                int nums = Integer.parseInt(dialogBinding.etNum.getText()
                        .toString()) + 1;
                dialogBinding.etNum.setText(nums + "");
            }
        });

        // Closing copies the chosen spec text to the page only when tvType is visible; setShopData
        // hides it, so it shows only if the presenter's processing made it visible.
        dialogBinding.btnClose.setOnClickListener(v -> {
            if (dialogBinding.tvType.getVisibility() == View.VISIBLE) {
                binding.tvChooseguige.setText(dialogBinding.tvType.getText());
            }
            dialog.dismiss();
        });

        // The dialog's OK button and linBuy run the same order step.
        dialogBinding.btnOk.setOnClickListener(v -> {
            OKSTATE = "BUY";
            btnOkOrder();
        });

        //点击修改数量
        dialogBinding.etNum.setOnClickListener(v -> {
            // While tvType still holds the 请选择 prompt, no spec has been chosen, so the quantity
            // dialog stays closed; otherwise stockNum is refreshed before showing it.
            if (dialogBinding.tvType.getText().toString().contains("请选择")) {
                Toast("请选择规格");
            } else {
                changeNumBinding.tvCountEdit.setText(dialogBinding.etNum.getText().toString());
                changeNumBinding.tvCountEdit.setSelectAllOnFocus(true);
                getStock();
                changNumDialog.show();
            }
        });

        changeNumBinding.confirm.setOnClickListener(v -> {
            String num = changeNumBinding.tvCountEdit.getText().toString();
            int stocknum = Integer.parseInt(stockNum.trim());
            // Prefixing "0" turns empty input into "0" instead of a parse error; "7" becomes "07"
            // and parses to 7.
            int updataNum=Integer.parseInt("0"+num);
            // Typed quantities are checked here. 0 or nothing is rejected, and with a stock of 5,
            // entering 6 shows 库存不足. Only values from 1 up to the stock are copied back to the
            // purchase dialog.
            if(updataNum==0){
                Toast("购买商品数量不能为0");
            }else if(updataNum>stocknum){
                Toast("库存不足");
            }else{
                dialogBinding.etNum.setText(updataNum + "");
                changNumDialog.dismiss();
            }
        });
        changeNumBinding.cancle.setOnClickListener(v -> changNumDialog.dismiss());
        // The "0" prefix in the check makes empty text count as 0, which toasts; the decrement
        // branch parses the plain text, which is non-empty there.
        changeNumBinding.linSub.setOnClickListener(v -> {
            if (Integer.parseInt("0" + changeNumBinding.tvCountEdit.getText().toString()) <= 1) {
                Toast.makeText(context, "不能再少了", Toast.LENGTH_SHORT).show();
            } else {
                int nums = Integer.parseInt(changeNumBinding.tvCountEdit.getText().toString()) - 1;
                changeNumBinding.tvCountEdit.setText(nums + "");
            }
        });
        // Capped at stockNum like the purchase dialog's "+"; empty text counts as 0, so one tap
        // gives 1.
        changeNumBinding.linAdd.setOnClickListener(v -> {
            if (Integer.parseInt("0" + changeNumBinding.tvCountEdit.getText().toString()) >= Integer.parseInt(stockNum.trim())) {
                Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
            } else {
                int nums = Integer.parseInt("0" + changeNumBinding.tvCountEdit.getText().toString()) + 1;
                changeNumBinding.tvCountEdit.setText(nums + "");
            }
        });


    }

    private void initProduct() {
        // Recommended products are shown in a two-column grid; the click listener is attached once
        // the adapter exists.
        mProductDeatilAdapter = new ProductDeatilAdapter(context, mEntity.getList().getRecommend());
        binding.rvProduct.setAdapter(mProductDeatilAdapter);
        binding.rvProduct.setLayoutManager(new FullyGridLayoutManager(
                context, 2));
        binding.rvProduct.setItemAnimator(new DefaultItemAnimator());
        initClickProduct();
    }

    /**
     * Finds every number in tvNum's text, with an optional decimal part, and keeps the last one:
     * "库存 12 件" gives "12", "A3 B20" gives "20". Text with no digits leaves stockNum as it was.
     */
    private void getStock() {
        String stock = dialogBinding.tvNum.getText().toString();
        Matcher matcher = Pattern.compile("\\d+(\\.\\d+)?").matcher(stock);
        while (matcher.find()) {
            // Each match is also printed to standard output.
            System.out.println(matcher.group());
            stockNum = matcher.group();
        }
    }

    private void initClickProduct() {
        mProductDeatilAdapter.setOnItemClickLitener(new ProductDeatilAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // A recommended item opens ActivityProductDetail, not this class, with that
                // product's id.
                Bundle bundle = new Bundle();
                bundle.putString("id", mEntity.getList().getRecommend().get(position).getProduct_id());
                StartActivity(ActivityProductDetail.class, bundle);
            }
        });
    }

    //轮播位设置
    private void initCycle() {
        // The cycle view takes one map per slide, holding the image URL under "image";
        // displayImage in mAdCycleViewListener receives that URL.
        ArrayList<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < mEntity.getList().getCarousel().size(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put("image", mEntity.getList().getCarousel().get(i));
            list.add(map);
        }
        binding.imagecycleview.setImageResources(list, mAdCycleViewListener);
    }


    //设置数据
    private void setShopData() {
        dialogBinding.tvSize.setText(mEntity.getList().getDetail().getPrice()
                + "积分");
        // The raw num text set here is what getStock later parses into stockNum.
        dialogBinding.tvNum.setText(mEntity.getList().getDetail().getNum());
        if (mEntity.getList().getCarousel().size() != 0) {
            LoadImage(dialogBinding.image, mEntity.getList().getCarousel().get(0).toString());
        }
        // The spec label and its line start hidden; dataProcessing may change the dialog views
        // after that.
        dialogBinding.tvType.setVisibility(View.GONE);
        dialogBinding.guigeline.setVisibility(View.GONE);
        productDetailPresenter.dataProcessing(mEntity, dialogBinding);
        // Runs after the presenter's processing so stockNum reflects tvNum's final text.
        getStock();

    }


    /**
     * 展示购买页面
     */
    private void showBuyDialog() {
        // Sets y to the display height and width to MATCH_PARENT with the custom animation, which
        // places the dialog along the bottom of the screen.
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.Dialog_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;// 设置窗口水平偏移量(x坐标偏移)
        wl.y = getWindowManager().getDefaultDisplay().getHeight();// 设置窗口y坐标(y坐标偏移)
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Reads the stock again each time the dialog opens.
        getStock();
    }


    private void initView() {
        // Clears cache and history on every link and then applies the default handling.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                binding.webView.clearCache(true);
                binding.webView.clearHistory();
                return super.shouldOverrideUrlLoading(view, url);
            }

        });

    }

    private void initWeb() {

        // Enables JavaScript, DOM storage, database, file access, zoom without on-screen controls
        // and wide-viewport layout for the description page.
        settings = binding.webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDisplayZoomControls(false);

        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        binding.webView.setWebViewClient(new WebViewClientDemo());
        binding.webView.setWebChromeClient(new WebViewChromeClientDemo());
        // The first load is issued while LOAD_DEFAULT is set; the mode is then switched to
        // LOAD_CACHE_ELSE_NETWORK.
        binding.webView.loadUrl(mEntity.getList().getDetail().getWeburl());
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }


    /**
     * The share and refresh callbacks from the presenters have no effect on this screen.
     */
    @Override
    public void shareIndustryCircle() {

    }

    @Override
    public void getRefreshView(String response) {

    }

    @Override
    public void error(String text) {

    }

    @Override
    public void gotofinish() {
        // Called by the presenter when the page should close.
        finish();
    }

    @Override
    public void gotoshops() {

    }

    //联系电话
    @Override
    public void call() {
        // An empty service_phone shows a notice instead of dialling.
        if (!mEntity.getList().getDetail().getService_phone().equals("")) {
            productDetailPresenter.callPhone(mEntity.getList().getDetail().getService_phone());
        } else {
            Toast("暂未开通客服电话");
        }
    }

    @Override
    public void goActivity(Class<?> cls) {
        StartActivity(cls);
    }

    @Override
    public void goActivity(Class<?> cls, Bundle bundle) {
        StartActivity(cls, bundle);
    }

    @Override
    public void ToastMsg(String msg) {
        Toast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI so a share started from this page can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with web history is left to onBackPressed. Otherwise it lets the presenter act on
        // guideurl and finishes; other keys leave the activity open.
        if (keyCode == KeyEvent.KEYCODE_BACK && !binding.webView.canGoBack()) {
            productDetailPresenter.goback(guideurl);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The back button steps back through web history first, and closes the page only when none
        // is left; it does not call the presenter's goback.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the WebView's cache and history and stops the countdown before the activity is
        // torn down.
        binding.webView.clearCache(true);
        binding.webView.clearHistory();
        binding.tvTime.stop();
        super.onDestroy();
    }

    /**
     * Every override either does nothing or calls the default, so JavaScript dialogs and page
     * titles get standard handling.
     */
    private class WebViewChromeClientDemo extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {

            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {

            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {

            return super.onJsConfirm(view, url, message, result);
        }
    }

    private class WebViewClientDemo extends WebViewClient {


        /**
         * A URL holding the click-image marker carries the picture's index after "index=";
         * "index=2" opens the picture viewer over content_img at position 2. Any other URL loads
         * in this WebView, and returning true keeps all navigation inside it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 点击详情图片时打开大图浏览
            if (url.contains("http://img.m.shop.example/?flag=clickimg&index=")) {
                int index=Integer.parseInt(url.split("index=")[1]);
                productDetailPresenter.lookPicture((ArrayList) mEntity.getList().getDetail().getContent_img(), index, "");
            }else {
                view.loadUrl(url);
            }
            return true;
        }


        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

    }

    /**
     * Tapping a slide opens the picture viewer over the carousel list at that position with the
     * company id; displayImage loads each URL only while the carousel is non-empty.
     */
    private ImageCycleViewHome1.ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewHome1.ImageCycleViewListener() {

        @Override
        public void onImageClick(Map<String, String> info, int postion,
                                 View imageView) {
            productDetailPresenter.lookPicture((ArrayList) mEntity.getList().getCarousel(), postion,
                    mEntity.getList().getDetail().getCompany_id());
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            if (mEntity.getList().getCarousel().size() != 0) {
                LoadImage(imageView, imageURL);
            }
        }

    };

    /**
     * 跳转确认订单
     */
    private void btnOkOrder() {

        // Passes the product_id from the server reply, not the intent's, together with the
        // quantity text from the purchase dialog.
        if (OKSTATE.equals("BUY")) {
            dialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("id", mEntity.getList().getDetail().getProduct_id());
            bundle.putString("nums", dialogBinding.etNum.getText().toString());
            StartActivity(ActivityWyqConfirmOrder.class, bundle);
        }
    }

}
