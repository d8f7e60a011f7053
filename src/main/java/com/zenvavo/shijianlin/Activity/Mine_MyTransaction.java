/*
 * Menu screen of six transaction-related rows, each opening its own activity when tapped. onCreate
 * looks up every row and attaches a click listener that starts the target screen. It then passes
 * the row to bg_siwtch_color, which adds a touch listener that greys the row while it is pressed.
 * The two listeners coexist because the touch listener never consumes the event, so the click
 * still fires. Unlike Mine_MyCollection it extends Activity directly and makes no network
 * requests.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvavo.shijianlin.R;

public class Mine_MyTransaction extends Activity {

    private ImageView wdjy_bar_back;
    /**
     * Each row is a RelativeLayout, passed to bg_siwtch_color as a ViewGroup for the press
     * highlight.
     */
    private RelativeLayout mine_01, mine_02, mine_03, mine_05, mine_07, mine_04;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wdjy);
        wdjy_bar_back = (ImageView) findViewById(R.id.wdjy_bar_back);
        mine_01 = (RelativeLayout) findViewById(R.id.mine_01);
        mine_02 = (RelativeLayout) findViewById(R.id.mine_02);
        mine_03 = (RelativeLayout) findViewById(R.id.mine_03);
        mine_05 = (RelativeLayout) findViewById(R.id.mine_05);
        mine_07 = (RelativeLayout) findViewById(R.id.mine_07);
        mine_04 = (RelativeLayout) findViewById(R.id.mine_04);
        // The back arrow only finishes this screen; it starts nothing.
        wdjy_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mine_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Mine_MyTransaction.this, JiaoYiJiLuActivity.class); //交易记录
                startActivity(intent);
            }
        });
        // Called after the click listener is set; touch and click listeners are separate slots on
        // a view, so neither call replaces the other.
        bg_siwtch_color(mine_01);
        mine_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Mine_MyTransaction.this, GuanLiWeiTuoActivity.class);  //管理委托
                startActivity(intent);
            }
        });
        bg_siwtch_color(mine_03);
        mine_05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Mine_MyTransaction.this, New_shanshu.class);
                startActivity(intent);
            }
        });
        bg_siwtch_color(mine_05);
        mine_07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Mine_MyTransaction.this, Shouchu_new.class);
                startActivity(intent);
            }
        });
        bg_siwtch_color(mine_07);
        mine_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Mine_MyTransaction.this, Mine_MyTransaction_ZuiJinChenJiao.class);  //最近成交
                startActivity(intent);
            }
        });
        bg_siwtch_color(mine_04);
        mine_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Mine_MyTransaction.this, Mine_MyTransaction_ZhuanZenJiLu.class);  //转帐记录
                startActivity(intent);
            }
        });
        bg_siwtch_color(mine_02);
    }

    // Highlights the row while it is pressed
    private void bg_siwtch_color(ViewGroup view) {
        // Each call installs a new listener on the given row, replacing any touch listener already
        // there.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN and ACTION_UP change the colour, and moves and other actions
                // leave it as it is. The release sets plain white, whatever the row's original
                // background was.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.setBackgroundColor(Color.parseColor("#e6e6e6"));
                        break;
                    case MotionEvent.ACTION_UP:
                        view.setBackgroundColor(Color.parseColor("#ffffff"));
                        break;

                }
                // Returning false leaves the event unconsumed, so the view's own handling still
                // runs and the click listener fires on release; returning true would swallow the
                // tap.
                return false;
            }
        });
    }


}
