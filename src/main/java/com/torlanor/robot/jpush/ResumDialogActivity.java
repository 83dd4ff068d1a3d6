/*
 * Shows the text of the JPMSG intent extra in its layout and registers itself with MyApp under the
 * name ResumDialogActivity.
 */
package com.torlanor.robot.jpush;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dorvator.robot.R;
import com.torlanor.robot.MyApp;

public class ResumDialogActivity extends Activity {
    TextView jpush_content;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_resum);
        initValue();
        MyApp.addDestoryActivity(this, "ResumDialogActivity");
    }

    public void initValue() {
        jpush_content = (TextView) findViewById(R.id.jpush_content);
        // A missing extra gives null, which the TextView shows as empty text.
        String jpcontent = getIntent().getStringExtra("JPMSG");
        jpush_content.setText(jpcontent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
