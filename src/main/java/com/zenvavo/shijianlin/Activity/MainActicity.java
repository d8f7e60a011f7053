/*
 * Hosts four tab fragments in one container and swaps them when the bottom bar reports a tap.
 * MyBottomLayout sends each tap's view id through its callback, and updataFragment replaces the
 * container's content with the matching fragment.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.zenvavo.shijianlin.Fragment.HomeFragment;
import com.zenvavo.shijianlin.Fragment.InformationFragment;
import com.zenvavo.shijianlin.Fragment.MineFragment;
import com.zenvavo.shijianlin.Fragment.TourismFragment;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.myview.MyBottomLayout;

public class MainActicity extends BaseActivity {
    private MyBottomLayout bottomLayout;
    private HomeFragment homeFragment;
    private TourismFragment tourismFragment;
    private InformationFragment informationFragment;
    private MineFragment mineFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        initview();
        setLister();
        // Starts with a new HomeFragment rather than the cached homeFragment. The first tap on the
        // Home tab replaces it with the cached one.
        updataFragment(new HomeFragment());
    }

    private void initview(){
        bottomLayout=(MyBottomLayout)findViewById(R.id.myview_tab_button);
        // Each tab fragment is created once here and reused on every switch, so switching tabs
        // does not create new instances.
        homeFragment=new HomeFragment();
        tourismFragment=new TourismFragment();
        informationFragment=new InformationFragment();
        mineFragment=new MineFragment();
    }

    /**
     * replace removes whatever fragment is in ll_tab_content before adding the new one. commit
     * schedules the change instead of running it at once.
     */
    private void updataFragment(Fragment mFragment){

        FragmentManager manager=getFragmentManager();
        FragmentTransaction mTransaction=manager.beginTransaction();
        mTransaction.replace(R.id.ll_tab_content,mFragment);
        mTransaction.commit();
    }


    private void setLister(){
        bottomLayout.setmLister(new MyBottomLayout.onCallbackLister() {
            @Override
            public void click(int id) {

               // Each case matches one of the four layout ids in the bottom bar; any other id is
               // ignored.
               switch (id){
                   case R.id.layout_Home:
                       updataFragment(homeFragment);
                       break;
                   case R.id.layout_Tourism:
                       updataFragment(tourismFragment);
                       break;
                   case R.id.layout_Information:
                       updataFragment(informationFragment);
                       break;
                   case R.id.layout_Mind:
                       updataFragment(mineFragment);
                       break;
                   default:
                       break;

               }

            }
        });
    }
}
