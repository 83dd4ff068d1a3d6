/*
 * Records a video and sends it as a peer-to-peer video message through the NIM SDK, showing upload
 * progress until the transfer completes and then leaving the screen. The start button toggles
 * recording, and stopping it (or the recorder's own finish callback) posts message 0 to mhandler,
 * which asks the user to submit or re-record. Submitting builds and sends the message, keeps its
 * uuid in sentUuid and registers this fragment as an attachment-progress observer. onEvent drops
 * progress for other messages, feeds the dialog and, once transferred equals total, unregisters
 * itself and pops the back stack. initView must run before any click, because it creates the
 * upload dialog, the fragment manager and the target account.
 */
package com.torlanor.robot.nimcomunication;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorvator.robot.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.torlanor.robot.context.base.BaseFragment;
import com.torlanor.robot.view.CustomProgressView;
import com.torlanor.robot.view.MovieRecorderView;

/**
 * Implements Observer so that the fragment itself can be registered for and removed from NIM
 * attachment-progress events.
 */
public class VideoRecordFragment extends BaseFragment implements Observer<AttachmentProgress> {

    /**
     * The initial value is overwritten in initView by the "account" fragment argument, which is
     * used as the recipient of the video message.
     */
    private String account = "1000000000001";
    private MovieRecorderView movieRV;
    private TextView startBtn;
    private FragmentManager fm;
    private UploadDialog mUploadDialog;
    // The message whose upload this screen waits for.
    private String sentUuid;
    /**
     * Wraps a modal AlertDialog holding a CustomProgressView; one instance is created per view in
     * initView and is reused for every submit.
     */
    class UploadDialog{
        private AlertDialog.Builder builder;
        private AlertDialog mDialog;
        private CustomProgressView customProgressView;
        /**
         * The AlertDialog.Builder constructor that takes a theme id exists only from API 11, which
         * this annotation declares.
         */
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public UploadDialog(Context context) {
            builder = new AlertDialog.Builder(context, R.style.uploadDialog);
            View v = LayoutInflater.from(context).inflate(R.layout.dialog_upload_progress, null);
            customProgressView = (CustomProgressView) v.findViewById(R.id.progress);
            builder.setView(v);
            mDialog = builder.create();
            // Touching outside the dialog cannot close it, so it stays up until dismissLoading is
            // called.
            mDialog.setCanceledOnTouchOutside(false);

        }

        public void showDialog(){
            if(mDialog!=null)
            mDialog.show();
        }

        /**
         * Passes the transferred and total counts unchanged to the progress view.
         */
        public void updateUiProgress(long cur,long total){
            customProgressView.invalidateCurrent(cur,total);
        }
        public void dismissLoading(){
            if(mDialog!=null)
               mDialog.dismiss();
        }
    }
    @Override
    public void onDestroyView() {
        // The recorder is stopped before the view hierarchy is torn down, so recording does not
        // outlive the screen.
        movieRV.stop();
        super.onDestroyView();
    }

    @Override
    public void onEvent(AttachmentProgress attachmentProgress) {
        // Progress events for every attachment transfer reach this observer. Before the first
        // submit sentUuid is null, so no event matches.
        if (!attachmentProgress.getUuid().equals(sentUuid)) {
            return;
        }
        mUploadDialog.updateUiProgress(attachmentProgress.getTransferred(), attachmentProgress.getTotal());
        // Completion means the byte counts are equal, for example 5242880 of 5242880. Any event
        // short of that only updates the bar.
        if (attachmentProgress.getTransferred() == attachmentProgress.getTotal()) {
            mUploadDialog.dismissLoading();
            // Unregistering before popBackStack stops later progress events from reaching a
            // fragment that is leaving.
            NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(this, false);
            this.showToast("视频消息发送成功");
            fm.popBackStack();
        }
    }

    /**
     * Built with a Callback on the looper of the thread that constructs the fragment, and handles
     * only what == 0.
     */
    private Handler mhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 0 arrives both from a manual stop and from the recorder's finish callback.
            if (msg.what == 0) {
                startBtn.setBackgroundResource(R.drawable.nim_video_capture_start_btn);

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("录制完成");
                builder.setNegativeButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The recorded file, its duration and its dimensions are all read from the
                        // recorder view at the moment of submit.
                        IMMessage message = MessageBuilder.createVideoMessage(account, SessionTypeEnum.P2P, movieRV.getRecordFile(),
                                movieRV.getDuration(), movieRV.getmWidth(), movieRV.getmHeight(), null);
                        // The uuid is stored before sending, so progress events for this message
                        // can be matched in onEvent.
                        sentUuid = message.getUuid();
                        NIMClient.getService(MsgService.class).sendMessage(message, true);
                        mUploadDialog.showDialog();
                        // Registered on each submit; onEvent unregisters it once the upload is complete.
                        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(VideoRecordFragment.this, true);
                        // The first status change of any message dismisses the upload dialog; the
                        // observer then unregisters itself.
                        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(new Observer<IMMessage>() {
                            @Override
                            public void onEvent(IMMessage imMessage) {
                                mUploadDialog.dismissLoading();
                                NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(this, false);
                            }
                        } , true);
                    }
                });
                builder.setPositiveButton("重录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Re-recording only deletes the file and closes the prompt; a new
                        // recording starts when the start button is pressed again.
                        movieRV.getRecordFile().delete();
                        dialog.dismiss();
                    }
                });
                Dialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
            // Returning false lets the Handler's own handleMessage also run, and the default
            // implementation does nothing.
            return false;
        }
    });
    @Override
    public int getLayout() {
        return R.layout.fragment_videorecord;
    }

    @Override
    public void initView() {
        mUploadDialog= new UploadDialog(getContext());
        fm = getActivity().getSupportFragmentManager();
        startBtn = (TextView) getChView(R.id.start_btn);
        movieRV = (MovieRecorderView) getChView(R.id.moive_rv);
        // Requires that the fragment was created with an arguments bundle; otherwise getArguments
        // returns null here.
        account = getArguments().getString("account");
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recorder's isRecord flag decides the branch, so the same button both starts
                // and stops a recording.
                if (movieRV.isRecord) {
                    movieRV.stop();
                    mhandler.sendEmptyMessage(0);
                    startBtn.setBackgroundResource(R.drawable.nim_video_capture_start_btn);
                } else {
                    startBtn.setBackgroundResource(R.drawable.nim_video_capture_stop_btn);
                    movieRV.record(new MovieRecorderView.OnRecordFinishListener() {
                        @Override
                        public void onRecordFinish() {
                            //录制铺满
                            mhandler.sendEmptyMessage(0);
                        }
                    });
                }

            }

        });
    }
}
