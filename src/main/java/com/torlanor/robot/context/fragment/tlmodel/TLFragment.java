/*
 * Shows a voice question screen: a list of example questions, an animated image and, when
 * MainActivity.kle is set, a receiver. The receiver passes the "tlcontent" text of each
 * "KLE_TL_TL" broadcast to KLEManager.doSemantic and broadcasts the answer back to be read aloud.
 * initView sets up navigation and the animation. initData then fills the list and, in kle mode,
 * sets kleState to "on", broadcasts the speak switch off and registers the receiver. In kle mode
 * onDestroyView reverses this: it broadcasts the switch back on, sets kleState to "off" and
 * unregisters the receiver; otherwise it calls activity.stopTalk. Every command to the speech side
 * is a "KLE_IN" broadcast whose Bundle "type" picks the action.
 */
package com.torlanor.robot.context.fragment.tlmodel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.dorvator.robot.R;
import com.galrivex.tuling.KLEManager;
import com.brabevio.sdksemantics.function.callback.SemanticClientListener;
import com.torlanor.robot.context.base.BaseFragment;
import com.torlanor.robot.context.main.MainActivity;

public class TLFragment extends BaseFragment{

    @InjectView(R.id.rv_talk_tips)
    RecyclerView rv_talk_tips;
    @InjectView(R.id.im_talk_ex)
    ImageView im_talk_ex;

    /**
     * Tip texts, one per row. The length of this array sets getItemCount, so imTlTips needs at
     * least as many entries, or onBindViewHolder throws ArrayIndexOutOfBoundsException.
     */
    private String[] strTips = new String[]{"您可以这样说","糖尿病是怎么发生的？","糖尿病病人为什么会多尿多饮？","什么是低血糖反应？","肝脏和肾脏在血糖调节中的作用如何？","血糖正常值是多少？"
            ,"糖尿病病人饮食有什么注意事项？","糖尿病有哪些并发症？","糖尿病要终身吃药么？"
            , "盐酸二甲双胍片有什么作用?"};

    /**
     * Icons by row position. Entry 0 has its own image, and rows 1 to 9 cycle through four
     * question icons.
     */
    private int[] imTlTips = new int[]{R.mipmap.im_smtone,R.mipmap.im_quest1,R.mipmap.im_quest2,R.mipmap.im_quest3,R.mipmap.im_quest4
            ,R.mipmap.im_quest1,R.mipmap.im_quest2,R.mipmap.im_quest3,R.mipmap.im_quest4
            , R.mipmap.im_quest1};

    private AnimationDrawable animationDrawable;
    private KleTlReceiver kleTlReceiver;

    @Override
    public int getLayout() {
        return R.layout.tl_fragment_layout;
    }

    @Override
    public void initView() {
        activity.setHomeVisible(View.VISIBLE);
        activity.setImBackVisible(View.VISIBLE, true);
        activity.setBackListener(new MainActivity.BackListener() {
            @Override
            public void onClick(View v) {

                // Back pops the latest back-stack entry and does not create a new fragment.
                activity.fragmentManager.popBackStack();
            }
        });

        // The image's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException; start begins its frame sequence.
        animationDrawable = (AnimationDrawable) im_talk_ex.getDrawable();
        animationDrawable.start();
        initData();


    }

    private void initData() {
        rv_talk_tips.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        rv_talk_tips.setAdapter(new TLTipsAdapter());
        // Only in kle mode is the speak switch turned off, with actionCode 0, and the receiver
        // registered. onDestroyView undoes both under the same flag.
        if (MainActivity.kle) {
            MainActivity.kleState = "on";
            stopKle();
            rigisterKleReceiver();
        }
    }

    /**
     * The receiver is kept for this visit and unregistered in onDestroyView.
     */
    private void rigisterKleReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("KLE_TL_TL");
        kleTlReceiver = new KleTlReceiver();
        activity.registerReceiver(kleTlReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The branch follows MainActivity.kle as it stands now, so it mirrors initData only while
        // the flag stays the same between the two calls.
        if (!MainActivity.kle) {
            activity.stopTalk();
        } else {
            //重新打开 KLE 语音开关
            Intent intentStartKle = new Intent();
            // actionCode 1 turns the speak switch back on, matching the 0 that stopKle sent from
            // initData.
            intentStartKle.setAction("KLE_IN");
            Bundle bundle = new Bundle();
            bundle.putString("type", "speakSwitch");
            bundle.putInt("actionCode", 1);
            intentStartKle.putExtras(bundle);
            activity.sendBroadcast(intentStartKle);
            MainActivity.kleState = "off";
            // The null check skips unregistering when nothing was registered. Clearing the field
            // stops a later call from unregistering twice, which would throw
            // IllegalArgumentException.
            if (kleTlReceiver != null) {
                activity.unregisterReceiver(kleTlReceiver);
                kleTlReceiver = null;
            }
        }
    }

    private void startKle() {
        Intent intentStartKle = new Intent();
        intentStartKle.setAction("KLE_IN");
        Bundle bundle = new Bundle();
        bundle.putString("type", "speakSwitch");
        bundle.putInt("actionCode", 1);
        intentStartKle.putExtras(bundle);
        activity.sendBroadcast(intentStartKle);
    }

    /**
     * Broadcasts the speak-switch command with actionCode 0, the value initData sends on entry in
     * kle mode.
     */
    private void stopKle() {
        Intent intentStopKle = new Intent();
        intentStopKle.setAction("KLE_IN");
        Bundle bundle = new Bundle();
        bundle.putString("type", "speakSwitch");
        bundle.putInt("actionCode", 0);
        intentStopKle.putExtras(bundle);
        activity.sendBroadcast(intentStopKle);
    }

    /**
     * Sends the text to be spoken as a "kleTTS" command in the "speak" extra.
     */
    private void startKleVoice(String speakString) {
        //执行机器朗读
        Intent kleVoice = new Intent();
        kleVoice.setAction("KLE_IN");
        Bundle mbundle = new Bundle();
        mbundle.putString("type", "kleTTS");
        mbundle.putString("speak", speakString);
        kleVoice.putExtras(mbundle);
        activity.sendBroadcast(kleVoice);

        Log.i("speakStr", speakString);
    }


    class TLTipsAdapter extends RecyclerView.Adapter<TLViewHolder>{

        @Override
        public TLViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TLViewHolder(LayoutInflater.from(activity).inflate(R.layout.tl_fragment_item,parent,false));
        }

        @Override
        public void onBindViewHolder(TLViewHolder holder, int position) {


            // Each of the ten positions has a fixed text color. A position beyond 9 matches no
            // branch and keeps whatever color the recycled holder last had.
            if (position == 0) {
                holder.tvTipsLeft.setTextColor(Color.parseColor("#7F9869"));

            } else if (position == 1) {
                holder.tvTipsLeft.setTextColor(Color.parseColor("#85AFC7"));


            } else if (position == 2) {
                holder.tvTipsLeft.setTextColor(Color.parseColor("#8ED1DB"));


            } else if (position == 3) {
                holder.tvTipsLeft.setTextColor(Color.parseColor("#92B5A3"));

            } else if (position == 4) {
                holder.tvTipsLeft.setTextColor(Color.parseColor("#DFA8B9"));

            } else if (position == 5) {
                holder.tvTipsLeft.setTextColor(Color.parseColor("#83B9D6"));


            } else if (position == 6) {
                holder.tvTipsLeft.setTextColor(Color.parseColor("#8ED1DB"));


            } else if (position == 7) {
                holder.tvTipsLeft.setTextColor(Color.parseColor("#92B5A3"));


            } else if (position == 8) {
                holder.tvTipsLeft.setTextColor(Color.parseColor("#DFA8B9"));

            } else if (position == 9) {
                holder.tvTipsLeft.setTextColor(Color.parseColor("#83B9D6"));

            }

            holder.tvTipsLeft.setText(strTips[position]);
            holder.imTipsLeft.setImageResource(imTlTips[position]);

        }

        @Override
        public int getItemCount() {
            return strTips.length;
        }
    }

    private class TLViewHolder extends RecyclerView.ViewHolder{

        ImageView imTipsLeft;
        TextView tvTipsLeft;

        public TLViewHolder(View itemView) {
            super(itemView);
            imTipsLeft = (ImageView) itemView.findViewById(R.id.im_tl_tips);
            tvTipsLeft = (TextView) itemView.findViewById(R.id.tv_tl_tips);
        }
    }

    class KleTlReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "tlcontent" extra becomes an empty string, which is still sent to
            // doSemantic.
            String tlcontent = intent.getExtras().getString("tlcontent", "");

            Log.i("kleReceive", "sss");

            // The reply comes through the listener. An error is shown as a long toast. On success,
            // KLEManager.getResult extracts the text, and startKleVoice broadcasts it to be read
            // aloud.
            KLEManager.doSemantic(activity, tlcontent, new SemanticClientListener() {
                @Override
                public void onErrorMessage(String error) {
                    Toast.makeText(activity, error, Toast.LENGTH_LONG).show();

                    Log.i("doSemantic", error);
                }

                @Override
                public void onSuccessMessage(String result) {

                    String strResult = KLEManager.getResult(result);
                    Log.i("startKleVoice", strResult);
                    startKleVoice(strResult);
                    Log.d("tulingBack", "onSuccessMessage: " + result);

                }
            });
        }
    }
}
