/*
 * Shows a vertically centred toast with a voice-level image and lets callers swap that image by
 * volume level. A single static SpeechToast is created and reused. Each makeText call gives it a
 * newly inflated view and points the static image reference at that view's ImageView.
 */
package com.torlanor.robot.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorvator.robot.R;

import java.io.IOException;

public class SpeechToast extends Toast {

	private static ImageView voiceImg;

	public SpeechToast(Context context) {
		super(context);
	}

	static SpeechToast result;
	
	public static Toast makeText(Context context, int duration) {
		if (result == null)
			result = new SpeechToast(context);

		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflate.inflate(R.layout.toast_speech, null);

		try {
			// set a 9-patch image as background
			Drawable drawable = Drawable.createFromStream(context.getResources().getAssets().open("iflytek/voice_bg.9.png"), "iflytek/voice_bg.9.png");
            // The asset background is applied only from API 16 onward, where View.setBackground
            // exists.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                layout.setBackground(drawable);
            }
		} catch (IOException e) {
			e.printStackTrace();
		}

		voiceImg = (ImageView)layout.findViewById(R.id.voice_read);
		
		result.setView(layout);
		result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		result.setDuration(duration);
		return result;
	}

	public static void findVoiceIdByVolume(Context mContext, int lshake_icon_progress) {
		if (null != voiceImg) {
			// The drawable is looked up by name, so a level of 3 needs a drawable named v3.
			int id = mContext.getResources().getIdentifier("v" + lshake_icon_progress, "drawable", mContext.getPackageName());
			voiceImg.setImageResource(id);
		}
	}
	
	/**
	 * Cancels the shared toast if one has been created.
	 */
	public static void cancelToast() {
		if(result != null) {
			result.cancel();
		}
	}

}
