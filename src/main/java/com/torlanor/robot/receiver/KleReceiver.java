/*
 * Turns a recognized speech phrase, delivered by broadcast, into app navigation. onReceive first
 * records in MainActivity's static fields that speech arrived, and forwards the text on a second
 * broadcast when MainActivity.kleState is "on". It then walks an if/else-if chain of keyword
 * tests, and the first matching branch picks a page action string. When MainActivity.isMainActive
 * is true, that action goes out as a SHOW_TXH_PAGE broadcast; otherwise it is stored in
 * MainActivity.intentAction and MainActivity is started. A separate helper swaps a
 * BlueToothDeviceListFragment into MainActivity's content frame and casts its context to
 * MainActivity.
 */
package com.torlanor.robot.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.Toast;

import com.dorvator.robot.R;
import com.torlanor.robot.context.fragment.BlueToothDeviceListFragment;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.utils.CommDataUtils;

/**
 * Holds no fields of its own. Everything it reads or writes lives in static fields of MainActivity
 * and CommDataUtils, so the result of each broadcast depends on those shared values at the moment
 * it arrives, not on the receiver instance.
 */
public class KleReceiver extends BroadcastReceiver {

	/**
	 * Called once per delivered broadcast. The outcome depends only on the "speechInput" extra and
	 * on the static flags read during this call, and nothing is returned to the sender.
	 */
	@Override
	public void onReceive(final Context context, Intent intent) {
		// getString with a default yields "" when the key is absent, and an empty string fails
		// every contains test below, so no page is chosen. getExtras() is dereferenced directly,
		// so the intent has to carry a Bundle.
		String speechInput = intent.getExtras().getString("speechInput", "");
		// Set before any branching, so it is true after every delivery, whether or not a phrase
		// matches.
		MainActivity.kle = true;
		// The raw phrase is toasted here for every delivery, and many branches toast it again. A
		// greeting received while MainActivity is inactive shows three toasts: here, at the start
		// of its branch and in its launch path.
		Toast.makeText(context, speechInput, Toast.LENGTH_SHORT).show();
		// Read before the greeting branch below sets kleState to "on", so the greeting that
		// switches the mode on is not forwarded itself; only later phrases are. equals is called
		// on kleState, so kleState must be non-null here.
		if(MainActivity.kleState.equals("on")){
			Log.i("tuling",speechInput	);
			Intent intentTl = new Intent();
			// The text travels under action KLE_TL_TL with key "tlcontent", so a listener for that
			// action has to read exactly that key.
			intentTl.setAction("KLE_TL_TL");
			Bundle bundleTl = new Bundle();
			bundleTl.putString("tlcontent", speechInput);
			intentTl.putExtras(bundleTl);
			context.sendBroadcast(intentTl);
		}else{
			// With the mode off, the shared intentContent is cleared instead of anything being
			// forwarded.
			MainActivity.intentContent = null;
		}
		
		
		
		// Route the recognized phrase to a page: broadcast to the running MainActivity, or start it with the pending action
		if(speechInput.contains("小唐你好")||speechInput.contains("小唐您好")||
				speechInput.contains("小糖你好")||speechInput.contains("小糖您好")){
			// Four spellings of the greeting, using two different characters and two polite forms,
			// all enter this branch. It is tested first, so a phrase holding both a greeting and a
			// later keyword is handled only as a greeting.
			Toast.makeText(context, speechInput, Toast.LENGTH_SHORT).show();
			// Every branch follows this choice. A live activity is reached only by broadcast,
			// while an inactive one gets the action through the static intentAction field, which
			// is written before startActivity.
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				// SHOW_TXH_PAGE is an implicit broadcast with no target component, and it carries
				// the chosen page in the PAGE_ACTION key that every branch uses.
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "TULINGACTION");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				Toast.makeText(context, speechInput, Toast.LENGTH_LONG).show();
				// Stored even when no launch follows, so the action can stay pending in the static
				// field.
				MainActivity.intentAction = "TULINGACTION";
				// MainActivity is only started while the mode is still off. If kleState is already
				// "on", the inactive activity is not launched and the action just waits in
				// intentAction.
				if(!MainActivity.kleState.equals("on")){
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Context that is not
				// an Activity, as a receiver's is. FLAG_ACTIVITY_CLEAR_TOP finishes any activities
				// stacked above an existing MainActivity in its task, so MainActivity ends up on
				// top.
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
				}
			}
			// Runs in both paths. From here on every phrase passes the kleState test above and is
			// forwarded on KLE_TL_TL, as well as being matched against the keywords.
			MainActivity.kleState = "on";
		}else if(speechInput.contains("个人资料")||speechInput.contains("我的资料")){
			// Either wording for the user's own profile maps to PERSON_INFO. The remaining
			// branches repeat the same broadcast-or-launch pattern, each with its own action
			// string.
			Toast.makeText(context, speechInput, Toast.LENGTH_SHORT).show();
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "PERSON_INFO");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "PERSON_INFO";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if((speechInput.contains("数据采集")||speechInput.contains("我要测量"))&&!speechInput.matches(".*测量(血压|血糖|体脂).*")){
			Toast.makeText(context, speechInput, Toast.LENGTH_SHORT).show();
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "BLE_TESTMAIN");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "BLE_TESTMAIN";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("测量血压")){
			Toast.makeText(context, speechInput, Toast.LENGTH_SHORT).show();
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "BLE_TEST_BP");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "BLE_TEST_BP";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("测量血糖")){
			Toast.makeText(context, speechInput, Toast.LENGTH_SHORT).show();
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "BLE_TEST_BSG");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "BLE_TEST_BSG";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("测量体脂")){
			Toast.makeText(context, speechInput, Toast.LENGTH_SHORT).show();
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "BLE_TEST_TZ");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "BLE_TEST_TZ";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("血压数据")){
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "BP_DATA");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "BP_DATA";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("血糖数据")){
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "BSG_DATA");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "BSG_DATA";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("体脂数据")){
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "TZ_DATA");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "TZ_DATA";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("运动数据")){
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "SP_DATA");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "SP_DATA";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("健康闹钟")||speechInput.contains("服药提醒")){
			Toast.makeText(context, speechInput, Toast.LENGTH_SHORT).show();
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "HEALTH_CLOCK");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "HEALTH_CLOCK";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("在线医护")||speechInput.contains("我的预约")){
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "DOCTOR_YUYUE");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "DOCTOR_YUYUE";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("风险评估")||speechInput.contains("评估风险")){
			Toast.makeText(context, speechInput, Toast.LENGTH_SHORT).show();
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "RISK_GUEST");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "RISK_GUEST";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("评估糖尿病风险")){
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "SGRISK_WEB");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "SGRISK_WEB";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("评估并发症风险")){
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "BFRISK_WEB");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "BFRISK_WEB";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("评估视网膜病变风险")){
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "SWMBRISK_WEB");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "SWMBRISK_WEB";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("评估脑卒中风险")){
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "NZRISK_WEB");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "NZRISK_WEB";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("评估肾病风险")){
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "SBRISK_WEB");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "SBRISK_WEB";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("评估糖尿病足风险")){
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "SGFOOTRISK_WEB");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "SGFOOTRISK_WEB";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("评估心血管风险")){
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "BHRISK_WEB");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "BHRISK_WEB";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("视频通话")||speechInput.contains("拨打")||speechInput.contains("打电话")){
			Toast.makeText(context, speechInput, Toast.LENGTH_SHORT).show();
			if(MainActivity.isMainActive){
				// The full phrase goes into the shared CommDataUtils.videoCallStr before the
				// broadcast is sent. The launch path below does the same before startActivity, so
				// the spoken text is in place in both cases.
				CommDataUtils.videoCallStr = speechInput;
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "VIDEO_CHAT");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				CommDataUtils.videoCallStr = speechInput;
				MainActivity.intentAction = "VIDEO_CHAT";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("知识宝库")||speechInput.contains("查看糖尿病知识")){
			Toast.makeText(context, speechInput, Toast.LENGTH_SHORT).show();
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "NOLEGE_PAGE");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "NOLEGE_PAGE";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("知识百科")||speechInput.contains("查看知识百科")){
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "NOLEGE_PAGE2");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "NOLEGE_PAGE2";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("查看饮食知识")){
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "EATNOLEGE_PAGE");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "EATNOLEGE_PAGE";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("查看运动知识")){
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "SPNOLEGE_PAGE");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "SPNOLEGE_PAGE";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("查看并发症知识")){
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "BFNOLEGE_PAGE");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "BFNOLEGE_PAGE";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("查看护理知识")){
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "HLNOLEGE_PAGE");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "HLNOLEGE_PAGE";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("查看新手必读")){
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "NEWREADER_PAGE");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "NEWREADER_PAGE";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("饮食推荐")||speechInput.contains("糖尿病饮食")){
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "EAT_PAGE");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "EAT_PAGE";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("食谱推荐")||speechInput.contains("糖尿病食谱")){
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "EATWAY_PAGE");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "EATWAY_PAGE";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("低血糖宝典")||speechInput.contains("低血糖吃什么")){
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "LOWSG_PAGE");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "LOWSG_PAGE";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("糖尿病能吃什么")||speechInput.contains("糖尿病能吃")){
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "SGBCANEAT_PAGE");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "SGBCANEAT_PAGE";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}else if(speechInput.contains("增值服务")||speechInput.contains("我要购买服务")){
			Toast.makeText(context, speechInput, Toast.LENGTH_SHORT).show();
			if(MainActivity.isMainActive){
				Intent intentPage = new Intent();
				intentPage.setAction("SHOW_TXH_PAGE");
				Bundle bundlePage = new Bundle();
				bundlePage.putString("PAGE_ACTION", "ADDSERVICE_PAGE");
				intentPage.putExtras(bundlePage);
				context.sendBroadcast(intentPage);
			}else{
				MainActivity.intentAction = "ADDSERVICE_PAGE";
				Intent intent1 = new Intent();
				intent1.setClass(context, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}

	}

	/**
	 * Builds a BlueToothDeviceListFragment carrying the device type and date as arguments and
	 * shows it in MainActivity's main content frame. The cast requires context to be a
	 * MainActivity instance; any other Context raises ClassCastException.
	 */
	private void goDeviceListFragment(Context context, String decviceType,
			String date) {
		Bundle bundle = new Bundle();
		// The fragment receives these values under exactly the keys "decviceType" and "date", so
		// any code reading its arguments must use the same spelling.
		bundle.putString("decviceType", decviceType);
		bundle.putString("date", date);
		BlueToothDeviceListFragment blueToothDeviceListFragment = new BlueToothDeviceListFragment();
		blueToothDeviceListFragment.setArguments(bundle);
		MainActivity activity = (MainActivity) context;
		// Fills activity.fragmentManager on first use and keeps it in the activity's field, so
		// later calls reuse that same manager.
		if (activity.fragmentManager == null) {
			activity.fragmentManager = activity.getSupportFragmentManager();
		}
		FragmentTransaction transaction = activity.fragmentManager
				.beginTransaction();
		// Adding to the back stack lets Back undo this replace and restore whatever fragment was
		// in the frame before.
		transaction.addToBackStack(null);
		// replace removes the fragments currently in main_content_framlayout and then adds the new
		// one.
		transaction.replace(R.id.main_content_framlayout,
				blueToothDeviceListFragment);
		// commit schedules the transaction rather than running it at once, and it throws
		// IllegalStateException if called after the activity has saved its state.
		transaction.commit();
	}

}
