/*
 * Shows the security device kinds from the security_type string array as a three-column icon grid
 * and returns the tapped one to the caller. Each cell's position picks its icon from iconRes. On a
 * tap, that position is returned as type and the label as name, set as RESULT_OK before the screen
 * closes. onActivityResult also closes this screen when a child activity reports result code 57.
 */
package com.sylarex.newthinker.addslave;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class AddOtherSecurityAty extends BaseActivity {

    private RecyclerView recyclerView;
    private CommonAdapter<String> adapter;
    private List<String> items;
    String[] securityTypes;

    /**
     * Indexed by grid position in convert and by AddPhysicalSecurity with the returned type, so
     * security_type must have no more than these eight entries.
     */
    int[] iconRes = new int[]{
            R.drawable.room_hongwaiganying_normal,
            R.drawable.room_mencibaojing_normal,
            R.drawable.room_yanwujiance_normal,
            R.drawable.room_meiqijaince_normal,
            R.drawable.room_jinjianniu_normal,
            R.drawable.room_zhendongchuangan_normal,
            R.drawable.room_loushui_normal,
            R.drawable.room_qitaanfang_normal
    };

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.gridview);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(linearParams);

        securityTypes = getResources().getStringArray(R.array.security_type);
        items = new ArrayList<>();
        for (int i = 0; i < securityTypes.length; i++) {
            items.add(securityTypes[i]);
        }

        adapter = new CommonAdapter<String>(context, R.layout.gridview_choose_item, items) {

            @Override
            public void convert(ViewHolder holder, String s, int position) {
                holder.setBackgroundRes(com.npzhijialianhe.thksmart.R.id.icon, iconRes[position]);
                holder.setText(R.id.name, s);
            }
        };
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(context, recyclerView, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Example: tapping the third cell returns the third array entry as name and 2 as
                // type. AddPhysicalSecurity turns that type into securityType 3 when Rf315mType
                // has more than two values.
                bundle.putString("name", items.get(position));
                bundle.putInt("type", position);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 57 is the code AddPhysicalSecurity sets after a successful scan. This picker finishes on
        // it whatever the request code was, before passing the result to the superclass.
        if (resultCode == 57) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview_choose);
        initView();
    }
}
