/*
 * Shows an order form for one product and submits it as an order. initView reads the product from
 * the fragment arguments and fills the price, discount, freight and amount-due rows. It also
 * starts two requests: one for the user's first saved address, sent only when no address is held,
 * and one for the bound users, whose first entry becomes the service recipient if none is chosen.
 * The recipient, address and product sit in static fields, so they outlive this instance and carry
 * over to the next one. The commit button sends the order, and on success PayFragment opens with
 * the server's result.
 */
package com.torlanor.robot.context.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorvator.robot.R;
import com.torlanor.robot.context.base.BaseFragment;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.http.HttpManager;
import com.torlanor.robot.http.response.AddServiceItemBean;
import com.torlanor.robot.http.response.BindUser;
import com.torlanor.robot.http.response.Resp;
import com.torlanor.robot.http.response.RespSubHealthCareOrderResult;
import com.torlanor.robot.http.response.entity.VAPI_GetConsigneeList;
import com.torlanor.robot.http.util.NYRequestStringAsyncTask;
import com.torlanor.robot.utils.ChooseUtils;
import com.torlanor.robot.utils.DataUtil;
import com.torlanor.robot.utils.TextSetUtils;
import com.torlanor.robot.view.NYLoadingDialog;
import com.torlanor.robot.view.percent.PercentRelativeLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ComitProductOrderFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.rl_chooseaddr)
    PercentRelativeLayout rl_chooseaddr;
    @InjectView(R.id.tv_chooseaddr_left)
    TextView tv_chooseaddr_left;
    @InjectView(R.id.tv_productname)
    TextView tv_productname;
    @InjectView(R.id.tv_productprice)
    TextView tv_productprice;
    @InjectView(R.id.rl_service_for)
    PercentRelativeLayout rl_service_for;
    @InjectView(R.id.tv_getperson)
    TextView tv_getperson;
    @InjectView(R.id.et_remain_text)
    EditText et_remain_text;
    @InjectView(R.id.tv_discount_money)
    TextView tv_discount_money;
    @InjectView(R.id.tv_paymoney)
    TextView tv_paymoney;
    @InjectView(R.id.bt_commit_order)
    Button bt_commit_order;
    @InjectView(R.id.tv_yunfei)
    TextView tv_yunfei;

    /**
     * Static, so a product read from the arguments stays available to later instances. initView
     * reads it right after initData, so either this instance's arguments or an earlier instance
     * must have supplied it.
     */
    private static AddServiceItemBean.ProductMoney productMoney;
    /**
     * Holds the bound users from the last getCusUser reply, which initFamilyPay hands to the
     * picker. It is an empty list until that reply arrives.
     */
    private static List<BindUser.CusUser> bindlist;
    /**
     * customerid and serviceName hold the chosen service recipient. Empty means none is chosen,
     * which blocks submitting and lets getCusUser fill in the first bound user.
     */
    private static String customerid = "";
    private static String serviceName = "";

    private String cusremark = "";
    private String citynum = "";
    /**
     * mproductid, favorableprice, productprice and freight are set at the end of initView, and
     * addProdOrder sends them unchanged.
     */
    private String mproductid;
    private String favorableprice;
    private String productprice;
    private String freight;
    private String promocode;
    /**
     * The delivery address, public and static. consid is sent with the order, and the three
     * strings are shown in the address row. An empty shAddr makes initData fetch the first saved
     * address; otherwise initView shows the address already held.
     */
    public static int consid;
    public static String shName = "";
    public static String shPhone = "";
    public static String shAddr = "";

    @Override
    public int getLayout() {
        return R.layout.commitproduct_orderfragment;
    }

    @Override
    public void initView() {
        activity.setHomeVisible(View.VISIBLE);
        activity.setImBackVisible(View.VISIBLE, true);
        activity.setBackListener(new MainActivity.BackListener() {
            @Override
            public void onClick(View v) {
                ProductDetailFragment productDetailFragment = new ProductDetailFragment();
                backFragment(ComitProductOrderFragment.this, productDetailFragment);
            }
        });
        // Restores a recipient chosen earlier, since serviceName is static. On first entry the row
        // stays blank until getCusUser answers.
        if (!serviceName.equals("")){
            tv_getperson.setText(TextSetUtils.setSpanText("服务对象 ", serviceName, 30, 30, Color.GRAY, Color.BLACK, false, true));
        }
        if (!shAddr.equals("")){
            tv_chooseaddr_left.setText(TextSetUtils.setSpanText(shName + " " + shPhone, "\n" + shAddr, 30, 25, Color.BLACK, Color.GRAY, true, false));

        }
        // Runs before productMoney is read below, because it loads productMoney from the
        // arguments. Without arguments, the product held from an earlier instance is used.
        initData();
        bt_commit_order.setOnClickListener(this);
        rl_service_for.setOnClickListener(this);
        rl_chooseaddr.setOnClickListener(this);
        tv_productname.setText(TextSetUtils.setSpanText("商品名称 ", productMoney.mpdt_subproductsname, 30, 30, Color.GRAY, Color.BLACK, false, true));
        tv_productprice.setText("￥" + productMoney.mpdt_productlistprice);
        // The discount is the old price minus the list price, worked out in decimal, so 99.0 - 79.0
        // shows "￥20.0" and 99.9 - 80.0 shows "￥19.9".
        float discount = new BigDecimal(String.valueOf(productMoney.mpdt_oldprice)).subtract(new BigDecimal(String.valueOf(productMoney.mpdt_productlistprice))).floatValue();
        tv_discount_money.setText(TextSetUtils.setSpanText("优惠额 ", "￥" + String.valueOf(discount), 30, 30, Color.GRAY, Color.RED, false, true));
        tv_yunfei.setText(TextSetUtils.setSpanText(" 运费 ", "+￥" + productMoney.mpdt_expressamt, 30, 30, Color.GRAY, Color.RED, false, true));
        // The amount due is the list price plus the freight, in decimal, so 79.0 + 10.0 gives 89.0.
        // This string is what gets submitted as productprice.
        float mayPay = new BigDecimal(String.valueOf(productMoney.mpdt_productlistprice)).add(new BigDecimal(String.valueOf(productMoney.mpdt_expressamt))).floatValue();
        tv_paymoney.setText(TextSetUtils.setSpanText("应付金额 ", "￥" + String.valueOf(mayPay), 30, 30, Color.BLACK, Color.RED, false, true));
        // Keeps the shown figures as strings for the order. The freight is sent as the raw
        // mpdt_expressamt and is not recomputed.
        mproductid = productMoney.mpdt_mproductid;
        favorableprice = String.valueOf(discount);
        productprice = String.valueOf(mayPay);
        freight = String.valueOf(productMoney.mpdt_expressamt);
    }

    /**
     * Takes productMoney from the "productMoney" argument, fetches the first saved address only
     * when none is held, and always reloads the bound-user list.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            productMoney = (AddServiceItemBean.ProductMoney) bundle.getSerializable("productMoney");
        }
        if (shAddr.equals("")) {
            getCusAddr();
        }
        getCusUser();
    }

    /**
     * Submits the order, with the remark typed, and opens PayFragment with the returned data. citynum
     * is sent as initialised, and consid is 0 unless getCusAddr has filled it.
     */
    private void addProdOrder() {
        NYLoadingDialog.showLoadingDialog(activity);
        // Read at submit time, so the remark is whatever was typed last, with leading and trailing
        // spaces dropped.
        cusremark = et_remain_text.getText().toString().trim();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // userid is the logged-in user from DataUtil, while customerid is the chosen recipient,
        // which may be another bound user.
        params.put("userid", DataUtil.user.tcur_userid);
        params.put("customerid", customerid);
        params.put("mproductid", mproductid);
        params.put("cusremark", cusremark);
        params.put("citynum", citynum);
        params.put("consid", consid);
        params.put("favorableprice", favorableprice);
        params.put("freight", freight);
        params.put("productprice", productprice);
        // Both callbacks close the loading dialog first. On success the reply's data goes to
        // PayFragment under the "payData" key; on failure the server's message is shown.
        HttpManager.subHealthCareOrder(params, new NYRequestStringAsyncTask.IAsyncTaskCallback<RespSubHealthCareOrderResult>() {
            @Override
            public void success(Resp<RespSubHealthCareOrderResult> resp) throws Exception {
                NYLoadingDialog.dismissLoadingDialog();
                Bundle bundle = new Bundle();
                PayFragment payFragment = new PayFragment();
                RespSubHealthCareOrderResult result = resp.data;
                bundle.putSerializable("payData", result);
                payFragment.setArguments(bundle);
                ComitProductOrderFragment.this.goNextFragment(payFragment);
            }

            @Override
            public void exception(String errerMsg) {
                NYLoadingDialog.dismissLoadingDialog();
                showToast(errerMsg);
            }
        });
    }

    /**
     * Fetches the first page of up to ten saved addresses and takes the first record as the
     * delivery address. It fills consid and the three static strings before showing them.
     */
    private void getCusAddr() {
        NYLoadingDialog.showLoadingDialog(activity);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("curpage", "1");
        params.put("pagesize", "10");
        params.put("userid", DataUtil.user.tcur_userid);
        HttpManager.getCusAddr(params, new NYRequestStringAsyncTask.IAsyncTaskCallback<VAPI_GetConsigneeList>() {
            @Override
            public void success(Resp<VAPI_GetConsigneeList> resp) throws Exception {
                NYLoadingDialog.dismissLoadingDialog();
                VAPI_GetConsigneeList.GetConsigneeBean getConsigneeBean = resp.data.recs.get(0);
                consid = getConsigneeBean.cons_id;
                shName = getConsigneeBean.cons_contactername;
                shPhone = getConsigneeBean.cons_mobilephone;
                // area already holds province, city and district, as on the address list.
                shAddr = getConsigneeBean.area + getConsigneeBean.cons_address;
                tv_chooseaddr_left.setText(TextSetUtils.setSpanText(shName + " " + shPhone, "\n" + shAddr, 30, 25, Color.BLACK, Color.GRAY, true, false));
            }

            @Override
            public void exception(String errerMsg) {
                NYLoadingDialog.dismissLoadingDialog();
                showToast(errerMsg);
            }
        });
    }

    /**
     * A fresh list is made before the request, so the picker has a list to show even before the
     * reply arrives.
     */
    private void getCusUser() {
        bindlist = new ArrayList<BindUser.CusUser>();
        NYLoadingDialog.showLoadingDialog(activity);
        HttpManager.getCusUsers(new NYRequestStringAsyncTask.IAsyncTaskCallback<BindUser>() {
            @Override
            public void success(Resp<BindUser> resp) throws Exception {
                NYLoadingDialog.dismissLoadingDialog();
                bindlist.clear();
                // The cleared list is then replaced by the reply's list, not refilled.
                bindlist = resp.data.recs;
                // Picks a default only when no recipient is held, so an earlier choice is kept.
                // The default is the first record.
                if (customerid.equals("") || serviceName.equals("")) {
                    BindUser.CusUser cusUser = resp.data.recs.get(0);
                    customerid = cusUser.tcur_userid;
                    serviceName = cusUser.tcud_fullname;
                    tv_getperson.setText(TextSetUtils.setSpanText("服务对象 ", serviceName, 30, 30, Color.GRAY, Color.BLACK, false, true));
                }
            }

            @Override
            public void exception(String errerMsg) {
                NYLoadingDialog.dismissLoadingDialog();
                showToast(errerMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The address row opens ChooseAddrFragment and the recipient row opens the bound-user
        // picker. The commit button submits only once a recipient id is set.
        switch (v.getId()) {
            case R.id.rl_chooseaddr:
                ChooseAddrFragment chooseAddrFragment = new ChooseAddrFragment();
                goNextFragment(chooseAddrFragment);
                break;
            case R.id.rl_service_for:
                initFamilyPay();
                break;
            case R.id.bt_commit_order:
                if (customerid.equals("")) {
                    showToast("请选择服务对象！");
                } else {
                    addProdOrder();
                }
                break;
        }
    }

    /**
     * Shows the bound users from the last reply. Picking one replaces both the recipient id and
     * the name, which then persist in the static fields.
     */
    private void initFamilyPay() {
        ChooseUtils.showFamilyBindList(getActivity(), bindlist, new ChooseUtils.OnSelectPayClass() {

            @Override
            public void selectCallback(BindUser.CusUser cuFamily) {
                serviceName = cuFamily.tcud_fullname;
                customerid = cuFamily.tcur_userid;
                tv_getperson.setText(TextSetUtils.setSpanText("服务对象 ", serviceName, 30, 30, Color.GRAY, Color.BLACK, false, true));
            }
        });
    }
}
