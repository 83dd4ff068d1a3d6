package com.torlanor.robot.context.fragment.todo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.j256.ormlite.dao.Dao;
import com.dorvator.robot.R;
import com.torlanor.robot.context.base.BaseFragment;
import com.torlanor.robot.context.fragment.MainFragmentPage;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.dbhelper.entity.BeanAlarmDateTime;
import com.torlanor.robot.dbhelper.entity.TodoSystem;
import com.torlanor.robot.http.HttpManager;
import com.torlanor.robot.http.response.Resp;
import com.torlanor.robot.http.response.Resp09GetAlarmClockMA;
import com.torlanor.robot.http.util.NYRequestStringAsyncTask;
import com.torlanor.robot.notification.TodoNotificationReceiver;
import com.torlanor.robot.todoclock.AlarmController;
import android.os.Bundle;
import com.torlanor.robot.todoclock.TodoDeleteFragment;
import com.torlanor.robot.todoclock.TodoInfoFragment;
import com.torlanor.robot.todoclock.TodoSaveFragment;
import com.torlanor.robot.todoclock.TodoUtil;
import com.torlanor.robot.utils.DataUtil;
import com.torlanor.robot.utils.SpeechUtil;
import com.torlanor.robot.view.NYLoadingDialog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HealthClockFragment extends BaseFragment implements TodoUtil.IResultHandlerInterface {
    private Dao<TodoSystem, Integer> todoSystemDao;
    /**
     * Gates the handler so the spoken summary and the switch between text and list happen once;
     * later messages are ignored, so a repeated load neither speaks again nor replaces the
     * adapter.
     */
    private boolean isFrist = true;
    private List<TodoSystem> todoSystemList = new ArrayList<>();
    @InjectView(R.id.cy_healthclock)
    RecyclerView healthClockList;
    @InjectView(R.id.tv_clockSummery)
    TextView tv_clockSummery;
    /**
     * The handler is bound to the looper of the thread that builds the fragment. msg.what carries
     * the record count, with 0 selecting the empty branch. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (isFrist) {
                if (msg.what == 0) {
                    SpeechUtil.startSpeech("您暂时没有健康闹钟!", activity);
                    tv_clockSummery.setVisibility(View.VISIBLE);
                    healthClockList.setVisibility(View.GONE);
                    tv_clockSummery.setText("您暂时没有健康闹钟!");
                } else {
                    // With three records, for example, the spoken text states a count of 3 and the
                    // list becomes visible.
                    SpeechUtil.startSpeech("您有" + todoSystemList.size() + "条健康闹钟，请按照闹钟提醒执行。", activity);
                    tv_clockSummery.setVisibility(View.GONE);
                    healthClockList.setVisibility(View.VISIBLE);
                    HealthClockAdapter healthClockAdapter = new HealthClockAdapter();
                    healthClockList.setAdapter(healthClockAdapter);
                }
                isFrist = false;
            }
            return false;
        }
    });
    /**
     * Shared by both loading paths; each path obtains a fresh Message before sending it, so a
     * message already queued is never changed.
     */
    private Message msg;
    private TodoUtil todoUtil;

    @Override
    public int getLayout() {
        return R.layout.health_clock_list;
    }

    @Override
    public void initView() {
        activity.setHomeVisible(View.VISIBLE);
        activity.setImBackVisible(View.VISIBLE, true);
        // Going back replaces this fragment with a new main page.
        activity.setBackListener(new MainActivity.BackListener() {

            @Override
            public void onClick(View v) {
                MainFragmentPage mainFragmentPage = new MainFragmentPage();
                backFragment(HealthClockFragment.this, mainFragmentPage);
            }
        });
        healthClockList.setLayoutManager(new LinearLayoutManager(activity));//必须要设置，否则报异常
        // 本地待办：新建、管理(删除)
        getChView(R.id.tv_todo_add).setOnClickListener(v -> goNextFragment(new TodoSaveFragment()));
        getChView(R.id.tv_todo_manage).setOnClickListener(v -> goNextFragment(new TodoDeleteFragment()));
        // Runs last, so the layout manager is already set when the delayed message attaches the
        // adapter.
        initData();
    }

    private void initData() {
        todoUtil = new TodoUtil(activity);
        getAlarmClockMA();
    }

    /**
     * 闹钟查询
     */
    public void getAlarmClockMA() {
        // Both callbacks dismiss the dialog. On failure no message is sent, so neither the text
        // nor the list is switched and isFrist stays true.
        NYLoadingDialog.showLoadingDialog(activity);
        HttpManager.netGetAlarmClockMA(DataUtil.user.tcur_userid, new NYRequestStringAsyncTask.IAsyncTaskCallback<Resp09GetAlarmClockMA>() {
            @Override
            public void success(Resp<Resp09GetAlarmClockMA> resp) {
                NYLoadingDialog.dismissLoadingDialog();
                // The list is replaced rather than copied, so the adapter reads whatever the
                // response holds; a reply without data or recs is an empty list.
                todoSystemList = resp.data == null || resp.data.recs == null
                        ? new ArrayList<TodoSystem>() : resp.data.recs;
                for (TodoSystem item : todoSystemList) {
                    TodoUtil.prepare(item);
                }
                msg = Message.obtain();
                // The size goes out as msg.what and is handled one second later; zero records
                // gives the spoken "no alarms" text.
                msg.what = todoSystemList.size();
                mHandler.sendMessageDelayed(msg, 1000);
            }

            @Override
            public void exception(String s) {
                NYLoadingDialog.dismissLoadingDialog();
            }
        });
    }

    /**
     * 设置闹钟
     *
     * @param bd 闹钟类
     */
    public void setServiceClock(BeanAlarmDateTime bd) {
        Intent it = new Intent(activity, TodoNotificationReceiver.class);
        it.putExtra("ClockBean", bd);//通过putExtra把闹钟数据传入
        PendingIntent pi = PendingIntent.getBroadcast(activity, bd.todo_id, it, 0);
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP reads bd.dateTime as wall-clock milliseconds since the epoch and wakes the
        // device when it fires.
        am.set(AlarmManager.RTC_WAKEUP, bd.dateTime, pi);

    }

    /**
     * Loads records from the local database instead of the server. A null result or an
     * SQLException gives an empty list. The adapter is attached at once, and the count message
     * follows one second later.
     */
    private void getDataShow() {
        msg = Message.obtain();
        try {
            todoSystemList = todoSystemDao.queryForAll();
            if (todoSystemList == null) {
                todoSystemList = new ArrayList<>();
            }
        } catch (SQLException e) {
            todoSystemList = new ArrayList<>();
            e.printStackTrace();
        }
        // The handler only switches visibility on the first message, so an empty local table still
        // shows the summary text.
        msg.what = todoSystemList.size();
        mHandler.sendMessageDelayed(msg, 1000);
        HealthClockAdapter healthClockAdapter = new HealthClockAdapter();
        healthClockList.setAdapter(healthClockAdapter);
    }

    @Override
    public void hand() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the result-handler callback from AlarmController when the view goes away.
        AlarmController.getInstance(getActivity()).unRegisterIResultHandlerInterface();
    }

    /**
     * Caches the row's title, memo, time and icon views, so binding does no lookups.
     */
    class HealthCloViewHolder extends RecyclerView.ViewHolder {
        TextView tvhealthTitle;
        TextView tvhealthTips;
        TextView tvHealthClockTime;
        ImageView im_clock;

        public HealthCloViewHolder(View itemView) {
            super(itemView);
            tvhealthTitle = (TextView) itemView.findViewById(R.id.tv_todo_type);
            tvhealthTips = (TextView) itemView.findViewById(R.id.tv_clock_tips);
            tvHealthClockTime = (TextView) itemView.findViewById(R.id.tv_clock_time);
            im_clock = (ImageView) itemView.findViewById(R.id.im_clock);
        }
    }

    private class HealthClockAdapter extends RecyclerView.Adapter<HealthCloViewHolder> {

        @Override
        public HealthCloViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself.
            return new HealthCloViewHolder(LayoutInflater.from(activity).inflate(R.layout.health_clock_item, parent, false));
        }

        @Override
        public void onBindViewHolder(HealthCloViewHolder holder, final int position) {
            holder.tvhealthTitle.setText(todoSystemList.get(position).getTitle());
            holder.tvhealthTips.setText(todoSystemList.get(position).getRemmemo());
            holder.tvHealthClockTime.setText(todoSystemList.get(position).getTimes());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TodoInfoFragment todoInfoFragment = new TodoInfoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("todoSystem", todoSystemList.get(position));
                    todoInfoFragment.setArguments(bundle);
                    goNextFragment(todoInfoFragment);
                }
            });
            // The colour code is compared exactly, without a leading '#'. Each of the four known
            // codes picks an icon and tints all three texts with that code prefixed by '#'. Any
            // other value changes neither the icon nor the colours.
            if (todoSystemList.get(position).color.equals("F0C576")) {
                holder.im_clock.setBackgroundResource(R.mipmap.im_lightblue);
                holder.tvhealthTitle.setTextColor(Color.parseColor("#F0C576"));
                holder.tvhealthTips.setTextColor(Color.parseColor("#F0C576"));
                holder.tvHealthClockTime.setTextColor(Color.parseColor("#F0C576"));
            } else if (todoSystemList.get(position).color.equals("B29BE4")) {
                holder.im_clock.setBackgroundResource(R.mipmap.im_pink);
                holder.tvhealthTitle.setTextColor(Color.parseColor("#B29BE4"));
                holder.tvhealthTips.setTextColor(Color.parseColor("#B29BE4"));
                holder.tvHealthClockTime.setTextColor(Color.parseColor("#B29BE4"));
            } else if (todoSystemList.get(position).color.equals("9FC47A")) {
                holder.im_clock.setBackgroundResource(R.mipmap.im_light_green);
                holder.tvhealthTitle.setTextColor(Color.parseColor("#9FC47A"));
                holder.tvhealthTips.setTextColor(Color.parseColor("#9FC47A"));
                holder.tvHealthClockTime.setTextColor(Color.parseColor("#9FC47A"));
            } else if (todoSystemList.get(position).color.equals("C3B33B")) {
                holder.im_clock.setBackgroundResource(R.mipmap.im_deepgreen);
                holder.tvhealthTitle.setTextColor(Color.parseColor("#C3B33B"));
                holder.tvhealthTips.setTextColor(Color.parseColor("#C3B33B"));
                holder.tvHealthClockTime.setTextColor(Color.parseColor("#C3B33B"));
            }
        }

        @Override
        public int getItemCount() {
            // The row count follows whatever list the field currently holds.
            return todoSystemList.size();
        }

    }
}
