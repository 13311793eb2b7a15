/*
 * Lists the events that the camera being edited reported for the last 24 hours. onCreate finds the
 * CameraInfo by the edit host's UID and registers a CameraEventListener built on the main-thread
 * handler. It then either asks at once or starts a connection. Handler message 2 later runs
 * askEvents, and a LISTEVENT_RESP message carries the answer bytes to showEvents. The asked flag
 * lets the request go out at most once per screen, and onDestroy removes the listener registered
 * in onCreate.
 */
package com.sylarex.newthinker.camera;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.CameraEventListener;
import com.sylarex.newthinker.utils.CameraUtils;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.ArrayList;
import java.util.List;

/**
 * The events the TUTK camera being edited (GlobalData.editHost) recorded over the last day, newest
 * first, with their time and kind. They are asked of the camera on its AV channel, connecting it
 * first when it is not.
 */
public class EventListActivity extends BaseActivity {
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000. The request window runs from now
     * minus this up to now.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private final List<String> events = new ArrayList<>();
    private CommonAdapter<String> adapter;
    private CameraInfo camera;
    private CameraEventListener listener;
    /**
     * Set just before the request is sent, so later calls to askEvents do nothing.
     */
    private boolean asked;

    /**
     * Bound to the main looper, so askEvents and showEvents run on the UI thread whatever thread
     * posts the messages. This matters because they change the adapter and the events list.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                askEvents();
            } else if (msg.what == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_LISTEVENT_RESP) {
                // The answer bytes travel in the message's data bundle under the key "data".
                showEvents(msg.getData().getByteArray("data"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);
        initView();
        camera = DeviceUtils.getCameraByUid(GlobalData.editHost.mCamUid);
        // With no matching camera nothing is registered or asked, and the list stays empty.
        if (camera != null) {
            listener = new CameraEventListener(handler);
            camera.registerIOTCListener(listener);
            // When channel 0 is already connected the request goes out now; otherwise
            // connectCamera starts the link and askEvents is left to handler message 2.
            if (camera.isChannelConnected(0)) {
                askEvents();
            } else {
                CameraUtils.getInstance(getApplication()).connectCamera(camera);
            }
        }
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        initTitleBar(toolbar);
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<String>(this, R.layout.home_edit_list_item, events) {
            @Override
            public void convert(ViewHolder holder, String event, int position) {
                holder.setText(R.id.item_name, event);
                // The row layout is shared with the home edit list, so its selection mark is
                // hidden here.
                holder.getView(R.id.item_slected).setVisibility(View.GONE);
            }
        };
        list.setAdapter(adapter);
    }

    private void askEvents() {
        // This also guards the message-2 path: a message that arrives before channel 0 is up sends
        // nothing and leaves asked false, so a later message can still ask.
        if (asked || !camera.isChannelConnected(0)) {
            return;
        }
        asked = true;
        long now = System.currentTimeMillis();
        // Asks for channel 0 over the window from now − DAY to now; the two trailing byte
        // arguments are passed as 0.
        camera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_LISTEVENT_REQ,
                AVIOCTRLDEFs.SMsgAVIoctrlListEventReq.parseContent(0, now - DAY, now, (byte) 0, (byte) 0));
    }

    /** An answer: channel, total, index, end flag, count, reserved, then count events. */
    private void showEvents(byte[] data) {
        // Header bytes 0–9 come before the count, so byte 10 is read unsigned (0–255) and the
        // events start at byte 12.
        int count = data[10] & 0xff;
        for (int i = 0; i < count; i++) {
            // Event i starts at 12 + i × EVENT_SIZE. Its time is parsed from that offset, and its
            // kind is the byte 8 further on.
            int offset = 12 + i * AVIOCTRLDEFs.EVENT_SIZE;
            long time = new AVIOCTRLDEFs.STimeDay(data, offset).getTimeInMillis();
            String kind = CameraUtils.getInstance(getApplication()).getEventTypeText(this, data[offset + 8], false);
            // Each event is put at the head, so within one answer the last event listed ends up on
            // top. A second answer adds to the list rather than replacing it.
            events.add(0, DateFormat.format("yyyy-MM-dd HH:mm:ss", time) + "  " + kind);
        }
        findViewById(R.id.empty_text).setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        if (camera != null) {
            camera.unregisterIOTCListener(listener);
        }
        super.onDestroy();
    }
}
