/*
 * Shows the tuikuanshengqing layout as a screen, with no behaviour of its own beyond what
 * BaseActivity supplies.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.os.Bundle;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.R;

public class Shengqingtuikuan extends BaseActivity {



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuikuanshengqing);



    }
}
