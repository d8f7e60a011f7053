/*
 * Shows the string from the intent's "str" extra in a single TextView.
 */
package com.zenvavo.shijianlin.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zenvavo.shijianlin.R;

public class Kongbai extends BaseActivity{

    private TextView text;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.kongbai);
        text=(TextView)findViewById(R.id.text);

        String str=getIntent().getStringExtra("str");
        text.setText(str);


    }
}
