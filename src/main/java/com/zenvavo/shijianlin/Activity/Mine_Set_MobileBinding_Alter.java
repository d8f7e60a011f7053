/*
 * Inflates the same layout as Mine_Set_MobileBinding but attaches no listeners, so its back image
 * and button do nothing here.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.zenvavo.shijianlin.R;

public class Mine_Set_MobileBinding_Alter extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ggsjhm);
    }
}
