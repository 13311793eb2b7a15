/*
 * First step of entering Wi-Fi details: it loads nearby network names in the background into a
 * list that drops down under the SSID field, fills the field from a tapped row, and on Next passes
 * SSID, password and devType to ThinkerConfigStepThreeFrg. A link opens PermissionGuideActivity
 * and sets needRefresh, so the list reloads once when the fragment resumes. The adapter and the
 * loader callback share wifiList, which is cleared and refilled in place so the adapter keeps
 * holding the same list.
 */
package com.sylarex.newthinker.thinkerConfig.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.activity.PermissionGuideActivity;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.decoration.DividerItemDecoration;
import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.WifiListLoader;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class ThinkerConfigStepOneFrg extends BaseFragment implements View.OnFocusChangeListener {

  private EditText wifiNameEdit, pwdEdit;
  private RecyclerView wifiListView;
  private TextView canNotGetWifiText;
  private Button nextButton;
  private CommonAdapter<String> wifiAdapter;

  private int devType;
  private String selectedSsid = "";
  /**
   * This same list object is given to the adapter, so it must be changed in place and never
   * reassigned.
   */
  private List<String> wifiList = new ArrayList<>();
  /**
   * Set when leaving for the permission guide and cleared in onResume, so the scan runs once per
   * return instead of on every resume.
   */
  private boolean needRefresh = false;

  @Override
  public View createView(LayoutInflater inflater) {
    return inflater.inflate(R.layout.fragment_thinker_config_step_one, null);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (needRefresh) {
      needRefresh = false;
      initData();
    }
  }

  @Override
  public void initData() {
    // Each call starts a new loader, and its result replaces the whole list rather than adding to
    // it.
    new WifiListLoader(activity, new WifiListLoader.WifiListLoadListener() {
      @Override
      public void onWifiListLoaded(List<String> data) {
        wifiList.clear();
        // On an empty result the old names are still cleared and the adapter notified; the list's
        // visibility is left as it was.
        if (data.size() == 0) {
          wifiAdapter.notifyDataSetChanged();
          return;
        }
        wifiList.addAll(data);
        // Any non-empty result makes the list visible, even if the SSID field does not have focus.
        wifiListView.setVisibility(View.VISIBLE);
        wifiAdapter.notifyDataSetChanged();
      }
    }).execute();

  }

  @Override
  protected void bindView(View v) {
    wifiNameEdit = (EditText) v.findViewById(R.id.wifi_name);
    pwdEdit = (EditText) v.findViewById(R.id.pwd);
    nextButton = (Button) v.findViewById(R.id.next);
    canNotGetWifiText = (TextView) v.findViewById(R.id.can_not_get_wifi);
    wifiListView = (RecyclerView) v.findViewById(R.id.wifi_list);

    wifiAdapter = new CommonAdapter<String>(activity, R.layout.item_wifi, wifiList) {
      @Override
      public void convert(ViewHolder holder, String itemData, int position) {
        holder.setText(R.id.item_name, itemData);
      }
    };
    wifiListView.setLayoutManager(new LinearLayoutManager(activity));
    wifiListView.addItemDecoration(new DividerItemDecoration(activity, 1.0F, 0, getResources().getColor(R.color.theme_line_bg)));
    wifiListView.setAdapter(wifiAdapter);
    wifiListView.addOnItemTouchListener(new RecyclerItemTouchListener(
        activity, wifiListView, new OnItemClickListenerImp() {
      @Override
      public void onItemClick(View view, int position) {
        // The position indexes wifiList directly, so it relies on the list not changing between
        // layout and tap.
        selectedSsid = wifiList.get(position);
        wifiNameEdit.setText(selectedSsid);
        wifiNameEdit.setSelection(selectedSsid.length());
        // The list hides after a pick; focusing the field again shows it through onFocusChange.
        wifiListView.setVisibility(View.GONE);
      }
    }));

    nextButton.setOnClickListener(this);
    wifiNameEdit.setOnFocusChangeListener(this);
    canNotGetWifiText.setOnClickListener(this);
    canNotGetWifiText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    canNotGetWifiText.getPaint().setAntiAlias(true);
    devType = getArguments().getInt("devType");
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.next:
        Fragment f = new ThinkerConfigStepThreeFrg();
        Bundle bd = new Bundle();
        // The text of the field is sent, not selectedSsid, so a name typed or edited by hand takes
        // effect; neither value is checked, and empty strings are passed on as they are.
        bd.putString("SSID", wifiNameEdit.getText().toString());
        bd.putString("PWD", pwdEdit.getText().toString());
        bd.putInt("devType", devType);
        f.setArguments(bd);
        replaceFragment(f);
        break;
      case R.id.can_not_get_wifi:
        startActivity(new Intent(activity, PermissionGuideActivity.class));
        // The flag is set here so that onResume reloads the list when the user comes back from the
        // guide.
        needRefresh = true;
      default:
        break;
    }
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // Focus shows the list even when it has no entries.
    if (hasFocus) {
      wifiListView.setVisibility(View.VISIBLE);
    } else {
      wifiListView.setVisibility(View.GONE);
    }
  }
}
