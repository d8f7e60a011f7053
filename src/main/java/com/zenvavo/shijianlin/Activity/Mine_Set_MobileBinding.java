/*
 * Screen with a back image that finishes it and a button that opens Mine_Set_phone_yanzhen. Its
 * layout, ggsjhm, is also used by Mine_Set_MobileBinding_Alter.
 */
package com.zenvavo.shijianlin.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zenvavo.shijianlin.R;

public class Mine_Set_MobileBinding extends FragmentActivity {
    private ImageView gg_bar_back;
    private Button password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ggsjhm);

        gg_bar_back = (ImageView)findViewById(R.id.gg_bar_back);
        gg_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mine_Set_MobileBinding.this.finish();
            }
        });


        // The button's layout id is password111. Clicking it starts Mine_Set_phone_yanzhen on top
        // of this screen, which stays underneath in the back stack.
        password = (Button)findViewById(R.id.password111);

        gg_bar_back = (ImageView)findViewById(R.id.gg_bar_back);

        password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Mine_Set_MobileBinding.this, Mine_Set_phone_yanzhen.class);
                startActivity(intent);
            }
        });
    }
    
}//end class
