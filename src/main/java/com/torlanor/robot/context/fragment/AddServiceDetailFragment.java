/*
 * Lists the products of one service in a four-column grid and opens a product's detail screen when
 * one is tapped. initView sets up the toolbar and back action, then initData reads prodnum and
 * prodname from the arguments and calls getAddServiceDetailInfo, which fetches the list while a
 * loading dialog shows. On success the list is stored in mServiceDatalist before any adapter is
 * attached, so the adapter never reads it unset. On failure the grid is hidden and the error text
 * is shown.
 */
package com.torlanor.robot.context.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorvator.robot.R;
import com.torlanor.robot.context.base.BaseFragment;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.http.HttpManager;
import com.torlanor.robot.http.response.AddServiceItemBean;
import com.torlanor.robot.http.response.Resp;
import com.torlanor.robot.http.util.NYRequestStringAsyncTask;
import com.torlanor.robot.view.NYLoadingDialog;

import java.util.HashMap;
import java.util.List;

public class AddServiceDetailFragment extends BaseFragment{

    @InjectView(R.id.rv_addservicedetail)
    RecyclerView serviceDetailRV;

    /**
     * These are static, so every instance shares them; when arguments are null, the request uses
     * whatever the last instance stored.
     */
    private static String prodnum, prodname;

    /**
     * Null until the first successful response, and replaced as a whole by any later one.
     */
    private List<AddServiceItemBean.ProductMoney> mServiceDatalist;

    @InjectView(R.id.tv_err)
    TextView tvErr;

    @InjectView(R.id.tv_serveritemname)
    TextView tv_serveritemname;

    @Override
    public int getLayout() {
        return R.layout.servicedetail_fragmentlayout;
    }

    @Override
    public void initView() {
        activity.setHomeVisible(View.VISIBLE);
        activity.setImBackVisible(View.VISIBLE, true);
        activity.setBackListener(new MainActivity.BackListener() {
            @Override
            public void onClick(View v) {
                // Back opens a new HealthServiceMoreFragment instead of popping the back stack.
                HealthServiceMoreFragment fragment = new HealthServiceMoreFragment();
                backFragment(AddServiceDetailFragment.this, fragment);
            }
        });
        // Four spans in vertical orientation gives four columns that scroll downward.
        serviceDetailRV.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));

        initData();
    }

    private void initData() {
        Bundle intent = getArguments();
        if(intent != null){
            prodnum = intent.getString("prodnum");
            prodname = intent.getString("prodname");

            tv_serveritemname.setText(prodname);
        }
        getAddServiceDetailInfo();

    }

    private void getAddServiceDetailInfo() {

        NYLoadingDialog.showLoadingDialog(activity);
        HashMap<String, String> params = new HashMap<String, String>();
        // The product number is the only request parameter, and it is null if no instance has
        // received one yet.
        params.put("prodnum", prodnum);

        HttpManager.GetServiceListDetail(params, new NYRequestStringAsyncTask.IAsyncTaskCallback<AddServiceItemBean>() {
            @Override
            public void success(Resp<AddServiceItemBean> configResp) throws Exception {
                NYLoadingDialog.dismissLoadingDialog();
                // The list is stored before the adapter is created because getItemCount and
                // onBindViewHolder read this field directly.
                mServiceDatalist = configResp.data.recs;
                serviceDetailRV.setAdapter(new AdddServiceDetailAdpater());
            }

            @Override
            public void exception(String errerMsg) {
            NYLoadingDialog.dismissLoadingDialog();
            // The error message takes the grid's place; the loading dialog is dismissed on both
            // the success and the failure path.
            serviceDetailRV.setVisibility(View.GONE);
            tvErr.setVisibility(View.VISIBLE);
            tvErr.setText(errerMsg);
            }
            });
    }

    private class AdddServiceDetailAdpater extends RecyclerView.Adapter<AddServiceDetailHolder>{

        @Override
        public AddServiceDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AddServiceDetailHolder(LayoutInflater.from(activity).inflate(R.layout.addservice_detailitem_layout, parent,false));
        }

        @Override
        public void onBindViewHolder(AddServiceDetailHolder holder, final int position) {
            holder.tvProductName.setText(mServiceDatalist.get(position).mpdt_name);
            // Appending "" turns the price into a String, so setText shows it as text; an int
            // passed on its own would be taken as a resource id.
            holder.tvNowPrice.setText(mServiceDatalist.get(position).mpdt_productlistprice+"");
            // setFlags replaces all paint flags with strike-through alone, so anti-aliasing has to
            // be switched back on afterward, and this order matters.
            holder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvOldPrice.getPaint().setAntiAlias(true);
            holder.tvOldPrice.setText(mServiceDatalist.get(position).mpdt_oldprice+"");

            activity.showImage(mServiceDatalist.get(position).mpdt_logoid, holder.imProductShow);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives the description, URL and sub-product name as
                    // strings, plus the whole ProductMoney entry as a Serializable.
                    ProductDetailFragment productDetailFragment = new ProductDetailFragment();
                    Bundle bundle = new Bundle();
                    AddServiceItemBean.ProductMoney productMoney = mServiceDatalist.get(position);
                    bundle.putString("productDescription", mServiceDatalist.get(position).mpdt_description);
                    bundle.putString("productDetailUrl", mServiceDatalist.get(position).mpdt_httpurl);
                    bundle.putString("serviceName", mServiceDatalist.get(position).mpdt_subproductsname);
                    bundle.putSerializable("productMoney", productMoney);
                    productDetailFragment.setArguments(bundle);

                    goNextFragment(productDetailFragment);
                }
            });
        }

        @Override
        public int getItemCount() {
            // This is only valid once mServiceDatalist is set, which the success callback does
            // before it attaches this adapter.
            return mServiceDatalist.size();
        }
    }

    class AddServiceDetailHolder extends RecyclerView.ViewHolder{

        ImageView imProductShow;
        TextView tvProductName;
        TextView tvNowPrice;
        TextView tvOldPrice;
        TextView tvServerName;

        /**
         * Each item view is looked up once per holder, so binding only has to set values.
         */
        public AddServiceDetailHolder(View itemView) {
            super(itemView);
            imProductShow = (ImageView) itemView.findViewById(R.id.im_productshow);
            tvProductName = (TextView) itemView.findViewById(R.id.tv_productname);
            tvNowPrice = (TextView) itemView.findViewById(R.id.tv_nowprice);
            tvOldPrice = (TextView) itemView.findViewById(R.id.tv_oldprice);
            tvServerName = (TextView) itemView.findViewById(R.id.tv_servername);
        }
    }
}
