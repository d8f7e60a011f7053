/*
 * Shows a text and an optional list of large pictures, both read from the ClientApp application
 * object when the host activity is created. Fresco is initialised on every resume, and onDestroy
 * drops the cached references and removes the host from AppManager.
 */
package com.zenvavo.shijianlin.Cunyou.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Util.LinearLayoutForListView;
import com.zenvavo.shijianlin.Cunyou.adapter.TabonePicAdapter;
import com.zenvavo.shijianlin.R;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.List;

public class Fragment2 extends Fragment {

    private TextView text;
    private ClientApp app;
    private LinearLayoutForListView bigpicList1;
    private TabonePicAdapter tabonePicAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_03, container, false);
        return v;

    }

    @Override
    public void onDestroy() {
        // Clearing these drops the fragment's hold on the application and the view once it is
        // destroyed.
        app=null;
        text=null;
        AppManager.getInstance().removeActivity(getActivity());
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        app  = ((ClientApp)getActivity().getApplication());
        // Both views are looked up in the activity's view tree, not through this fragment's own
        // root view.
        text = (TextView)getActivity().findViewById(R.id.text);
        bigpicList1 = (LinearLayoutForListView)getActivity().findViewById(R.id.bigpicList1);
        text.setText(app.getTese_str());
        List<String> mList = app.getBigPics();
        // An empty list leaves bigpicList1 without an adapter; a null list would throw here.
        if(mList.size()>0){
            tabonePicAdapter = new TabonePicAdapter(mList,getActivity().getApplicationContext());
            bigpicList1.setAdapter(tabonePicAdapter);
        }

    }



    @Override
    public void onResume() {
        // This call runs before super.onResume on every resume, not just the first one.
        Fresco.initialize(getActivity());

        super.onResume();
    }
}
