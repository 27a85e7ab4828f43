// Stand-in for the Meiqia SDK (com.meiqia.meiqiasdk.activity): the chat screen, only a title text (no chat service behind it).
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MQConversationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("客服");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setPadding(0, 48, 0, 0);
        setContentView(title);
    }
}
