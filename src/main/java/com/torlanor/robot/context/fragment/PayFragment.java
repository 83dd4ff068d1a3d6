/*
 * Shows the payment screen for an order passed in the arguments, and submits payment either from
 * the user's balance or through a bound family member. initView reads the order through initData,
 * which also starts loading the bound-user list, then fills the labels and wires the clicks. The
 * selection handlers set paymethodnum and payuserid, and addPay reads them when the commit button
 * is pressed. A successful family payment returns to the main page after a delay. A successful
 * balance payment first queries the paid result through getRestMoney and then navigates.
 */
package com.torlanor.robot.context.fragment;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.dorvator.robot.R;
import com.torlanor.robot.context.base.BaseFragment;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.http.HttpManager;
import com.torlanor.robot.http.response.BindUser;
import com.torlanor.robot.http.response.Resp;
import com.torlanor.robot.http.response.RespAddRechargeForOrder;
import com.torlanor.robot.http.response.RespSubHealthCareOrderResult;
import com.torlanor.robot.http.response.entity.BalanceResultBean;
import com.torlanor.robot.http.util.NYRequestStringAsyncTask;
import com.torlanor.robot.utils.ChooseUtils;
import com.torlanor.robot.utils.DataUtil;
import com.torlanor.robot.view.NYLoadingDialog;

import java.util.List;

public class PayFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.tv_ordernum)
    TextView tv_ordernum;
    @InjectView(R.id.tv_getmoney_who)
    TextView tv_getmoney_who;
    @InjectView(R.id.tv_pay_value)
    TextView tv_pay_value;
    @InjectView(R.id.tv_family_pay)
    TextView tv_family_pay;
    @InjectView(R.id.tv_rest_pay)
    TextView tv_rest_pay;
    @InjectView(R.id.bt_pay_commit)
    Button bt_pay_commit;
    @InjectView(R.id.im_family_pay)
    ImageView im_family_pay;
    @InjectView(R.id.im_rest_pay)
    ImageView im_rest_pay;



    private RespSubHealthCareOrderResult result;
    private String tordid;
    /**
     * Index 0 selects family payment and index 1 selects balance payment. addPay compares
     * paymethodnum against these entries with equals, so the strings sent to the server and the
     * branch taken must stay in step.
     */
    private String[] payMethor={"family","balances"};
    private String paymethodnum;
    private String payuserid;
    /**
     * Filled asynchronously by getCusUser, so it stays null until that request succeeds, and it is
     * passed as is to the family chooser.
     */
    List<BindUser.CusUser> bindlist;

    @Override
    public int getLayout() {
        return R.layout.payfragment_layout;
    }

    @Override
    public void initView() {
        activity.setHomeVisible(View.VISIBLE);
        activity.setImBackVisible(View.VISIBLE,true);
        // Back always builds a fresh ComitProductOrderFragment rather than returning to an earlier
        // instance.
        activity.setBackListener(new MainActivity.BackListener() {
            @Override
            public void onClick(View view) {
                ComitProductOrderFragment comitProductOrderFragment=new ComitProductOrderFragment();
                backFragment(PayFragment.this,comitProductOrderFragment);

            }
        });

        // initData must run before the labels are set, because it assigns result, which every
        // setText below reads.
        initData();
        tv_ordernum.setText(result.tord_title);
        tv_getmoney_who.setText("收款方："+result.tordreceiving);
        tv_pay_value.setText("￥"+result.tord_productprice);
        tv_family_pay.setOnClickListener(this);
        tv_rest_pay.setText("余额(￥"+String.valueOf(DataUtil.userInfo.tcud_money)+")");
        tv_rest_pay.setOnClickListener(this);
        bt_pay_commit.setOnClickListener(this);

    }

    private void initData() {
        // Expects a serializable order under the key payData. Balance (index 1) is the default
        // method, so commit works without the user making a selection.
        result=(RespSubHealthCareOrderResult)getArguments().getSerializable("payData");
        tordid=result.tord_tordid;
        paymethodnum=payMethor[1];
        getCusUser();
    }

    /**
     * Main-thread Handler that delays navigation after a family payment by 2000 ms, leaving the
     * toast on screen before the page changes.
     */
    private Handler payHandler=new Handler();
    private void addPay() {
        NYLoadingDialog.showLoadingDialog(activity);
        HttpManager.addRechargeForOrderNew(tordid, paymethodnum, payuserid,new NYRequestStringAsyncTask.IAsyncTaskCallback<RespAddRechargeForOrder>(){
            @Override
            public void success(Resp<RespAddRechargeForOrder> resp) throws Exception {
                NYLoadingDialog.dismissLoadingDialog();
                // A resnum of ok, in any letter case, counts as success. Any other resnum
                // dismisses the dialog and shows nothing.
                if(resp.resnum.equalsIgnoreCase("ok")){
                    if(paymethodnum.equals(payMethor[0])){
                        showToast(resp.resmes);
                        payHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MainFragmentPage mainFragmentPage=new MainFragmentPage();
                                activity.goFragment(mainFragmentPage,"mainFragmentPage");
                            }
                        },2000);
                    }else{
                        // Balance payment needs a second request to fetch the paid result, and
                        // navigation happens in that request's callback.
                        getRestMoney();
                    }
                }


            }

            @Override
            public void exception(String errerMsg) {
                NYLoadingDialog.dismissLoadingDialog();
                showToast(errerMsg);
            }
        });
    }


    private void initFamilyPay() {
        // Picking an entry switches the method to family, stores that member's user id as the
        // payer, and swaps the two selection icons.
        ChooseUtils.showFamilyBindList(getActivity(), bindlist,new ChooseUtils.OnSelectPayClass() {
            @Override
            public void selectCallback(BindUser.CusUser cuFamily) {
              payuserid=cuFamily.tcur_userid;
                paymethodnum=payMethor[0];
                im_family_pay.setImageResource(R.mipmap.im_pay_select);
                im_rest_pay.setImageResource(R.mipmap.im_pay_unselect);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_family_pay:
            case R.id.im_family_pay:
                initFamilyPay();
                break;
            case R.id.tv_rest_pay:
            case R.id.im_rest_pay:
                paymethodnum=payMethor[1];
                // Clearing the payer means a family member chosen earlier is not sent along with a
                // balance payment.
                payuserid=null;
                im_family_pay.setImageResource(R.mipmap.im_pay_unselect);
                im_rest_pay.setImageResource(R.mipmap.im_pay_select);
                break;
            case R.id.bt_pay_commit:
                if(paymethodnum!=null){
                    addPay();
                }else{
                    showToast("请选择支付方式！");
                }
                break;

        }
    }


    private void getRestMoney() {
        Log.v("balance", "进入getBalancePayResult()");
        NYLoadingDialog.showLoadingDialog(getActivity());
        // Queries with the logged-in user's id from DataUtil.user and the current order id. On
        // success it toasts and navigates to the main page at once, without the delay used in the
        // family branch.
        HttpManager.getOrdersPaidResult(DataUtil.user.tcur_userid, tordid,
                new NYRequestStringAsyncTask.IAsyncTaskCallback<BalanceResultBean>() {
                    @Override
                    public void success(Resp<BalanceResultBean> result) throws Exception {
                        NYLoadingDialog.dismissLoadingDialog();
                        Log.v("balance", result.data.toString());
                        Toast.makeText(activity, "支付成功" + result.resmes,
                                Toast.LENGTH_SHORT).show();
                        //跳转到主页
                        MainFragmentPage mainFragmentPage=new MainFragmentPage();
                        activity.goFragment(mainFragmentPage,"mainFragmentPage");
                    }
                    @Override
                    public void exception(String errerMsg) {
                        NYLoadingDialog.dismissLoadingDialog();
                        Toast.makeText(getActivity(), "异常:" + errerMsg,
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }



    private void getCusUser() {
        NYLoadingDialog.showLoadingDialog(activity);
        HttpManager.getCusUsers(new NYRequestStringAsyncTask.IAsyncTaskCallback<BindUser>() {
            @Override
            public void success(Resp<BindUser> resp) throws Exception {
                NYLoadingDialog.dismissLoadingDialog();
                bindlist=resp.data.recs;
                //将当前用户去掉
                String mUser=DataUtil.userInfo.tcur_userid;
                // Removes the first entry whose user id equals the current user's, so the user
                // cannot pick themselves as family payer. The return stops the loop right after
                // the removal, which avoids walking the shifted indices. For example, ids [A, me,
                // B] become [A, B].
                for (int i = 0; i <bindlist.size() ; i++) {
                      if(bindlist.get(i).tcur_userid.equals(mUser)){
                          bindlist.remove(i);
                          return;
                      }
                }
            }

            @Override
            public void exception(String errerMsg) {
                NYLoadingDialog.dismissLoadingDialog();
                showToast(errerMsg);
            }
        });
    }

}
