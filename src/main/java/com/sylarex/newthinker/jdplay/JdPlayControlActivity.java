/*
 * Player screen for a music device that mirrors what the shared JdPlayControlPresenter reports and
 * sends commands back to it. initView registers this activity as the presenter's view, and
 * onDestroy removes it again. The presenter then pushes song name, singer, play state and album
 * picture through the contract callbacks. Every button goes to the single onClick, which either
 * toggles play or opens another screen, and the seven source buttons map to a JdPlayType.
 */
package com.sylarex.newthinker.jdplay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.JdPlayType;
import com.sylarex.newthinker.utils.JdPlayImageUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.judian.support.jdplay.api.data.JdSong;
import com.judian.support.jdplay.sdk.JdPlayControlContract;
import com.judian.support.jdplay.sdk.JdPlayControlPresenter;
import com.npzhijialianhe.thksmart.R;

import java.util.List;

/**
 * Player of a background-music device (JdPlay): shows the song being played with play / pause,
 * and opens the music sources (JdPlayMusicResourseActivity with "Type" = JdPlayType ordinal), the
 * alarm, the timed power on / off, the play mode and the Bluetooth settings.
 */
public class JdPlayControlActivity extends BaseActivity implements JdPlayControlContract.View {

    private TextView songNameText, singerText;
    private ImageView albumImage, playButton;
    /**
     * Obtained through getInstance with the Application, so this screen and other screens such as
     * CategoryFragment use the same presenter.
     */
    private JdPlayControlPresenter controlPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jdplay_control);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        // The device name replaces the toolbar title only when a device is selected; otherwise the
        // title set by initTitleBar stays.
        if (GlobalData.editHost != null) {
            toolbar.setMainTitle(GlobalData.editHost.mName);
        }
        songNameText = (TextView) findViewById(R.id.song_name);
        singerText = (TextView) findViewById(R.id.singer_name);
        albumImage = (ImageView) findViewById(R.id.song_img);
        playButton = (ImageView) findViewById(R.id.play_btn);
        playButton.setOnClickListener(this);
        // All these views share this activity as their click listener, and onClick tells them
        // apart by id, so a new button needs both an id here and a case there.
        int[] sourceIds = {R.id.jdplay_local, R.id.jdplay_music, R.id.jdplay_child, R.id.jdplay_broadcast,
                R.id.jdplay_fm, R.id.jdplay_migu, R.id.jdplay_tingshu, R.id.jdplay_alarm,
                R.id.jdplay_timing_on, R.id.jdplay_timing_off, R.id.jdplay_mode, R.id.jdplay_bluetooth};
        for (int id : sourceIds) {
            findViewById(id).setOnClickListener(this);
        }
        controlPresenter = JdPlayControlPresenter.getInstance(getApplication());
        // Pairs with removeJdPlayControlContractView in onDestroy; from now on the presenter may
        // call the set* methods below.
        controlPresenter.addJdPlayControlContractView(this);
    }

    private void openSource(JdPlayType type) {
        Intent intent = new Intent(context, JdPlayMusicResourseActivity.class);
        // The source is sent as the enum's ordinal, so the receiver turns the number back into a
        // JdPlayType, and reordering JdPlayType changes what every number means.
        intent.putExtra("Type", type.ordinal());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_btn:
                // The icon is not changed here; it changes only when the presenter calls
                // setPlayOrPause.
                controlPresenter.togglePlay();
                break;
            case R.id.jdplay_local:
                openSource(JdPlayType.LOCAL);
                break;
            case R.id.jdplay_music:
                openSource(JdPlayType.MUSIC);
                break;
            case R.id.jdplay_child:
                openSource(JdPlayType.CHILD);
                break;
            case R.id.jdplay_broadcast:
                openSource(JdPlayType.BROADCAST);
                break;
            case R.id.jdplay_fm:
                openSource(JdPlayType.FM);
                break;
            case R.id.jdplay_migu:
                openSource(JdPlayType.MIGU);
                break;
            case R.id.jdplay_tingshu:
                openSource(JdPlayType.TISHU);
                break;
            case R.id.jdplay_alarm:
                startActivity(new Intent(context, JdPlayEditAlarmActivity.class));
                break;
            case R.id.jdplay_timing_on:
                // The same screen edits both timers; isPowerOn true selects the power-on timer and
                // false (next case) the power-off timer.
                startActivity(new Intent(context, JdTimmingPowerSwitchActivity.class).putExtra("isPowerOn", true));
                break;
            case R.id.jdplay_timing_off:
                startActivity(new Intent(context, JdTimmingPowerSwitchActivity.class).putExtra("isPowerOn", false));
                break;
            case R.id.jdplay_mode:
                startActivity(new Intent(context, JdPlaySettingModeActivity.class));
                break;
            case R.id.jdplay_bluetooth:
                startActivity(new Intent(context, JdPlaySetBluetoothActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the presenter stops calling into this closing
        // screen.
        controlPresenter.removeJdPlayControlContractView(this);
        super.onDestroy();
    }

    @Override
    public void setSongName(String songName) {
        songNameText.setText(songName);
    }

    @Override
    public void setSingerName(String singerName) {
        singerText.setText(singerName);
    }

    @Override
    public void setPlayOrPause(boolean isPlaying) {
        // The icon shows the action a tap will do, so the pause image is shown while playing and
        // the play image while stopped.
        playButton.setImageResource(isPlaying ? R.drawable.jdplay_pasue : R.drawable.jdplay_play);
    }

    @Override
    public void setAlbumPic(String url) {
        // This marker value stands in for a URL and gets a fixed built-in logo; any other value is
        // loaded as an image URL.
        if ("airplay".equals(url)) {
            albumImage.setImageResource(R.drawable.jdplay_logo_apple);
        } else {
            JdPlayImageUtils.getInstance().displayImage(url, albumImage);
        }
    }

    /**
     * This and the following contract callbacks receive updates that this screen does not display,
     * so they do nothing.
     */
    @Override
    public void setDuration(int duration) {
    }

    @Override
    public void setPosition(int position) {
    }

    @Override
    public void setPlayMode(String mode) {
    }

    @Override
    public void setVolume(int volume) {
    }

    @Override
    public void setPlaylist(List<JdSong> list) {
    }

    @Override
    public void setPlaylistPosition(int position) {
    }

    @Override
    public void setSeekProgress(int progress) {
    }
}
