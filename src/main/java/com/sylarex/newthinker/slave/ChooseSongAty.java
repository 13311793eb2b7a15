/*
 * Shows and changes the doorbell or alarm sound of the edited siren host. The bellType extra picks
 * which one. On start it sends a check request, and the thinkerSirenCheckOk reply fills in the
 * song name and volume from GlobalData.sirenInfoList. A song is picked on SoundSongChooseAty,
 * which returns its position with result code 77. Releasing the volume bar sends a set request
 * carrying the current song and volume, and starts a 5-second timeout that any received broadcast
 * cancels.
 */
package com.sylarex.newthinker.slave;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.SirenInfo;
import com.gl.SirenSetType;
import com.npzhijialianhe.thksmart.R;

public class ChooseSongAty extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    private CommonToolbar toolbar;
    private SeekBar volumeBar;
    private TextView songText;
    private String[] songNames;

    /**
     * songPos is a 0-based index into the song array, while the device uses 1-based voice numbers.
     */
    private int songPos = 0, songVolume = 0;
    private Boolean isDoorbell = false;

    @Override
    public void initView() {
        toolbar = (CommonToolbar) findViewById(R.id.title);
        volumeBar = (SeekBar) findViewById(R.id.item_sound_volume);
        songText = (TextView) findViewById(R.id.item_item_sound_song);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getBoolean returns false when bellType is absent, and a null bundle also
            // leaves false, which means the alarm sound.
            isDoorbell = bundle.getBoolean("bellType");
        }
        if (isDoorbell) {
            toolbar.setMainTitle(R.string.text_door_bell_sound);
        } else {
            toolbar.setMainTitle(R.string.text_siren_sound);
        }
        // The SeekBar minimum is 0, so the volume ranges from 0 to 7.
        volumeBar.setMax(7);
        songText.setText(R.string.text_getting);
        // The song text reads "getting" until the check reply arrives in onMyReceive.
        GlobalData.soLib.slaveHandle.thinkerSirenCheckReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);

        volumeBar.setOnSeekBarChangeListener(this);

        findViewById(R.id.item_sound_song_layout).setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 77 is handled, and the request code is not checked.
        if (resultCode != 77)
            return;
        songPos = data.getExtras().getInt("POS");
        if (data.getExtras() != null) {
            // The bellType echoed back in the result, not isDoorbell, decides which song array POS
            // indexes. The new choice is not sent here; it goes out with the next volume release.
            Boolean isBell = data.getExtras().getBoolean("bellType");
            if (isBell) {
                String[] songs = getResources().getStringArray(R.array.text_slave_bell_song);
                songText.setText(songs[songPos]);
            } else {
                String[] songs = getResources().getStringArray(R.array.text_slave_sound_song);
                songText.setText(songs[songPos]);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_sound_song_layout: {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("songPos", songPos);
                // songVolume holds the last progress value, set by onProgressChanged.
                bundle.putInt("songVolumn", songVolume + 0);
                bundle.putBoolean("bellType", isDoorbell);
                intent.putExtras(bundle);
                intent.setClass(context, SoundSongChooseAty.class);
                this.startActivityForResult(intent, 77);
                break;
            }

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_song_aty);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("thinkerSirenCheckOk");
        intentFilter.addAction("thinkerSirenCheckFail");
        intentFilter.addAction("thinkerSirenSetOk");
        intentFilter.addAction("thinkerSirenSetFail");
        setBroadcastRegister(intentFilter);
        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        // Any of the four broadcasts cancels a pending set timeout.
        handler.removeCallbacks(timeoutTask);
        switch (intent.getAction()) {
            case "thinkerSirenCheckOk": {
                int alartVoice = 0;
                int bellVoice = 0;
                int alartVolume = 0;
                int bellVolume = 0;
                // The last ALARM entry and the last DOORBELL entry win. A type with no entry
                // leaves voice and volume at 0.
                for (SirenInfo info : GlobalData.sirenInfoList) {
                    Log.e("SlaveHandleImp 11", "Type = " + info.mType.name() + " ; mVoice = " + info.mVoice + "; mVolume = " + info.mVolume);
                    if (info.mType == SirenSetType.ALARM) {
                        alartVoice = info.mVoice;
                        alartVolume = info.mVolume;
                    }
                    if (info.mType == SirenSetType.DOORBELL) {
                        bellVoice = info.mVoice;
                        bellVolume = info.mVolume;
                    }
                }
                if (this.isDoorbell) {
                    // Converts the 1-based voice to an index, e.g. voice 3 becomes songPos 2.
                    // Voice 0 gives -1, and a voice past the array end also fails the check, so
                    // both fall back to the first song and songPos 0.
                    songPos = bellVoice - 1;
                    songNames = getResources().getStringArray(R.array.text_slave_bell_song);
                    if (songPos < songNames.length && songPos >= 0) {
                        songText.setText(songNames[songPos]);
                    } else {
                        songText.setText(songNames[0]);
                        songPos = 0;
                    }
                    // This programmatic setProgress triggers onProgressChanged and updates
                    // songVolume, but not onStopTrackingTouch, so loading sends no set request.
                    volumeBar.setProgress(bellVolume);
                } else {
                    songPos = alartVoice - 1;
                    songNames = getResources().getStringArray(R.array.text_slave_sound_song);
                    if (songPos < songNames.length && songPos >= 0) {
                        songText.setText(songNames[songPos]);
                    } else {
                        songText.setText(songNames[0]);
                        songPos = 0;
                    }
                    volumeBar.setProgress(alartVolume);
                }

                break;
            }
            case "thinkerSirenCheckFail": {
                SimpleHUD.showSuccessMessage(context, getResources().getString(R.string.text_load_data_failed), false);
                break;
            }
            case "thinkerSirenSetOk":
                SimpleHUD.showSuccessMessage(context, getResources().getString(R.string.text_operate_success), false);
                break;
            case "thinkerSirenSetFail":
                SimpleHUD.showSuccessMessage(context, getResources().getString(R.string.text_operate_fail), false);
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.e("ChooseSongAty", "onProgressChanged: mProgress = " + songVolume);
        songVolume = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.e("ChooseSongAty", "onStopTrackingTouch:  progress = " + seekBar.getProgress());
        SirenSetType type;
        if (isDoorbell) {
            type = SirenSetType.DOORBELL;
        } else {
            type = SirenSetType.ALARM;
        }
        // songPos + 1 turns the index back into the device's 1-based voice number, and the volume
        // is the bar's 0–7 progress.
        SirenInfo info = new SirenInfo(type, songPos + 1, seekBar.getProgress() + 0);
        Log.e("ChooseSongAty", "onStopTrackingTouch: info.mVolume = " + info.mVolume);
        GlobalData.soLib.slaveHandle.thinkerSirenSetReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, info);

        // After 5 * 1000 = 5000 ms without a broadcast, a timeout message is shown. Each release
        // posts another timeout.
        handler.postDelayed(timeoutTask, 5 * 1000);
    }

    /**
     * Only shows a message. It does not reset the song or the volume bar.
     */
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            SimpleHUD.showInfoMessage(ChooseSongAty.this, getString(R.string.text_net_out_time), false);
        }
    };




}
