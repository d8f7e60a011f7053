/*
 * Screen that sets the shoujishouji layout and looks up two text fields and two buttons. No
 * listeners are attached here, so the views behave only as the layout defines.
 */
package com.zenvavo.shijianlin.Activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.zenvavo.shijianlin.R;

public class Shoujishouji extends BaseActivity{
	
	private Button dx , login ;
	private EditText username , username2 ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoujishouji);
		
		username = (EditText) findViewById(R.id.username);
		username2 = (EditText) findViewById(R.id.username2);
		dx = (Button) findViewById(R.id.dx);
		login = (Button) findViewById(R.id.login);
		
		
		
	}
	
	

}
