/*
 * Lists the recordings stored on a device and plays a chosen one onto a SurfaceView. onCreate
 * builds the views, creates a player handle with TOCOPlayer and starts GetVideoTask. That task
 * connects to the device named by the "did" intent extra, reads folder and file JSON, and hands a
 * list of date groups to the sticky-header adapter. Clicking a file starts playback. The player's
 * I-frame callback then starts a one-second Handler tick that drives the time label and seek bar,
 * and the control bar auto-hides after five seconds. Rotating between portrait and landscape
 * switches the fullscreen layout.
 */
package com.ixretro.play;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.DensityUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.npzhijialianhe.thksmart.R;
import com.timehop.stickyheadersrecyclerview.adapter.GroupedRecyclerViewAdapter;
import com.timehop.stickyheadersrecyclerview.widget.StickyHeaderLayout;
import com.ixretro.entity.VideoChildEntity;
import com.ixretro.entity.VideoGroupEntity;
import com.ixretro.playlibrary.TOCOPlayer;

import playback.record.adapter.VideoGroupAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayBackActivity extends AppCompatActivity implements View.OnClickListener, SurfaceHolder.Callback {
    private static final String TAG = "PlayBackActivity";
    private SurfaceHolder mHolder = null;
    private CommonToolbar toolbar;
    private LinearLayout searchingLayout;
    /**
     * Handle returned by TOCOPlayer.createPlayer in onCreate and passed to every later TOCOPlayer
     * call, so it must be set before the list task or any playback starts.
     */
    private long mPlayerHandler;
    /**
     * Device id read from the "did" intent extra and passed to connectDevice.
     */
    private String did = "";
    private StickyHeaderLayout stickyLayout;
    /**
     * Backing list shared with the adapter; onPostExecute clears and refills it in place so the
     * adapter keeps the same reference.
     */
    private List<VideoGroupEntity> videoGroups = new ArrayList<VideoGroupEntity>();
    private VideoGroupAdapter adapter;
    /**
     * Becomes true on a zero return from startRecordPlay or on the I-frame callback. Becomes false
     * when a pause succeeds or the tick count reaches duration.
     */
    private boolean isPlaying = false;
    private ImageView playOrPauseIv;//播放暂停按钮
    private TextView startTime;
    private TextView endTime;
    private SeekBar mProgressBar;//进度条
    private boolean isShowControl = false;
    private RelativeLayout rootViewRl;
    private LinearLayout controlLl;
    /**
     * Length of the selected recording in seconds, parsed from the file's "last" field; also used
     * as the seek bar maximum, so one progress unit is one second.
     */
    private int duration = 0;
    /**
     * Seconds shown as elapsed, advanced by one on each UPDATE_TIME message and reset to 0 when an
     * I-frame arrives.
     */
    private int countUpTime = 0;
    public static final int UPDATE_TIME = 1;
    public static final int HIDE_CONTROL = 2;
    private ImageView backgroundView;
    private ImageView fullScreen;
    /**
     * Folder date and file name of the last clicked recording, kept so the play button can start
     * it again after a pause; both stay empty until a file is clicked.
     */
    private String selectedVideoDate = "";
    private String selectedVideoTime = "";

    /**
     * 格式化:毫秒转换成这样的:  03:30
     */
    private String formatLongToTimeStr(int time) {
        int minute= 0;
        int second = 0;
        // Integer division drops the milliseconds, e.g. 210500 ms gives 210 s, minute 3 and second
        // 30, and the single digit minute is padded to "03:30".
        time = time / 1000;
        minute = time / 60;
        String strMinute=(String.valueOf(minute).length() == 2) ? (minute+ ":") : ("0"+minute +":");
        second = time % 60;
        String strSecond=(String.valueOf(second).length()==2)?(second+""):("0"+second);
        return (strMinute+strSecond);
    }

    /**
     * Both message kinds are sent delayed and handled on the main thread, so the elapsed-time tick
     * and the auto-hide of the control bar run on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_TIME:
                    updateTime();
                    break;
                case HIDE_CONTROL:
                    hideControl();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 点击全屏切换
     */
    private void fullScreen(boolean enable) {
        // Sets FLAG_FULLSCREEN through the window attributes and adds FLAG_LAYOUT_NO_LIMITS. The
        // else branch undoes both. It is called with true just before requesting landscape, and
        // with false from onConfigurationChanged on return to portrait.
        if (enable) {          //全屏
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {     //非全屏
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    private void hideControl() {
        isShowControl = false;
        // Moving the bar down by its own height slides it out of view at the bottom; showControl
        // moves it back to 0.
        controlLl.animate().setDuration(300).translationY(controlLl.getHeight());
    }

    private void initEvent() {
        playOrPauseIv.setOnClickListener(this);
        rootViewRl.setOnClickListener(this);
        fullScreen.setOnClickListener(this);
    }

    private void showControl() {
        isShowControl = true;
        // Removing any pending hide first makes the bar stay five seconds after the latest tap,
        // not after an earlier one.
        mHandler.removeMessages(HIDE_CONTROL);
        mHandler.sendEmptyMessageDelayed(HIDE_CONTROL, 5000);
        controlLl.animate().setDuration(300).translationY(0);
    }

    /**
     * Each call is one second of playback and reschedules itself until the count reaches duration.
     * With duration 3, ticks land at 1, 2 and 3, and the third stops the loop and shows the play
     * icon.
     */
    private void updateTime() {
        countUpTime++;
        startTime.setText(formatLongToTimeStr(countUpTime * 1000));
        mProgressBar.setProgress(countUpTime);
        if (countUpTime >= duration) {
            mHandler.removeMessages(UPDATE_TIME);
            playOrPauseIv.setImageResource(android.R.drawable.ic_media_play);
            isPlaying = false;
        } else {
            mHandler.sendEmptyMessageDelayed(UPDATE_TIME, 1000);
        }
    }

    public void gotIFrameCallback() {
        Log.e(TAG, "gotIFrameCallback: ");
        // May run off the UI thread, so all view changes and the first tick are posted to
        // mHandler. The timer starts here rather than when the file is clicked.
        isPlaying = true;
        mHandler.post(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                backgroundView.setVisibility(View.GONE);
                endTime.setText(formatLongToTimeStr(duration * 1000));
                startTime.setText("00:00");
                mProgressBar.setMax(duration);
                countUpTime = 0;
                playOrPauseIv.setImageResource(android.R.drawable.ic_media_pause);
                mHandler.sendEmptyMessageDelayed(UPDATE_TIME, 1000);
                mHandler.sendEmptyMessageDelayed(HIDE_CONTROL, 5000);
            }
        });
    }

    public void recPlayOverCallback() {

    }

    public void playAbnormalCallback() {

    }

    public void initView() {
        toolbar = findViewById(com.npzhijialianhe.thksmart.R.id.title);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        searchingLayout = findViewById(R.id.searching_view);
        playOrPauseIv = findViewById(R.id.playOrPause);
        startTime = findViewById(R.id.tv_start_time);
        endTime = findViewById(R.id.tv_end_time);
        mProgressBar = findViewById(R.id.pb_progress);
        rootViewRl = findViewById(R.id.root_rl);
        controlLl = findViewById(R.id.control_ll);
        backgroundView = findViewById(R.id.backgrouneView);
        fullScreen = findViewById(R.id.fullScreen);
        stickyLayout = findViewById(R.id.sticky_layout);
        SurfaceView surfaceView = findViewById(R.id.surfaceView);
        mHolder = surfaceView.getHolder();
        mHolder.addCallback(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        recyclerView.addItemDecoration(divider);
        adapter = new VideoGroupAdapter(this, videoGroups);
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, com.timehop.stickyheadersrecyclerview.holder.BaseViewHolder helper, int groupPosition, int childPosition) {
                // Any recording already playing is stopped before the new one is started on the
                // same player handle.
                if (isPlaying) {
                    //先关闭之前播放的录像
                    TOCOPlayer.stopRecordPlay(mPlayerHandler);
                }
                // Integer.valueOf throws NumberFormatException if "last" is not a plain integer
                // string.
                duration = Integer.valueOf(videoGroups.get(groupPosition).videoChildEntityList.get(childPosition).last);
                selectedVideoDate = videoGroups.get(groupPosition).folder_date;
                selectedVideoTime = videoGroups.get(groupPosition).videoChildEntityList.get(childPosition).file_name;


                Log.e(TAG, "onChildClick: duration = " + duration);
                int videoRet = TOCOPlayer.startRecordPlay(mPlayerHandler, videoGroups.get(groupPosition).folder_date, videoGroups.get(groupPosition).videoChildEntityList.get(childPosition).file_name);
                // Zero means playback started. Return code 3 is only logged, while every other
                // nonzero code also shows an error toast.
                if (videoRet == 0) {
                    isPlaying = true;
                    // Drops ticks left from the previous recording; counting restarts from zero
                    // when gotIFrameCallback fires for the new one.
                    mHandler.removeMessages(UPDATE_TIME);
                    showControl();
                } else {
                    Log.e(TAG, "onChildClick: 播放失败 videoRet = " + videoRet);
                    if (videoRet != 3) {
                        ToastUtils.showToastResId(PlayBackActivity.this, R.string.video_monitor_record_play_error);
                    }
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.playOrPause:
                // Pause only changes state when stopRecordPlay returns 0; otherwise the icon and
                // timer stay as they were.
                if (isPlaying) {
                    int ret = TOCOPlayer.stopRecordPlay(mPlayerHandler);
                    if (ret == 0) {
                        mHandler.removeMessages(UPDATE_TIME);
                        isPlaying = false;
                        playOrPauseIv.setImageResource(android.R.drawable.ic_media_play);
                    }
                } else {
                    // Play starts the remembered recording again through startRecordPlay rather
                    // than resuming from the paused point, and does nothing until a file has been
                    // clicked.
                    if(!TextUtils.isEmpty(selectedVideoDate)&&!TextUtils.isEmpty(selectedVideoTime)){
                        int videoRet = TOCOPlayer.startRecordPlay(mPlayerHandler, selectedVideoDate, selectedVideoTime);
                        if (videoRet == 0) {
                            mHandler.removeMessages(UPDATE_TIME);
                            showControl();
                            isPlaying = true;
                        } else {
                            Log.e(TAG, "onChildClick: 播放失败 videoRet = " + videoRet);
                            if (videoRet != 3) {
                                ToastUtils.showToastResId(PlayBackActivity.this, R.string.video_monitor_record_play_error);
                            }
                        }
                    }
                }
                break;
            case R.id.fullScreen:
                // Only the orientation is requested here; the layout and toolbar changes follow in
                // onConfigurationChanged once the rotation is applied.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    fullScreen(true);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.root_rl:
                // Tapping the video area shows the bar and restarts its five-second hide delay.
                showControl();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LinearLayout.LayoutParams parm;
        // Landscape makes the video container fill the parent and hides the toolbar. Portrait
        // leaves fullscreen and gives the container a fixed height of 220 dp, converted to pixels
        // by DensityUtil.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            parm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootViewRl.setLayoutParams(parm);
            fullScreen.setImageResource(R.drawable.icon_small_screen);
            toolbar.setVisibility(View.GONE);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            fullScreen(false);
            parm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 220));
            rootViewRl.setLayoutParams(parm);
            toolbar.setVisibility(View.VISIBLE);
            fullScreen.setImageResource(R.drawable.icon_full_screen);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: ");
        setContentView(R.layout.activity_playback_video_list);
        // Keeps the display on while this screen is visible, so playback is not interrupted by
        // screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        did = getIntent().getStringExtra("did");
        initView();
        initEvent();
        // The player is created before the task starts, because connectDevice in the background
        // thread uses mPlayerHandler.
        mPlayerHandler = TOCOPlayer.createPlayer(this);
        new GetVideoTask().execute();
    }

    /**
     * Runs the device queries off the UI thread. It always returns a list, which may be partial. A
     * failed connect or folder query gives an empty list, and a JSONException keeps the groups
     * built so far.
     */
    class GetVideoTask extends AsyncTask<String, Integer, List<VideoGroupEntity>> {
        @Override
        protected List<VideoGroupEntity> doInBackground(String... params) {
            Log.e(TAG, "doInBackground: ");
            // A local list, separate from the activity field, which is only changed on the UI
            // thread in onPostExecute.
            List<VideoGroupEntity> videoGroups = new ArrayList<VideoGroupEntity>();
            int conRet = TOCOPlayer.connectDevice(mPlayerHandler, did, null, GlobalData.editHost.getCamAcc(), "1.0.0", null, null);
            if (conRet == 0) {
                // Fixed 61440-byte reply buffer. String.trim removes characters up to U+0020,
                // which includes the trailing zero bytes, so only the JSON text is left for
                // parsing.
                byte[] buffer = new byte[60 * 1024];
                int recRet = TOCOPlayer.getRecordFolders(mPlayerHandler, buffer);
                if (recRet == 0) {
                    String result = new String(buffer).trim();
                    Log.e(TAG, "initData: result = " + result);
                    try {
                        JSONArray resp = new JSONArray(result);
                        int folderLength = resp.length();
                        // First pass expects a JSON array of objects with a "folder" key and
                        // creates one group per folder, with no children yet.
                        for (int i = 0; i < folderLength; i++) {
                            JSONObject folderObj = resp.getJSONObject(i);
                            String date = folderObj.getString("folder");
                            VideoGroupEntity entity = new VideoGroupEntity();
                            entity.setFolder_date(date);
                            videoGroups.add(entity);
                        }
                        // Second pass asks the device for each folder's files. A folder whose
                        // query returns nonzero keeps no child list, while the others get entries
                        // built from "file", "type" and "last".
                        for (int i = 0; i < videoGroups.size(); i++) {
                            byte[] dBuffer = new byte[60 * 1024];
                            Log.e(TAG, "doInBackground: folder = " + videoGroups.get(i).folder_date);
                            int dRet = TOCOPlayer.getRecordFiles(mPlayerHandler, videoGroups.get(i).folder_date, dBuffer);
                            if (dRet == 0) {
                                String dResult = new String(dBuffer).trim();
                                Log.e(TAG, "resp: dResult = " + dResult);
                                JSONArray fileResult = new JSONArray(dResult);
                                int length = fileResult.length();
                                List<VideoChildEntity> fileList = new ArrayList<VideoChildEntity>();
                                for (int j = 0; j < length; j++) {
                                    JSONObject tempObj = fileResult.getJSONObject(j);
                                    String file = tempObj.getString("file");
                                    String type = tempObj.getString("type");
                                    String last = tempObj.getString("last");
                                    VideoChildEntity videoChildEntity = new VideoChildEntity();
                                    videoChildEntity.setFile_name(file);
                                    videoChildEntity.setType(type);
                                    videoChildEntity.setLast(last);
                                    fileList.add(videoChildEntity);
                                }
                                videoGroups.get(i).setVideoChildEntityList(fileList);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e(TAG, "doInBackground: rec =" + recRet);
                }
            } else {
                Log.e(TAG, "doInBackground: conRet =" + conRet);
            }
            return videoGroups;
        }

        @Override
        protected void onPostExecute(List<VideoGroupEntity> result) {
            super.onPostExecute(result);
            // Runs on the UI thread. It swaps the loading view for the list, then replaces the
            // shared list's contents and tells the adapter to redraw.
            searchingLayout.setVisibility(View.GONE);
            stickyLayout.setVisibility(View.VISIBLE);
            videoGroups.clear();
            videoGroups.addAll(result);
            adapter.notifyDataChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks and hide messages are removed so none reach the views after destroy, then
        // playback on the handle is stopped.
        mHandler.removeMessages(UPDATE_TIME);
        mHandler.removeMessages(HIDE_CONTROL);
        TOCOPlayer.stopRecordPlay(mPlayerHandler);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape rotates to portrait instead of leaving, and back in portrait finishes
        // the activity. The key is consumed in every orientation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                finish();
                return true;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        int orientation = this.getResources().getConfiguration().orientation;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Each size or format change hands the holder's current surface to the player; creation
        // and destruction of the surface take no action.
        TOCOPlayer.setSurface(mPlayerHandler, mHolder.getSurface());
    }
}
