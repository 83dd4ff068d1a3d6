/*
 * Shows the current user's consignee addresses and hands the tapped one back to the order screen.
 * initView sets up the toolbar and back action, then calls getCusAddr, which requests the first
 * page of ten addresses. On success the list is stored, and an adapter and a vertical layout
 * manager are attached. Tapping a row marks it, copies its name, phone, id and full address into
 * static fields of ComitProductOrderFragment, and schedules a back-stack pop through mHandler,
 * which onDestroyView clears.
 */
package com.torlanor.robot.context.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorvator.robot.R;
import com.torlanor.robot.context.base.BaseFragment;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.http.HttpManager;
import com.torlanor.robot.http.response.Resp;
import com.torlanor.robot.http.response.entity.VAPI_GetConsigneeList;
import com.torlanor.robot.http.util.NYRequestStringAsyncTask;
import com.torlanor.robot.utils.DataUtil;
import com.torlanor.robot.view.DrawRightView;
import com.torlanor.robot.view.NYLoadingDialog;

import java.util.HashMap;
import java.util.List;

public class ChooseAddrFragment extends BaseFragment{

    @InjectView(R.id.rv_addrchoose)
    RecyclerView rv_addrchoose;

    /**
     * This handler holds only the delayed back-stack pop, so clearing all of its callbacks cancels
     * exactly that pop.
     */
    private Handler mHandler = new Handler();
    /**
     * Null until the request succeeds; the adapter is created only after this field is assigned.
     */
    private List<VAPI_GetConsigneeList.GetConsigneeBean> mAddrList;

    @Override
    public int getLayout() {
        return R.layout.choose_addr_layout;
    }

    @Override
    public void initView() {
        activity.setHomeVisible(View.VISIBLE);
        activity.setImBackVisible(View.VISIBLE, true);
        activity.setBackListener(new MainActivity.BackListener() {
            @Override
            public void onClick(View v) {
                // The back button opens a new ComitProductOrderFragment, while choosing a row pops
                // the back stack instead.
                ComitProductOrderFragment comitProductOrderFragment = new ComitProductOrderFragment();
                backFragment(ChooseAddrFragment.this, comitProductOrderFragment);
            }
        });
        getCusAddr();
    }

    private void getCusAddr() {

        NYLoadingDialog.showLoadingDialog(activity);
        HashMap<String,Object> params = new HashMap<String, Object>();
        // Only page 1 with a page size of 10 is requested, and nothing in this class asks for
        // later pages.
        params.put("curpage", "1");
        params.put("pagesize", "10");
        // Reads the user id from the shared DataUtil.user, which must already be set when this
        // screen opens.
        params.put("userid", DataUtil.user.tcur_userid);

        HttpManager.getCusAddr(params, new NYRequestStringAsyncTask.IAsyncTaskCallback<VAPI_GetConsigneeList>() {
            @Override
            public void success(Resp<VAPI_GetConsigneeList> model) throws Exception {
                NYLoadingDialog.dismissLoadingDialog();
                // An empty list still gets its (empty) adapter.
                VAPI_GetConsigneeList.GetConsigneeBean bean = model.data.recs.isEmpty() ? null : model.data.recs.get(0);
                mAddrList = model.data.recs;

                rv_addrchoose.setAdapter(new ChooseAddrAdapter());
                // A vertical, non-reversed linear layout manager; RecyclerView accepts it even
                // though it is set after the adapter.
                rv_addrchoose.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            }

            @Override
            public void exception(String errerMsg) {
                NYLoadingDialog.dismissLoadingDialog();
                // Failure only shows a toast, and the list is left without an adapter.
                showToast(errerMsg);
            }
        });


    }

    public class ChooseAddrAdapter extends RecyclerView.Adapter<ChooseAddrVH>{


        @Override
        public ChooseAddrVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChooseAddrVH(LayoutInflater.from(activity).inflate(R.layout.choose_addr_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final ChooseAddrVH holder, final int position) {
                holder.tvName.setText(mAddrList.get(position).cons_contactername);
                holder.tvPhoneNum.setText(mAddrList.get(position).cons_mobilephone);
                // The shown address is the area followed directly by the street address with no
                // separator, and the same string goes to shAddr.
                holder.tvAddr.setText(mAddrList.get(position).area + mAddrList.get(position).cons_address);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The marker view is looked up on the first tap rather than in the holder
                        // constructor, and is then made visible.
                        holder.drawRightView = (DrawRightView) holder.itemView.findViewById(R.id.dr_view);
                        holder.drawRightView.setVisibility(View.VISIBLE);
                        // These static fields carry the choice to the order screen, and they keep
                        // their values after this fragment is gone.
                        ComitProductOrderFragment.shName = mAddrList.get(position).cons_contactername;
                        ComitProductOrderFragment.shPhone = mAddrList.get(position).cons_mobilephone;
                        ComitProductOrderFragment.consid = mAddrList.get(position).cons_id;
                        ComitProductOrderFragment.shAddr = mAddrList.get(position).area + mAddrList.get(position).cons_address;
                        // Pops back after three seconds, once however often a row is tapped; leaving
                        // the screen first cancels it (onDestroyView).
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.fragmentManager.popBackStack();
                            }
                        }, 3000);
                    }
                });
        }

        @Override
        public int getItemCount() {
            return mAddrList.size();
        }
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending callback and message on this handler.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    class ChooseAddrVH extends RecyclerView.ViewHolder{

        TextView tvName;
        TextView tvPhoneNum;
        TextView tvAddr;
        /**
         * Not set in the constructor; this stays null until the row is tapped.
         */
        DrawRightView drawRightView;

        public ChooseAddrVH(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPhoneNum = (TextView) itemView.findViewById(R.id.tv_phonenum);
            tvAddr = (TextView) itemView.findViewById(R.id.tv_addr);
        }
    }
}
