/*
 * Supplies list rows for friend entries, each showing a name, a relation line and an avatar. Rows
 * are recycled: the viewHolder is kept in the view's tag, so findViewById runs only once per
 * inflated row. Blank text fields become empty labels, and a blank image id falls back to the
 * default avatar. Otherwise the avatar is fetched asynchronously through a file URL built from the
 * current session ids.
 */
package com.torlanor.robot.nimcomunication;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvator.robot.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torlanor.robot.MyApp;
import com.torlanor.robot.http.response.Resp06GetFriendListMA;
import com.torlanor.robot.utils.DataUtil;
import com.torlanor.robot.view.RoundImageView;

import java.util.List;

/**
 * Holds the list reference it was given, so getCount and getView reflect that list's current
 * contents.
 */
public class VideoAdapter extends BaseAdapter {
	private Context mContext;
	private List<Resp06GetFriendListMA> list;
	public VideoAdapter(Context context,List<Resp06GetFriendListMA> list) {
		this.mContext=context;
		this.list=list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id; entries have no stable id of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater=LayoutInflater.from(mContext);
		viewHolder mviewHolder;
		if(null==convertView){
			// Inflated with no parent, so the row's layout params are left to the list that adds
			// it.
			convertView=inflater.inflate(R.layout.adapter_user_list_view, null);
			mviewHolder=new viewHolder();
			mviewHolder.img_head=(RoundImageView) convertView.findViewById(R.id.img_head);
			mviewHolder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			mviewHolder.tv_job=(TextView) convertView.findViewById(R.id.tv_job);
			convertView.setTag(mviewHolder);
		}else{
			mviewHolder=(viewHolder) convertView.getTag();
		}
		// Every field is rewritten on each call, including blanks, so a recycled row never keeps
		// the previous entry's text or image.
		Resp06GetFriendListMA thisFriend=list.get(position);
		if(isEmpty(thisFriend.friend_name)){
			mviewHolder.tv_name.setText("");
		}else{
			mviewHolder.tv_name.setText(thisFriend.friend_name);
		}
		if(isEmpty(thisFriend.relation)){
			mviewHolder.tv_job.setText("");
		}else{
			mviewHolder.tv_job.setText(thisFriend.relation);
		}
		// Empty or null image ids show avatar_def. Otherwise the URL carries fileid, the logged-in
		// user id, machineid MA and ctlsid, and is loaded with the app's shared display options.
		if(isEmpty(thisFriend.img)){
			mviewHolder.img_head.setImageResource(R.drawable.avatar_def);
		}else{
			String strUrl="https://txhapi.example/api/Files/GetFile";
			strUrl+="?fileid="+thisFriend.img+"&loginid="+DataUtil.userInfo.tcur_userid+"&machineid=MA&ctlsid="+DataUtil.user.ctlsid;
			ImageLoader.getInstance().displayImage(strUrl, mviewHolder.img_head, MyApp.displayOptions);
		}
		return convertView;
	}
	
	private boolean isEmpty(String str){
		return TextUtils.isEmpty(str);
	}
	
	
	/**
	 * Caches a row's three child views so getView can rebind them without searching the layout
	 * again.
	 */
	class viewHolder{
		RoundImageView img_head;
		TextView tv_name,tv_job;
	}

}
