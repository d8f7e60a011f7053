/*
 * Static about screen whose wired control is the back image, which finishes the activity.
 * showDialog builds a CustomDialog asking for confirmation, with cancel and delete buttons.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.test.CustomDialog;

public class Mine_Set_About extends Activity {
    private ImageView gy_bar_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_set_about);

        gy_bar_back = (ImageView)findViewById(R.id.gy_bar_back);
        gy_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mine_Set_About.this.finish();
            }
        });
    }

    /**
     * Shows the dialog first, then sets its prompt and both buttons. Each button dismisses the
     * dialog, and the right one also shows a short toast.
     */
    private void showDialog() {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.show();
        dialog.setHintText("确定要删除吗？");
        dialog.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Toast.makeText(Mine_Set_About.this, "点击删除", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
