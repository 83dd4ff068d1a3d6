/*
 * Lists health services as image tiles in a four-column grid and opens a detail page for the one
 * tapped. initView sets up navigation and the grid, then requests the first page of up to ten
 * services. On success the returned records go into mServiceDataList and a new ServiceAdapter is
 * attached. The adapter reads that field for its count, images and click data. Tapping a tile
 * passes that service's number and name to AddServiceDetailFragment.
 */
package com.torlanor.robot.context.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.InjectView;

import com.dorvator.robot.R;
import com.torlanor.robot.context.base.BaseFragment;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.http.HttpManager;
import com.torlanor.robot.http.response.Resp;
import com.torlanor.robot.http.response.entity.GetServiceListBean;
import com.torlanor.robot.http.util.NYRequestStringAsyncTask;
import com.torlanor.robot.view.NYLoadingDialog;

import java.util.HashMap;
import java.util.List;

public class HealthServiceMoreFragment extends BaseFragment {
	@InjectView(R.id.recyview_service) RecyclerView recyviewService;

	/**
	 * Page number sent with the list request; it stays 1 in the code here, so only the first page
	 * is fetched.
	 */
	private String curpage = "1";
	/**
	 * Set only by a successful list reply and indexed by ServiceAdapter by row position.
	 */
	List<GetServiceListBean.ServiceBean> mServiceDataList;

	@Override
	public int getLayout() {
		return R.layout.healthservice_listlayout;
	}

	@Override
	public void initView() {
		activity.setHomeVisible(View.VISIBLE);
		activity.setImBackVisible(View.VISIBLE, true);
		// Back goes to a new MainFragmentPage through backFragment.
		activity.setBackListener(new MainActivity.BackListener() {

			@Override
			public void onClick(View v) {
				MainFragmentPage mainFragmentPage = new MainFragmentPage();
				backFragment(HealthServiceMoreFragment.this,mainFragmentPage);
			}
		});
		recyviewService.setLayoutManager(new StaggeredGridLayoutManager(4,
				StaggeredGridLayoutManager.VERTICAL));
		activity.setHomeVisible(View.VISIBLE);
		initData();
	}

	private void initData() {

		getServiceList();
	}

	private void getServiceList() {
		NYLoadingDialog.showLoadingDialog(activity);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("curpage", curpage);
		params.put("pagesize", "10");
		// prodlevel is sent as an empty string.
		params.put("prodlevel", "");

		HttpManager.GetServiceList(params, new NYRequestStringAsyncTask.IAsyncTaskCallback<GetServiceListBean>() {
			
			@Override
			public void success(Resp<GetServiceListBean> resp) throws Exception {
				
				NYLoadingDialog.dismissLoadingDialog();
				// The list must be stored before setAdapter, because the adapter reads
				// mServiceDataList for its item count once it is attached.
				mServiceDataList = resp.data.recs;
				
				ServiceAdapter serviceAdapter = new ServiceAdapter();
				recyviewService.setAdapter(serviceAdapter);
				
			}
			
			@Override
			public void exception(String errerMsg) {
				
				// On failure only the dialog closes; no adapter is attached and no message is
				// shown.
				NYLoadingDialog.dismissLoadingDialog();
				
			}
		});
		

	}
	class ServiceViewHolder extends RecyclerView.ViewHolder {

		ImageView imTitle;

		public ServiceViewHolder(View itemView) {
			super(itemView);
			imTitle = (ImageView) itemView.findViewById(R.id.im_title);

		}
	}

	public class ServiceAdapter extends RecyclerView.Adapter<ServiceViewHolder> {

		public ServiceAdapter() {

		}

		@Override
		public ServiceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			return new ServiceViewHolder(
					LayoutInflater.from(activity).inflate(
							R.layout.servicelist_itemlayout, viewGroup, false));
		}

		@Override
		public void onBindViewHolder(ServiceViewHolder viewHolder, final int position) {
			// Loads the service's logo into the tile through the activity's image helper.
			activity.showImage(mServiceDataList.get(position).prod_logoid, viewHolder.imTitle);
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("prodnum", mServiceDataList.get(position).prod_num);
					bundle.putString("prodname", mServiceDataList.get(position).prod_name);
					AddServiceDetailFragment addServiceDetailFragment = new AddServiceDetailFragment();
					addServiceDetailFragment.setArguments(bundle);
					goNextFragment(addServiceDetailFragment);
				}
			});
		}

		@Override
		public int getItemCount() {
			return mServiceDataList.size();
		}
	}
}
