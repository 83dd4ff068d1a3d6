/*
 * Lists the user's call contacts in a five-column grid and starts audio or video calls to them.
 * initView asks the server for the friend list. The reply fills frendsList, moves any type-2 entry
 * out into nurse and binds the adapter. When the host activity's kle flag and
 * CommDataUtils.videoCallStr allow it, the reply also opens the call-mode dialog for matching
 * names. Tapping a contact opens the same dialog. Mode 1 calls the chosen contact straight away
 * through AVChatActivity; mode 2, used when a contact has no friend_yunxin_username, first asks
 * the server for the duty doctor. The contact being called passes between these steps through the
 * static DataUtil.callResp06GetFriendListMA.
 */
package com.torlanor.robot.context.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.dorvator.robot.R;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torlanor.robot.MyApp;
import com.torlanor.robot.context.base.BaseFragment;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.http.HttpManager;
import com.torlanor.robot.http.response.Resp;
import com.torlanor.robot.http.response.Resp06GetFriendListMA;
import com.torlanor.robot.http.util.NYRequestStringAsyncTask;
import com.torlanor.robot.nimcomunication.DutyDoctorFragment;
import com.torlanor.robot.utils.CommDataUtils;
import com.torlanor.robot.utils.DataUtil;
import com.torlanor.robot.utils.StyleUtils;
import com.torlanor.robot.videochat.activity.AVChatActivity;
import com.torlanor.robot.view.DialogExitView;
import com.torlanor.robot.view.NYLoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @comment 视频通话
 */
public class VideoChatMainFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.video_grid_chatperson)
    RecyclerView videoChatGrid;
    /**
     * Backs the adapter. It is cleared and refilled on each successful list request, and
     * getItemCount reads its size directly.
     */
    private List<Resp06GetFriendListMA> frendsList = new ArrayList<>();
    /**
     * Holds the last type-2 entry taken out of the reply, since those entries are not shown in the
     * grid.
     */
    private Resp06GetFriendListMA nurse; // 护士

    private DialogExitView mDialogView;

    @Override
    public int getLayout() {
        return R.layout.video_chat_mainlayout;
    }

    @Override
    public void initView() {
        activity.setImBackVisible(View.VISIBLE, true);
        activity.setHomeVisible(View.VISIBLE);
        activity.setBackListener(new MainActivity.BackListener() {
            @Override
            public void onClick(View v) {
                MainFragmentPage mViewPagerFragment = new MainFragmentPage();
                backFragment(VideoChatMainFragment.this, mViewPagerFragment);
            }
        });
        // Five spans in a vertical staggered grid, set before the adapter arrives in the request
        // callback.
        videoChatGrid.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        getFriendListMA(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, not only on first creation, so the status check repeats each time
        // the screen becomes visible again.
        activity.checkUserStatus(activity);  //检测用户状态
    }

    /**
     * 获取视频好友列表
     */
    private void getFriendListMA(final Activity activity) {
        NYLoadingDialog.showLoadingDialog(activity);
        // The request is sent only when DataUtil.user is set. The activity parameter shadows the
        // field and is cast to MainActivity below, so callers must pass a MainActivity.
        if (DataUtil.user != null) {
            HttpManager.netGetFriendListMA(DataUtil.user.tcur_userid, new NYRequestStringAsyncTask.IAsyncTaskCallback<ArrayList<Resp06GetFriendListMA>>() {
                @Override
                public void success(Resp<ArrayList<Resp06GetFriendListMA>> rm) {
                    NYLoadingDialog.dismissLoadingDialog();
                    if (rm != null && rm.data != null) {

                        frendsList.clear();
                        frendsList.addAll(rm.data);
                        // Removes type-2 entries in place; the i-- keeps the index on the element
                        // that slides into the removed slot. Example: for types [1, 2, 1], at i=1
                        // the middle entry is removed, i drops to 0 and then rises to 1, so the
                        // former third entry is still checked. With several type-2 entries, nurse
                        // ends up as the last one.
                        for (int i = 0; i < frendsList.size(); i++) {
                            if (frendsList.get(i).type == 2) {
                                nurse = frendsList.get(i);
                                frendsList.remove(i--);
                            }
                        }
                        FrendVideoChatAdapter frendVideoChatAdapter = new FrendVideoChatAdapter();
                        videoChatGrid.setAdapter(frendVideoChatAdapter);

                        // Only while kle is true and videoCallStr is not equal to "", each
                        // remaining contact whose friend_name occurs anywhere inside
                        // CommDataUtils.videoCallStr opens the mode dialog. A contact with a
                        // friend_yunxin_username is stored and offered mode 1; one without it gets
                        // mode 2, the duty doctor. Matching is a substring test, so a short name
                        // can match inside a longer one.
                        for (int i = 0; i < frendsList.size(); i++) {
                            if (((MainActivity) activity).kle) {
                                if (!CommDataUtils.videoCallStr.equals("")) {
                                    if (CommDataUtils.videoCallStr.contains(frendsList.get(i).friend_name)) {
                                        if (!isEmpty(frendsList.get(i).friend_yunxin_username)) {
                                            DataUtil.callResp06GetFriendListMA = frendsList.get(i);
                                            showChooseDialog(1);
                                        } else {
                                            showChooseDialog(2);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        Toast.makeText(activity, "获取视频好友列表失败！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void exception(String errerMsg) {
                    NYLoadingDialog.dismissLoadingDialog();
                    Toast.makeText(activity, errerMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

    }

    private class FrendVideoChatAdapter extends RecyclerView.Adapter<FrendsVideoChatHolder> {
        @Override
        public FrendsVideoChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FrendsVideoChatHolder(LayoutInflater.from(activity).inflate(R.layout.videochat_frend_listitem, parent, false));
        }

        @Override
        public void onBindViewHolder(final FrendsVideoChatHolder holder, final int position) {
            StyleUtils.setTextBg(activity, holder.itemView, "#DAECF7", "#FFFFFF");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap follows the same rule as the automatic match. A contact with a
                    // friend_yunxin_username is stored in DataUtil.callResp06GetFriendListMA for
                    // mode 1; otherwise mode 2 fetches the duty doctor.
                    if (!isEmpty(frendsList.get(position).friend_yunxin_username)) {
                        DataUtil.callResp06GetFriendListMA = frendsList.get(position);
                        showChooseDialog(1);
                    } else {
                        showChooseDialog(2);
                    }
                }
            });
            String url = "https://api.example/api/Files/GetFile";
            // The avatar request carries the contact's img as the file id, plus the user id from
            // DataUtil.userInfo and the ctlsid from DataUtil.user. Both fields must therefore be
            // set when a cell is bound.
            String params = "?fileid=" + frendsList.get(position).img + "&loginid=" + DataUtil.userInfo.tcur_userid
                    + "&machineid=MA&ctlsid=" + DataUtil.user.ctlsid;
            ImageLoader.getInstance().displayImage(url + params, holder.headView, MyApp.displayOptions);
            holder.tvFrendsName.setText(frendsList.get(position).friend_name);
        }

        @Override
        public int getItemCount() {
            return frendsList.size();
        }
    }

    class FrendsVideoChatHolder extends RecyclerView.ViewHolder {
        ImageView headView;
        TextView tvFrendsName;

        public FrendsVideoChatHolder(View itemView) {
            super(itemView);
            headView = (ImageView) itemView.findViewById(R.id.im_videochat_head);
            tvFrendsName = (TextView) itemView.findViewById(R.id.tv_videochat_name);
        }

    }

    /**
     * Starts AVChatActivity with the account, the contact type, the numeric value of the chosen
     * call type and a fixed last argument of 1, which are the same arguments the mode-1 dialog
     * buttons pass.
     */
    private void callDutyDoctor(int type, String account, AVChatType avtype) {
        //音视频通话
        AVChatActivity.start(getActivity(), account, type, avtype.getValue(), 1);
    }

    /**
     * 获取值班医生
     */
    private void getAVCallDoctorMA(final Activity activity, final AVChatType type) {
        NYLoadingDialog.showLoadingDialog(activity);
        // Stores the server's duty-doctor entry in the shared DataUtil.callResp06GetFriendListMA,
        // then calls it only when doctorworkstatu equals "100". Any other status opens
        // DutyDoctorFragment instead of calling. Both callbacks dismiss the loading dialog, and a
        // reply without data shows a failure toast.
        HttpManager.netGetAVDutyDoctorMA(DataUtil.user.tcur_userid, new NYRequestStringAsyncTask.IAsyncTaskCallback<Resp06GetFriendListMA>() {
            @Override
            public void success(Resp<Resp06GetFriendListMA> rm) {
                NYLoadingDialog.dismissLoadingDialog();
                if (rm != null && rm.data != null) {
                    Resp06GetFriendListMA reps = rm.data;
                    Log.v("AAA_SSS_AAA", reps.toString());
                    DataUtil.callResp06GetFriendListMA = reps;
                    if (reps.doctorworkstatu.equals("100")) {
                        callDutyDoctor(reps.type, reps.friend_yunxin_username, type);
                    } else {
                        DutyDoctorFragment dutyDoctorFragment = new DutyDoctorFragment();
                        goNextFragment(dutyDoctorFragment);
                    }
                } else {
                    Toast.makeText(activity, "获取值班医生失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void exception(String errerMsg) {
                NYLoadingDialog.dismissLoadingDialog();
                Toast.makeText(activity, errerMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 选择通话模式
     */
    public void showChooseDialog(final int personcode) {
        // Builds a two-button dialog in which the left button picks audio and the right button
        // picks video. personcode 1 calls the contact already stored in
        // DataUtil.callResp06GetFriendListMA, so that field must be set before mode 1 is shown.
        // personcode 2 records the chosen type in activity.myType and asks for the duty doctor.
        // Each button first cancels the dialog, and any other code only closes it.
        mDialogView = new DialogExitView(getActivity(), 2);
        mDialogView.show();
        mDialogView.setDialogMessage("请选择模式");
        mDialogView.setDialogLeftButText("语音通话");
        mDialogView.setDialogRightButText("视频通话");
        mDialogView.show();
        mDialogView.setDialogBtClickinterfaceListen(new DialogExitView.DialogBtClickinterfaceListen() {

            @Override
            public void callBack() {

            }

            @Override
            public void DialogOneButton() {

            }

            @Override
            public void DialogLeftBTOnClick() {
                mDialogView.DialgCancel();
                if (personcode == 1) {
                    AVChatActivity.start(getActivity(), DataUtil.callResp06GetFriendListMA.friend_yunxin_username, DataUtil.callResp06GetFriendListMA.type, AVChatType.AUDIO.getValue(), 1);
                } else if (personcode == 2) {
                    activity.myType = AVChatType.AUDIO;
                    getAVCallDoctorMA(getActivity(), AVChatType.AUDIO);
                }
            }

            @Override
            public void DialogRigtBTOnClick() {
                mDialogView.DialgCancel();
                if (personcode == 1) {
                    AVChatActivity.start(getActivity(), DataUtil.callResp06GetFriendListMA.friend_yunxin_username, DataUtil.callResp06GetFriendListMA.type, AVChatType.VIDEO.getValue(), 1);
                } else if (personcode == 2) {
                    activity.myType = AVChatType.VIDEO;
                    getAVCallDoctorMA(getActivity(), AVChatType.VIDEO);
                }
            }
        });
    }

}
