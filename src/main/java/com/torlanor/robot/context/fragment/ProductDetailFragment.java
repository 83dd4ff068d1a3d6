/*
 * Shows one product's detail page and price block from the fragment arguments, and on buy passes
 * that product on to the order screen. initView calls initData first, which copies the arguments
 * into static fields. It then shows either the detail URL or a text description, followed by the
 * price labels. The buy button hands the same ProductMoney object to ComitProductOrderFragment.
 */
package com.torlanor.robot.context.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorvator.robot.R;
import com.torlanor.robot.context.base.BaseFragment;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.http.response.AddServiceItemBean;

public class ProductDetailFragment extends BaseFragment implements View.OnClickListener {


    @InjectView(R.id.web_productdetail)
    WebView webProductDetail;
    @InjectView(R.id.bt_buy)
    Button btBuy;
    @InjectView(R.id.tv_loadproduct_tips)
    TextView tvLoadProductTips;

    /**
     * These fields are static, so their values outlive the instance. When the arguments bundle is
     * null, initData leaves them as the previous instance set them.
     */
    private static String productUrls,pageDescription;
    private static AddServiceItemBean.ProductMoney productMoney;
    @InjectView(R.id.tv_prodname)
    TextView tv_prodname;
    @InjectView(R.id.tv_price)
    TextView tv_price;
    @InjectView(R.id.tv_oldprice)
    TextView tv_oldprice;
    @InjectView(R.id.tv_yunfei)
    TextView tv_yunfei;
    @InjectView(R.id.tv_alreadybuy)
    TextView tv_alreadybuy;

    @Override
    public int getLayout() {
        return R.layout.product_detailfragmentlayout;
    }

    @Override
    public void initView() {
        activity.setHomeVisible(View.VISIBLE);
        activity.setImBackVisible(View.VISIBLE,true);
        activity.setBackListener(new MainActivity.BackListener() {
            @Override
            public void onClick(View v) {
                AddServiceDetailFragment addServiceDetailFragment=new AddServiceDetailFragment();
                backFragment(ProductDetailFragment.this,addServiceDetailFragment);
            }
        });

        initData();

        // A null or empty URL hides the web view and shows pageDescription in the tips text
        // instead.
        if(productUrls!=null&&!productUrls.isEmpty()){
            initWebView();
            // A URL containing .png anywhere is wrapped in an img tag at full width so the image
            // scales to the view. Any other URL is loaded directly.
            if(productUrls.contains(".png")){
                showFullImage(webProductDetail,productUrls);
            }else{
                webProductDetail.loadUrl(productUrls);
            }
        }else{
            webProductDetail.setVisibility(View.GONE);
            tvLoadProductTips.setVisibility(View.VISIBLE);
            tvLoadProductTips.setText(pageDescription);
        }
        tv_prodname.setText(productMoney.mpdt_subproductsname);
        tv_price.setText("￥"+productMoney.mpdt_productlistprice);
        // setFlags replaces every paint flag with strike-through alone, which is why anti-aliasing
        // is switched on again on the next line.
        tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
        tv_oldprice.getPaint().setAntiAlias(true);//消除锯齿
        tv_oldprice.setText("￥"+productMoney.mpdt_oldprice);
        tv_yunfei.setText("运费：￥"+productMoney.mpdt_expressamt);
        tv_alreadybuy.setText("已购买人数:"+productMoney.mpdt_byqty+"人");

        btBuy.setOnClickListener(this);
    }

    //直接加载图片
    private void showFullImage(WebView v,String picurl){
        // The picture URL is inserted into the src attribute as is. A null base URL is passed, so
        // only an absolute picurl resolves.
        String htmlData="<html><head></head><body style=\"padding:0;margin:0\"><img style=\"width:100%\" src=\""+picurl+"\"/></body></html>";//字符串拼接
        v.loadDataWithBaseURL(null,htmlData,"text/html","utf-8",null);
    }


    private void initData() {
        Bundle bundle=getArguments();
        if(bundle!=null){
            productUrls=bundle.getString("productDetailUrl");
            pageDescription=bundle.getString("productDescription");
            productMoney=(AddServiceItemBean.ProductMoney)bundle.getSerializable("productMoney");
        }
    }



    private void initWebView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_buy:
                ComitProductOrderFragment comitProductOrderFragment=new ComitProductOrderFragment();
                Bundle bundle=new Bundle();
                // Passes the product under the key productMoney, the same key this fragment reads
                // it from in initData.
                bundle.putSerializable("productMoney",productMoney);
                comitProductOrderFragment.setArguments(bundle);
                goNextFragment(comitProductOrderFragment);
                break;
        }
    }
}
