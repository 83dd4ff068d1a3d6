/*
 * A full-screen dialog with a title, a message and three alternative button rows; the type passed
 * to the constructor decides which single row stays in the layout. onCreate inflates the layout
 * and wires every button to onClick, which forwards the press to the registered
 * DialogBtClickinterfaceListen, and the back key reports through callBack. The text setters use
 * views found in initView, so they only work after the dialog has been created, for example after
 * show().
 */
package com.torlanor.robot.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvator.robot.R;

/*
 * 自定义退出对话框
 */
public class DialogExitView extends Dialog implements View.OnClickListener {
	DialogBtClickinterfaceListen mDialogBtClickinterfaceListen;
	Button butLeft;//确认按钮
	Button butRight;//取消按钮
	Button butSumit;//确认按钮
	Button butOne;
	Button butTwo;
	Button butThree;

	LinearLayout linearBut1;
	LinearLayout linearBut2;
	LinearLayout linearBut3;
	TextView txtTitle;//Title内容
	TextView txtMessage;//消息内容
	Context context;
	/**
	 * Row selector: 1 keeps linearBut1, 2 keeps linearBut2, any other value keeps linearBut3.
	 */
	int type;

	public DialogExitView(Context context , int type) {
		super(context, R.style.dialog_fullscreen);//全屏
		this.context = context;
		this.type = type;

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_exit_view);
		initView();

	}


	private void initView() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.dialog_bg);
		// At 1 out of 255 the background drawable is nearly invisible.
		ll.getBackground().setAlpha(1); // 0~255透明度
		txtTitle = (TextView) findViewById(R.id.txt_dialog_title);
		txtTitle.setText(R.string.str_tips);
		txtMessage = (TextView) findViewById(R.id.txt_dialog_message);
		butLeft = (Button) findViewById(R.id.dialog_butOk);
		butLeft.setOnClickListener(this);
		butRight = (Button) findViewById(R.id.dialog_butCancel);
		butRight.setOnClickListener(this);
		butSumit = (Button) findViewById(R.id.dialog_butSumit);
		butSumit.setOnClickListener(this);

		butOne = (Button) findViewById(R.id.dialog_one_but);
		butTwo = (Button) findViewById(R.id.dialog_two_but);
		butThree = (Button) findViewById(R.id.dialog_three_but);
		butOne.setOnClickListener(this);
		butTwo.setOnClickListener(this);
		butThree.setOnClickListener(this);
		
		linearBut1 = (LinearLayout) findViewById(R.id.linear_dialog_oneBut);
		linearBut2 = (LinearLayout) findViewById(R.id.linear_dialog_twoBut);
		linearBut3 = (LinearLayout) findViewById(R.id.linear_dialog_threeBut);

		// removeView only detaches rows that are direct children of dialog_bg; buttons in removed
		// rows stay referenced, keep their listeners and can still have text set.
		if(type == 1){
			ll.removeView(linearBut2);
			ll.removeView(linearBut3);
		}else if(type == 2){
			ll.removeView(linearBut1);
			ll.removeView(linearBut3);
		}else{
			ll.removeView(linearBut1);
			ll.removeView(linearBut2);
		}

	}


	/*
	* 设置按钮监听
	* */
	public void setDialogBtClickinterfaceListen(DialogBtClickinterfaceListen mymDialogBtClickinterfaceListen ) {
		// Only one listener is kept; a later call replaces it, and null stops all forwarding.
		mDialogBtClickinterfaceListen = mymDialogBtClickinterfaceListen;
	}


	@Override
	public void onClick(View v) {
		// Six button ids map onto three callbacks: butOk and dialog_one_but go to the left
		// callback, butCancel and dialog_three_but to the right, butSumit and dialog_two_but to
		// DialogOneButton.
		switch (v.getId()) {
			case R.id.dialog_butOk:
				if (mDialogBtClickinterfaceListen != null) {
					mDialogBtClickinterfaceListen.DialogLeftBTOnClick();
				}
				break;
			case R.id.dialog_butCancel:
				if (mDialogBtClickinterfaceListen != null) {
					mDialogBtClickinterfaceListen.DialogRigtBTOnClick();
				}
				break;
			case R.id.dialog_butSumit:
				if (mDialogBtClickinterfaceListen != null) {
					mDialogBtClickinterfaceListen.DialogOneButton();
				}
				break;
			case R.id.dialog_one_but:
				if (mDialogBtClickinterfaceListen != null) {
					mDialogBtClickinterfaceListen.DialogLeftBTOnClick();
				}
				break;
			case R.id.dialog_two_but:
				if (mDialogBtClickinterfaceListen != null) {
					mDialogBtClickinterfaceListen.DialogOneButton();
				}
				break;
			case R.id.dialog_three_but:
				if (mDialogBtClickinterfaceListen != null) {
					mDialogBtClickinterfaceListen.DialogRigtBTOnClick();
				}
				break;
		}

	}


	// 重写back键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// callBack runs first, then the key still goes to the default Dialog handling, since
		// nothing returns early.
		if (keyCode == KeyEvent.KEYCODE_BACK && mDialogBtClickinterfaceListen != null) {
			mDialogBtClickinterfaceListen.callBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	/* 按钮点击回调 */
	public interface DialogBtClickinterfaceListen {
		void DialogLeftBTOnClick();

		void DialogRigtBTOnClick();

		void DialogOneButton();

		void callBack();
	}

	public void setDialogTitle(String str) {
		txtTitle.setText(str);
	}

	public void setDialogMessage(String str) {
		txtMessage.setText(str);
	}

	/**
	 * The int overloads pass a string resource id to TextView.setText, not a number to display.
	 */
	public void setDialogTitle(int str) {
		txtTitle.setText(str);
	}

	public void setDialogMessage(int str) {
		txtMessage.setText(str);
	}

	public void setDialogLeftButText(int str) {
		butLeft.setText(str);
	}

	public void setDialogRightButText(int str) {
		butRight.setText(str);
	}


	public void setDialogLeftButText(String str) {
		butLeft.setText(str);
	}

	public void setDialogRightButText(String str) {
		butRight.setText(str);
	}

	public void setDialogSumitButText(String str) {
		butSumit.setText(str);
	}

	public void setDialogSumitButText(int str) {
		butSumit.setText(str);
	}

	/*
	* Dialog中三个分类按钮
	* */
	public void setDialogOneButText(String str) {
		butOne.setText(str);
	}

	public void setDialogOneButText(int str) {
		butOne.setText(str);
	}

	public void setDialogTwoButText(String str) {
		butTwo.setText(str);
	}

	public void setDialogTwoButText(int str) {
		butTwo.setText(str);
	}

	public void setDialogThreeButText(String str) {
		butThree.setText(str);
	}

	public void setDialogThreeButText(int str) {
		butThree.setText(str);
	}

	/*Dialog dismiss*/
	public void DialgCancel() {

		// cancel() dismisses the dialog and, unlike dismiss(), also fires any OnCancelListener.
		DialogExitView.this.cancel();
	}


}
