/*
 * Creates a new home from a typed name, a background picture and a chosen set of starter rooms.
 * onCreate registers for three broadcasts, builds the views, then fills the room list. The
 * toolbar's right button sends a home-insert request, shows a loading HUD and posts a 3-second
 * timeout task. When "homeSetOk" supplies the new home id and a later "homeGetOk" finds that id in
 * GlobalData.homeInfoList, the selected rooms are inserted into that home, HomeInfoActivity opens
 * and this screen finishes. The background bitmap is decoded on a worker thread and handed back
 * through handler message 100.
 */
package com.sylarex.newthinker.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.adapter.wapper.HeaderAndFooterWrapper;
import com.sylarex.newthinker.decoration.DividerItemDecoration;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.been.DefaultRoomBean;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.home.HomeDefaultBgAty;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.RoundAngleImageView;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.ActionFullType;
import com.gl.CompanyType;
import com.gl.HomeInfo;
import com.gl.RoomInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class AddNewHomeActivity extends BaseActivity {

  private CommonToolbar toolbar;
  private RoundAngleImageView photoView;

  private EditText homeNameInput;
  /**
   * One-based suffix for the drawable name home_defualt_bg_N; the picture picker returns a
   * zero-based index, so onActivityResult adds one.
   */
  private int defaultPicIndex = 1;
  private RecyclerView roomRecyclerView;
  private List<DefaultRoomBean> defaultRooms = new ArrayList<>();
  private CommonAdapter<DefaultRoomBean> roomAdapter;
  private HeaderAndFooterWrapper wrapperAdapter;
  private RequestTimeoutTask timeoutTask;
  /**
   * Id of the home created by the last request, set on "homeSetOk" and matched against the home
   * list on "homeGetOk".
   */
  private String pendingHomeId;
  /**
   * Set once the new home is found, so a repeated "homeGetOk" cannot insert the rooms twice or
   * reopen HomeInfoActivity.
   */
  private boolean homeEntered;

  private String[] defaultRoomNames;
  private Bitmap backgroundBitmap;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.add_new_home_layout);

    // These action strings must match the cases in onMyReceive.
    IntentFilter filter = new IntentFilter();
    filter.addAction("homeSetOk");
    filter.addAction("homeGetOk");
    filter.addAction("homeSetFail");
    setBroadcastRegister(filter);

    // loadDefaultRooms reads indexes 0 to 5, so this array needs at least six names.
    defaultRoomNames = this.getResources().getStringArray(R.array.default_room_name);
    initView();
    // This must run after initView, because loadDefaultRooms calls
    // wrapperAdapter.notifyDataSetChanged and the wrapper is created there.
    loadDefaultRooms();
  }

  /**
   * Used to stop the user from deselecting the last selected room.
   */
  private int countSelected(List<DefaultRoomBean> list) {
    int count = 0;
    for (DefaultRoomBean defaultRoomBean : list) {
      if (defaultRoomBean.isSelected) {
        count++;
      }
    }
    return count;
  }

  /**
   * Rebuilds the starter list. The first three rooms start selected and the next two start
   * unselected. A sixth room is added only when the company type is not GRATIA. Each picture id is
   * the name index plus one, and the last argument runs 1 to 6.
   */
  private void loadDefaultRooms() {
    defaultRooms.clear();
    RoomInfo livingRoom = new RoomInfo(0, defaultRoomNames[0], 1, "", 1);
    defaultRooms.add(new DefaultRoomBean(livingRoom, true));
    RoomInfo bedRoom = new RoomInfo(0, defaultRoomNames[1], 2, "", 2);
    defaultRooms.add(new DefaultRoomBean(bedRoom, true));
    RoomInfo anotherRoom = new RoomInfo(0, defaultRoomNames[5], 6, "", 3);
    defaultRooms.add(new DefaultRoomBean(anotherRoom, true));
    RoomInfo family = new RoomInfo(0, defaultRoomNames[2], 3, "", 4);
    defaultRooms.add(new DefaultRoomBean(family, false));
    RoomInfo kitchen = new RoomInfo(0, defaultRoomNames[4], 5, "", 5);
    defaultRooms.add(new DefaultRoomBean(kitchen, false));
    if (OemUtils.getCompanyType() != CompanyType.GRATIA) {
      RoomInfo studyRoom = new RoomInfo(0, defaultRoomNames[3], 4, "", 6);
      defaultRooms.add(new DefaultRoomBean(studyRoom, false));
    }
    wrapperAdapter.notifyDataSetChanged();
  }

  /**
   * Glide's submit().get() blocks, so the bitmap is loaded on a new thread. The target size comes
   * from photoView, so this must run after layout. Message 100 is sent even when loading fails,
   * and then backgroundBitmap keeps its previous value.
   */
  private void loadBackground() {
    new Thread(new Runnable() {
      @Override
      public void run() {

        try {
          String uri = "android.resource://" + getPackageName() + "/drawable/home_defualt_bg_" + defaultPicIndex;
          RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
          builder.load(uri);
          backgroundBitmap = builder.centerCrop().submit(photoView.getWidth(), photoView.getHeight()).get();
        } catch (InterruptedException e) {
          e.printStackTrace();
        } catch (ExecutionException e) {
          e.printStackTrace();
        }
        handler.sendEmptyMessage(100);
      }
    }).start();
  }

  /**
   * Only selected rooms are sent, numbered from 1 in list order. For example, if positions 0, 2
   * and 3 are selected, they get 1, 2 and 3. Each room is a separate INSERT under the new home id,
   * followed by one "roomListChange" broadcast.
   */
  private void addSelectedRooms(HomeInfo homeInfo) {
    int index = 1;
    for (int i = 0; i < defaultRooms.size(); i++) {
      if (defaultRooms.get(i).isSelected) {
        RoomInfo room = new RoomInfo(0, defaultRooms.get(i).mRoomInfo.mName, defaultRooms.get(i).mRoomInfo.mPicId, defaultRooms.get(i).mRoomInfo.mMembers, index);
        GlobalData.soLib.roomHandle.roomSet(homeInfo.mHomeId, ActionFullType.INSERT, room);
        index++;
      }
    }
    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("roomListChange"));
  }

  /**
   * If any home is already named exactly the default prefix, the list size plus one is appended.
   * For example, with three homes, one of them named the prefix, the result is the prefix followed
   * by 4.
   */
  private String generateHomeName() {
    String defaultNamePrefix = this.context.getString(R.string.text_new_home);
    boolean duplicateName = false;
    for (HomeInfo homeInfo : GlobalData.homeInfoList) {
      if (TextUtils.equals(homeInfo.mName, defaultNamePrefix)) {
        duplicateName = true;
        break;
      }
    }
    if (duplicateName) {// 已经存在默认的名字
      return  defaultNamePrefix+(GlobalData.homeInfoList.size()+1);
    }else{
      return defaultNamePrefix;
    }
  }

  @Override
  public void initView() {
    photoView = (RoundAngleImageView) findViewById(R.id.photo);
    homeNameInput = (EditText) findViewById(R.id.text_home_name);
    toolbar = (CommonToolbar) findViewById(R.id.title);
    roomRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);

    homeNameInput.setText(generateHomeName());
    // Puts the cursor after the generated name.
    homeNameInput.setSelection(TextUtils.isEmpty(homeNameInput.getText()) ? 0 : homeNameInput.getText().length());
    findViewById(R.id.rl_member_photo).setOnClickListener(this);
    toolbar.setRightClick(new CommonToolbar.RightListener() {

      @Override
      public void rightClick() {
        String homeName = homeNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(homeName)) {
          ToastUtils.showToastResId(context, R.string.text_name_no_empty);
          return;
        }
        // The timeout task is created once and reused on every attempt; a successful "homeGetOk"
        // removes it from the handler.
        if (timeoutTask == null) {
          timeoutTask = new RequestTimeoutTask(context);
        }
        SimpleHUD.showLoadingMessage(context, getResources().getString(R.string.text_adding), false);
        handler.postDelayed(timeoutTask, 3000);

        // The home id is left empty in the request; the real id arrives later through the
        // "homeSetOk" broadcast.
        HomeInfo homeInfo = new HomeInfo("", homeName, defaultPicIndex, GlobalData.soLib.api.getCurUsername(), "");
        GlobalData.soLib.homeHandle.homeSetReq(ActionFullType.INSERT, homeInfo);
      }
    });

    roomAdapter = new CommonAdapter<DefaultRoomBean>(this.context, R.layout.item_default_room_layout, defaultRooms) {

      @Override
      public void convert(ViewHolder holder, DefaultRoomBean defaultRoom, int position) {
        holder.setText(R.id.item_name, defaultRoom.mRoomInfo.mName);
        holder.getView(R.id.selected_icon).setSelected(defaultRoom.isSelected);
      }
    };

    // The wrapper places the footer after the room rows, so adapter position defaultRooms.size()
    // is the footer.
    wrapperAdapter = new HeaderAndFooterWrapper<>(roomAdapter);

    roomRecyclerView.setHasFixedSize(true);
    roomRecyclerView.setLayoutManager(new LinearLayoutManager(this.context));
    roomRecyclerView.addItemDecoration(
        new DividerItemDecoration(this.context, 1.0F, 0, this.context.getResources().getColor(R.color.theme_line_bg)));

    roomRecyclerView.setAdapter(wrapperAdapter);

    View footerView = LayoutInflater.from(this.context).inflate(R.layout.add_default_rooms_footer_layout, roomRecyclerView, false);
    wrapperAdapter.addFootView(footerView);

    roomRecyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this.context, roomRecyclerView, new OnItemClickListenerImp() {

      @Override
      public void onItemClick(View view, int position) {
        // A footer tap opens RoomInfoActivity with request code 11. Any other tap toggles that
        // room, but deselecting is refused when it is the only selected room.
        if (position == defaultRooms.size()) {
          Intent addRoom = new Intent(context, RoomInfoActivity.class);
          addRoom.putExtra("isAdd", true);
          addRoom.putExtra("ADD_DEFAULE_ROOM", true);
          startActivityForResult(addRoom, 11);
        } else {
          if (defaultRooms.get(position).isSelected) {
            if (countSelected(defaultRooms) <= 1) {
              ToastUtils.showToastResId(context, R.string.text_must_choose_one_room);
            } else {
              defaultRooms.get(position).isSelected = false;
            }
          } else {
            defaultRooms.get(position).isSelected = true;
          }
          wrapperAdapter.notifyDataSetChanged();
        }
      }
    }));

    // Posting delays the load until photoView has been laid out, so its width and height are no
    // longer zero.
    photoView.post(new Runnable() {
      @Override
      public void run() {
        loadBackground();
      }
    });
  }

  @Override
  public void messageDeal(Message msg) {
    switch (msg.what) {
      case 100:
        // The loader thread can finish after the screen is closing, so the bitmap is not applied
        // then.
        if (!isFinishing()) {
          photoView.setImageBitmap(backgroundBitmap);
        }
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request 10 is the background picker, which answers with result code 11. For example, picking
    // index 2 selects home_defualt_bg_3.
    if (requestCode == 10 && resultCode == 11) {
      defaultPicIndex = data.getIntExtra("defualtPic", 0) + 1;
      loadBackground();
    }
    if (requestCode == 11 && resultCode == RESULT_OK) {
      // 新增房间
      String roomName = data.getStringExtra("ROOM_TITLE");
      int roomPicId = data.getIntExtra("ROOM_PIC_ID", 0);
      String member = data.getStringExtra("ROOM_MEMBERS");

      // The added room starts selected. Its last argument is the list size, but addSelectedRooms
      // renumbers every room before sending.
      RoomInfo roomInfo = new RoomInfo(0, roomName, roomPicId, member, defaultRooms.size());

      defaultRooms.add(new DefaultRoomBean(roomInfo, true));
      wrapperAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.rl_member_photo) {
      startActivityForResult(new Intent(context, HomeDefaultBgAty.class), 10);
    }
  }

  @Override
  public void onMyReceive(Intent intent) {
    switch (intent.getAction()) {
      case "homeSetOk":
        // Only the id is stored here. The room inserts and navigation wait for "homeGetOk", when
        // GlobalData.homeInfoList should contain the new home.
        this.pendingHomeId = intent.getStringExtra("homeId");
        break;
      case "homeGetOk":
        if (!homeEntered && !TextUtils.isEmpty(pendingHomeId)) {
          for (HomeInfo homeInfo : GlobalData.homeInfoList) {
            if (pendingHomeId.equals(homeInfo.getHomeId())) {
              homeEntered = true;
              addSelectedRooms(homeInfo);
              SimpleHUD.dismiss();
              // Cancels the pending timeout so it cannot fire after success.
              handler.removeCallbacks(timeoutTask);
              GlobalData.editHome = homeInfo;
              startActivity(new Intent(context, HomeInfoActivity.class));
              finish();
              break;
            }
          }
        }
        break;
      case "homeSetFail":
        // On failure the HUD and timeout task stay as they are, so the posted timeout task is what
        // runs next.
        ToastUtils.showToastResId(context, R.string.text_create_home_fail);
        break;
    }
  }
}
