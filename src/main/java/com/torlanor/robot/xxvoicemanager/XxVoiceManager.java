/*
 * Starts and binds two voice services and maps text strings to in-app page navigation. initXxVoice
 * registers the given context with EventBus, starts XXVoiceService and binds VoiceService; when
 * the binding connects, mConnect stores the service, sets mBind and immediately calls
 * recognize(true). recognize forwards to the bound service only while mBind is true. dealWithVoice
 * checks a string against keyword groups in a fixed order; for the first group that matches, it
 * either broadcasts a SHOW_TXH_PAGE intent carrying a PAGE_ACTION code when
 * MainActivity.isMainActive is set, or stores that code in MainActivity.intentAction and starts
 * MainActivity. Each initXxVoice call has to be balanced by one stopXxVoice call.
 */
package com.torlanor.robot.xxvoicemanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.utils.CommDataUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no static state of its own, but dealWithVoice reads and writes static fields of
 * MainActivity and CommDataUtils. Several instances would therefore share that navigation state
 * even though each keeps its own binding.
 */
public class XxVoiceManager {

    /**
     * Log tag used by every Log.d call in this class and in the connection callbacks.
     */
    private String TAG = "XxVoiceManager";

    /**
     * The single context this manager uses for everything. It is the EventBus subscriber, the
     * caller of startService, bindService and unbindService, the parent of every Toast, the sender
     * of every broadcast and the starter of MainActivity.
     */
    private Context context;

    /**
     * Written only inside recognize(), and only when the service is bound. A call made while
     * unbound leaves the previous value in place.
     */
    public boolean isAutoStartRecognize;

    /**
     * Stays null until onServiceConnected runs, which happens some time after initXxVoice returns.
     * The connection callbacks never clear it, so after a disconnect it still points at the old
     * service; mBind is the flag that guards its use.
     */
    public VoiceService mService;

    /**
     * Set to true in onServiceConnected and to false in onServiceDisconnected. recognize() tests
     * it before it dereferences mService.
     */
    public boolean mBind;

    /**
     * Only stores the context. Nothing is registered, started or bound until initXxVoice() is
     * called.
     */
    public XxVoiceManager(Context context){

        this.context = context;
    }

    /**
     * Registers the context, not this manager, as the EventBus subscriber, so the context must
     * declare subscriber methods. Every call must be paired with stopXxVoice(), because EventBus
     * rejects registering the same subscriber twice.
     */
    public void initXxVoice() {
        EventBus.getDefault().register(context);
        // XXVoiceService is started; VoiceService is bound through mConnect, which fills in mService.
        Intent i = new Intent(context, XXVoiceService.class);
        // A started service keeps running on its own, independent of the binding below. That is
        // why stopXxVoice can unbind without stopping XXVoiceService.
        context.startService(i);
        // BIND_AUTO_CREATE creates VoiceService if it is not already running. The result arrives
        // asynchronously through mConnect, so mService is still null and mBind still false when
        // this method returns. A recognize() call made right after initXxVoice is therefore
        // silently ignored, unless the connection has already completed.
        context.bindService(new Intent(context, VoiceService.class), mConnect, Context.BIND_AUTO_CREATE);
    }

    /**
     * Undoes the registration and the binding made in initXxVoice(). The started service is left running.
     */
    public void stopXxVoice() {
        Log.d(TAG, "unbindService()");
        // Unregisters the same context object that initXxVoice registered, so the subscriber
        // identity matches.
        EventBus.getDefault().unregister(context);
        // Android throws IllegalArgumentException from unbindService if this connection is not
        // currently bound. Calling stopXxVoice without a matching earlier initXxVoice, or calling
        // it twice, therefore fails here, after EventBus has already unregistered.
        context.unbindService(mConnect);
    }

    /**
     * 开始命令语音识别
     *
     * @param autoStart 保存到 isAutoStartRecognize
     */
    public void recognize(boolean autoStart) {
        Log.d(TAG, "recognize(),autoStart=" + autoStart);
        // When the connection has not completed or has been lost, the request is dropped with only
        // the log line above. It is not queued and not retried.
        if (mBind) {
            isAutoStartRecognize = autoStart;
            // Runs on the caller's thread and goes directly into the service object, because the
            // binder was cast to a local class in onServiceConnected.
            mService.recognize();
        }
    }

    /**
     * Routes a text string to a page code through one long if/else-if chain, so only the first
     * matching branch runs. A string with no matching keyword does nothing at all, and a null
     * string throws at the first contains call. Every branch follows the same scheme: with
     * MainActivity.isMainActive it sends a SHOW_TXH_PAGE broadcast whose PAGE_ACTION extra names
     * the page. Otherwise it stores the same code in MainActivity.intentAction and starts
     * MainActivity with CLEAR_TOP and NEW_TASK. For example, a string that contains both the first
     * greeting phrase and 测量血压 only produces TULINGACTION.
     */
    public void dealWithVoice(String voicestr) {
        // Checked first, so these four phrases win over every later keyword in the same string. It
        // is also the only branch that reads and writes MainActivity.kleState.
        if (voicestr.contains("小唐你好")||voicestr.contains("小唐您好")||voicestr.contains("小糖你好")||voicestr.contains("小糖您好")) {
            Toast.makeText(context,voicestr, Toast.LENGTH_SHORT).show();
            // This is the running-activity path. The page code travels in the broadcast extra, and
            // MainActivity.intentAction is left untouched.
            if(MainActivity.isMainActive){
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "TULINGACTION");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                // On this path two toasts are queued for the same string, the short one above and
                // this long one.
                Toast.makeText(context, voicestr, Toast.LENGTH_LONG).show();
                // intentAction is set even when the start below is skipped because kleState is
                // already "on". In that case the code waits in the static field for whatever reads
                // it next.
                MainActivity.intentAction= "TULINGACTION";
                if(!MainActivity.kleState.equals("on")){
                    Intent intent=new Intent();
                    intent.setClass(context, MainActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is required by Android when startActivity is called
                    // from a context that is not an Activity, such as a service. CLEAR_TOP brings
                    // an existing MainActivity to the front instead of stacking a new one on top
                    // of it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
            // This runs after both paths, so a matching string always leaves kleState as "on". Any
            // later match in this branch while MainActivity is inactive then skips the activity
            // start, until some other code resets kleState.
            MainActivity.kleState="on";
        }
        else if (voicestr.contains("个人资料") || voicestr.contains("我的资料") ) {
            Toast.makeText(context,voicestr, Toast.LENGTH_SHORT).show();
            // From this branch onward, the only difference between branches is the page code and
            // whether a toast is shown. The delivery scheme is the same as in the greeting branch,
            // but kleState is not checked.
            if(MainActivity.isMainActive){
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "PERSON_INFO");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "PERSON_INFO";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if ((voicestr.contains("数据采集") || voicestr.contains("我要测量")) && !voicestr.matches(".*测量(血压|血糖|体脂).*")) {
            Toast.makeText(context,voicestr, Toast.LENGTH_SHORT).show();
            if(MainActivity.isMainActive){
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "BLE_TESTMAIN");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else {
                MainActivity.intentAction = "BLE_TESTMAIN";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("测量血压")) {
            Toast.makeText(context,voicestr, Toast.LENGTH_SHORT).show();
            if(MainActivity.isMainActive){
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "BLE_TEST_BP");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "BLE_TEST_BP";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("测量血糖")) {
            Toast.makeText(context,voicestr, Toast.LENGTH_SHORT).show();
            if(MainActivity.isMainActive){
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "BLE_TEST_BSG");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "BLE_TEST_BSG";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("测量体脂")) {
            Toast.makeText(context,voicestr, Toast.LENGTH_SHORT).show();
            if(MainActivity.isMainActive){
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "BLE_TEST_TZ");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "BLE_TEST_TZ";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("血压数据")) {
            // The four data-view branches show no toast. Only the navigation is performed.
            if(MainActivity.isMainActive){
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "BP_DATA");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "BP_DATA";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("血糖数据")) {
            if(MainActivity.isMainActive){
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "BSG_DATA");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "BSG_DATA";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("体脂数据")) {
            if(MainActivity.isMainActive){
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "TZ_DATA");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "TZ_DATA";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("运动数据")) {
            if(MainActivity.isMainActive){
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "SP_DATA");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "SP_DATA";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("健康闹钟")||voicestr.contains("服药提醒")||voicestr.contains("不要提醒")) {
            Toast.makeText(context,voicestr, Toast.LENGTH_SHORT).show();
            if(MainActivity.isMainActive){
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "HEALTH_CLOCK");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "HEALTH_CLOCK";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("在线医护")||voicestr.contains("我的预约")
                ||voicestr.contains("在县一户")||voicestr.contains("在线预付")
                ||voicestr.contains("再现衣服"))
        {
            // 在线服务在线预约
            if(MainActivity.isMainActive){
                // Five phrases share the DOCTOR_YUYUE code. Unlike most neighbouring branches,
                // this one shows no toast.
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "DOCTOR_YUYUE");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "DOCTOR_YUYUE";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("风险评估")||voicestr.contains("评估风险")) {
            // This generic branch comes before the specific assessments below, but it only matches
            // the exact substrings 风险评估 and 评估风险. A string such as 评估糖尿病风险 contains neither of
            // them, so it reaches its own branch below.
            Toast.makeText(context,voicestr, Toast.LENGTH_SHORT).show();
            //选择评估项目
            if(MainActivity.isMainActive){
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "RISK_GUEST");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "RISK_GUEST";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("评估糖尿病风险")) {
            // 评估糖尿病风险跳转到过渡页面
            if(MainActivity.isMainActive){
                // Only reached when the string does not also contain 风险评估 or 评估风险, because the
                // generic risk branch above is tested first.
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "SGRISK_WEB");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "SGRISK_WEB";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("评估并发症风险")) {
            // 评估并发症风险跳转到过渡页面
            if(MainActivity.isMainActive){
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "BFRISK_WEB");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "BFRISK_WEB";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("评估视网膜病变风险")) {
            // 评估视网膜病变风险跳转到过渡页面
            if(MainActivity.isMainActive){
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "SWMBRISK_WEB");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "SWMBRISK_WEB";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("评估脑卒中风险")) {
            // 评估脑卒中风险过渡页面
            if(MainActivity.isMainActive){
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "NZRISK_WEB");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "NZRISK_WEB";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("评估肾病风险")) {
            // 评估肾病风险跳转到过渡页面
            if(MainActivity.isMainActive){
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "SBRISK_WEB");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "SBRISK_WEB";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("评估糖尿病足风险")) {
            // 评估糖尿病足风险跳转到过渡页面
            if(MainActivity.isMainActive){
                // 评估糖尿病风险 above is not a substring of 评估糖尿病足风险, because 足 interrupts it. This
                // branch is therefore still reachable even though it is tested later.
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "SGFOOTRISK_WEB");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "SGFOOTRISK_WEB";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("评估心血管风险")) {
            // 评估心血管风险跳转到过渡页面
            if(MainActivity.isMainActive){
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "BHRISK_WEB");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "BHRISK_WEB";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("视频通话")||voicestr.contains("拨打")||voicestr.contains("打电话")) {
            Toast.makeText(context,voicestr, Toast.LENGTH_SHORT).show();
            if(MainActivity.isMainActive){
                // The full string is stored in both paths before navigating. Whatever handles
                // VIDEO_CHAT can then read the spoken text from CommDataUtils.videoCallStr,
                // because the broadcast and the activity start carry only the page code.
                CommDataUtils.videoCallStr=voicestr;
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "VIDEO_CHAT");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                // This is set before intentAction and before the activity is started, so the
                // string is already in place when MainActivity comes up.
                CommDataUtils.videoCallStr=voicestr;
                MainActivity.intentAction= "VIDEO_CHAT";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("知识宝库")||voicestr.contains("查看糖尿病知识")) {
            Toast.makeText(context,voicestr, Toast.LENGTH_SHORT).show();
            //知识宝库
            if(MainActivity.isMainActive){
                // Strings containing 查看糖尿病知识 land here and not in any of the later 查看…知识 branches,
                // since this branch is tested first.
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "NOLEGE_PAGE");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "NOLEGE_PAGE";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("知识百科")||voicestr.contains("查看知识百科")) {
            if(MainActivity.isMainActive){
                // This page code differs from the 知识宝库 one above only by its trailing 2. A string
                // containing both keyword groups goes to NOLEGE_PAGE.
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "NOLEGE_PAGE2");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "NOLEGE_PAGE2";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("查看饮食知识")) {
            if(MainActivity.isMainActive){
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "EATNOLEGE_PAGE");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "EATNOLEGE_PAGE";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("查看运动知识")) {
            if(MainActivity.isMainActive){
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "SPNOLEGE_PAGE");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "SPNOLEGE_PAGE";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("查看并发症知识")) {
            if(MainActivity.isMainActive){
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "BFNOLEGE_PAGE");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "BFNOLEGE_PAGE";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("查看护理知识")) {
            if(MainActivity.isMainActive){
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "HLNOLEGE_PAGE");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "HLNOLEGE_PAGE";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("查看新手必读")) {
            if(MainActivity.isMainActive){
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "NEWREADER_PAGE");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "NEWREADER_PAGE";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("饮食推荐")||voicestr.contains("糖尿病饮食")) {
            // 饮食推荐
            if(MainActivity.isMainActive){
                // A string containing both 糖尿病饮食 and 糖尿病食谱 goes to EAT_PAGE, because this branch
                // comes before the recipe branch.
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "EAT_PAGE");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "EAT_PAGE";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("食谱推荐")||voicestr.contains("糖尿病食谱")) {
            // 饮食食谱
            if(MainActivity.isMainActive){
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "EATWAY_PAGE");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "EATWAY_PAGE";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("低血糖宝典")||voicestr.contains("低血糖吃什么")) {
            // 低血糖宝典
            if(MainActivity.isMainActive){
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "LOWSG_PAGE");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "LOWSG_PAGE";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("糖尿病能吃什么")||voicestr.contains("糖尿病能吃")) {
            // 糖尿病能吃什么
            if(MainActivity.isMainActive){
                // 低血糖吃什么 is tested in the branch above, so a string containing it never reaches
                // this branch even if it also mentions 糖尿病能吃.
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "SGBCANEAT_PAGE");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "SGBCANEAT_PAGE";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else if (voicestr.contains("增值服务")||voicestr.contains("我要购买服务")) {
            // This is the last branch. A string that misses every keyword up to here produces no
            // toast, no broadcast and no activity start.
            Toast.makeText(context,voicestr, Toast.LENGTH_SHORT).show();
            // 我要购买服务
            if(MainActivity.isMainActive){
                Intent intent=new Intent();
                intent.setAction("SHOW_TXH_PAGE");
                Bundle bundle=new Bundle();
                bundle.putString("PAGE_ACTION", "ADDSERVICE_PAGE");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }else{
                MainActivity.intentAction= "ADDSERVICE_PAGE";
                Intent intent=new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
    /**
     * Service connection
     */
    private ServiceConnection mConnect = new ServiceConnection() {
        // Called by Android on the main thread once bindService in initXxVoice succeeds. It may be
        // called again after a disconnect, if the service comes back.
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.d(TAG, "onServiceConnected()");
            // The cast only works when VoiceService returns its MyBinder from the same process. A
            // binder of any other type would throw ClassCastException here.
            mService = ((VoiceService.MyBinder) service).getService();
            // mBind has to be true before the recognize(true) call below, because recognize
            // returns without doing anything while mBind is false. That call also sets
            // isAutoStartRecognize to true for this first, automatic recognition.
            mBind = true;
            // 开始语音识别
            recognize(true);
        }

        // Android calls this only when the service connection is lost unexpectedly, not when
        // unbindService is called. mService keeps its old reference, and recognize() stays blocked
        // until onServiceConnected sets mBind again.
        public void onServiceDisconnected(ComponentName className) {
            Log.d(TAG, "onServiceDisconnected()");
            mBind = false;
        }
    };
}
