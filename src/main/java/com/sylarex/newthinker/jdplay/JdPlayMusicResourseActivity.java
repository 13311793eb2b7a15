/*
 * Shows one music source, chosen by the "Type" extra read as a JdPlayType ordinal, with a playback
 * bar. For MIGU and TISHU, initView hides the toolbar and puts a web or Lrts fragment straight
 * into the container. For the other types, onCreate asks the resource presenter for categories.
 * setMusicResource then adds a CategoryFragment for the category that findCategory matches to the
 * type. The control presenter is a shared instance that this activity joins in initView and leaves
 * in onDestroy. Its callbacks update the song name, the play icon and the album art.
 */
package com.sylarex.newthinker.jdplay;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.enumdata.JdPlayType;
import com.sylarex.newthinker.jdplay.fragment.CategoryFragment;
import com.sylarex.newthinker.jdplay.fragment.LrtsFragment;
import com.sylarex.newthinker.jdplay.fragment.MiguWebviewFragment;
import com.sylarex.newthinker.utils.JdPlayImageUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.judian.support.jdplay.api.data.JdSong;
import com.judian.support.jdplay.api.data.resource.BCategory;
import com.judian.support.jdplay.api.data.resource.SongListType;
import com.judian.support.jdplay.sdk.JdMusicResourceContract;
import com.judian.support.jdplay.sdk.JdMusicResourcePresenter;
import com.judian.support.jdplay.sdk.JdPlayControlContract;
import com.judian.support.jdplay.sdk.JdPlayControlPresenter;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class JdPlayMusicResourseActivity extends BaseActivity implements
        JdPlayControlContract.View,
        JdMusicResourceContract.View{

    private TextView songNameText;
    private ImageView albumImage, playButton;
    private View controlBar;
    private JdPlayControlPresenter controlPresenter;
    private CommonToolbar toolbar;
    private JdPlayType playType;
    protected JdMusicResourcePresenter musicResourcePresenter;
    /**
     * Copy of the last category list received. Each item is cast to BCategory when it is searched.
     */
    private List<Object> categories = new ArrayList<>();

    /**
     * Returns the first category whose song list type id matches playType, or null if none does.
     * LOCAL, CHILD, BROADCAST, FM and MUSIC each map to one id, MUSIC to the literal 3072. MIGU,
     * TISHU and any other type never match, so they never get a CategoryFragment. Every item must
     * be a BCategory or the cast throws.
     */
    private BCategory findCategory(List<Object> categories) {
        for (Object item:categories){
            BCategory category = (BCategory) item;
            Log.e("JdPlayMusicResourseActi", "category.getSongListType(): " + category.getSongListType());
           if(this.playType == JdPlayType.LOCAL && category.getSongListType() == SongListType.Local.getId()){
                return category;
            }else if(this.playType == JdPlayType.CHILD && category.getSongListType() == SongListType.GongChengShiBaba.getId()){
                return category;
            }else if(this.playType == JdPlayType.BROADCAST && category.getSongListType() == SongListType.RadioXiMaLaYaLive.getId()){
                // 直播频道
                return category;
           }else if(this.playType == JdPlayType.FM && category.getSongListType() == SongListType.RadioXiMaLaYaOrdemand.getId()){
                // 点播频道
                return category;
           }
            else if (this.playType == JdPlayType.MUSIC && category.getSongListType() == 3072){
               return category;
           }
        }
        return null;
    }

    /**
     * Maps playType to its title string. A type with no case keeps the unknown title.
     */
    private String getTypeTitle(Context context){
        String title = context.getString(R.string.text_unknown);
        switch (this.playType){
            case CHILD:
                title = context.getString(R.string.jdplay_child);
                break;
            case BROADCAST:
                title = context.getString(R.string.jdplay_guangbo);
                break;
            case FM:
                title = context.getString(R.string.jdplay_diantai);
                break;
            case LOCAL:
                title = context.getString(R.string.jdplay_local);
                break;
            case MUSIC:
                title = context.getString(R.string.jdplay_music);
                break;
            case MIGU:
                title = context.getString(R.string.jdplay_migu);
                break;
            case TISHU:
                title = context.getString(R.string.jdplay_tingshu);
                break;
        }
        return title;
    }

    @Override
    public void initView() {
    this.songNameText = findViewById(R.id.song_name);
    this.albumImage = findViewById(R.id.song_img);
    this.playButton = findViewById(R.id.play_btn);
    this.controlBar = findViewById(R.id.play_control_bar);
    toolbar = findViewById(com.wx.wheelview.R.id.title);
    this.controlBar.setOnClickListener(this);
    this.playButton.setOnClickListener(this);
    // Shared presenter instance. This view is registered with it so playback callbacks reach this
    // screen until onDestroy removes it.
    this.controlPresenter = JdPlayControlPresenter.getInstance(getApplication());
    this.controlPresenter.addJdPlayControlContractView(this);
    // The extra is an index into JdPlayType.values() and defaults to 0 when absent; a value out of
    // range throws.
    this.playType = JdPlayType.values()[getIntent().getIntExtra("Type", 0)];
    toolbar.setMainTitle(getTypeTitle(this.context));
        toolbar.setLeftClick(new CommonToolbar.LeftListener() {
            @Override
            public void leftClick() {
                JdPlayMusicResourseActivity.this.onBackPressed();
            }
        });
        Log.e("JdPlayMusicResourseActi", "JdPlayType =  " + this.playType.name());
        if(this.playType == JdPlayType.MIGU){
        toolbar.setVisibility(View.GONE);
          MiguWebviewFragment miguWebviewFragment = new MiguWebviewFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
          transaction.setCustomAnimations(R.anim.jdplay_left_in,R.anim.jdplay_left_in,R.anim.jdplay_left_in,R.anim.jdplay_rigth_out);
        // The container check stops a fragment from being added twice, for example when the
        // activity is recreated and the fragment manager has already restored one.
        if (fm.findFragmentById(R.id.fragment_container) == null) {
        transaction.add(R.id.fragment_container, miguWebviewFragment);
        transaction.commit();
        }
        }else if(this.playType == JdPlayType.TISHU){
        toolbar.setVisibility(View.GONE);
        LrtsFragment lrtsFragment = new LrtsFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
          transaction.setCustomAnimations(R.anim.jdplay_left_in,R.anim.jdplay_left_in,R.anim.jdplay_left_in,R.anim.jdplay_rigth_out);
        if (fm.findFragmentById(R.id.fragment_container) == null) {
        transaction.add(R.id.fragment_container, lrtsFragment);
        transaction.commit();
        }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            // Only the play button is handled here; it toggles playback through the shared
            // presenter.
            case R.id.play_btn:
                this.controlPresenter.togglePlay();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdplay_music_resourse);
        // initView must run first, so that playType is set before any resources reach
        // setMusicResource.
        initView();
        this.musicResourcePresenter = new JdMusicResourcePresenter(getApplicationContext(),this);
        // The outcome of this request is handled in setMusicResource and onOperationFail.
        this.musicResourcePresenter.getMusicResource(null);
    }

    @Override
    public void setSongName(String songName) {
        this.songNameText.setText(songName);
    }

    @Override
    public void setDuration(int duration) {

    }

    @Override
    public void setSingerName(String singerName) {

    }

    @Override
    public void setPlayOrPause(boolean isPlaying) {
        // Shows the pause icon while playing and the play icon when not.
        this.playButton.setImageResource(isPlaying?R.drawable.jdplay_pasue:R.drawable.jdplay_play);
    }

    @Override
    public void setPosition(int position) {

    }

    @Override
    public void setPlayMode(String playMode) {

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
    public void setAlbumPic(String url) {
        Log.e("JdPlayMusicResourseActi", "setAlbumPic: url = " + url);
        // The literal "airplay" shows a fixed logo; any other value is loaded as an image url.
        if("airplay".equals(url)){
            this.albumImage.setImageResource(R.drawable.jdplay_logo_apple);
        }else{
            JdPlayImageUtils.getInstance().displayImage(url, this.albumImage);
        }
    }

    @Override
    public void setSeekProgress(int progress) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the shared presenter: destroy is called on it, then this view is removed so later
        // callbacks no longer touch this activity's views.
        this.controlPresenter.destroy();
        this.controlPresenter.removeJdPlayControlContractView(this);
    }

    @Override
    public void setMusicResource(List<?> list, boolean isSuccess, boolean isLoadMore) {
        Log.e("JdPlayMusicResourseActi", "setMusicResource: ");
        // A null or empty list only shows a toast, and the container stays as it is.
        if (list == null || list.size() == 0) {
          ToastUtils.showToastResId(this.context, R.string.data_empty);
        } else {
          // The new list replaces the stored categories rather than being added to them.
          categories.clear();
          categories.addAll(list);

            BCategory category = findCategory(this.categories);
          // A fragment is added only when a category matched and the container is still empty, so
          // it never stacks over a MIGU or TISHU fragment or one restored earlier. The matched
          // category is passed as the "BCategory" parcelable argument.
          if(category != null && getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null){
              Fragment fragment = new CategoryFragment();
              Bundle bundle = new Bundle();
              bundle.putParcelable("BCategory", category);
              fragment.setArguments(bundle);
              FragmentManager fm = getSupportFragmentManager();
              FragmentTransaction transaction = fm.beginTransaction();
              transaction.setCustomAnimations(R.anim.jdplay_left_in,R.anim.jdplay_left_in,R.anim.jdplay_left_in,R.anim.jdplay_rigth_out);
              transaction.add(R.id.fragment_container, fragment);
              transaction.commit();
          }
        }
    }

    @Override
    public void onOperationFail(int errorCode, String errMsg) {
        // Any failure is logged and shown as a generic load-failed toast; nothing is retried.
        Log.e("JdPlayMusicResourseActi", "onOperationFail: erroCode = " + errorCode + " ; errMsg = " + errMsg);
        ToastUtils.showToastResId(this.context, R.string.text_load_data_failed);
    }

}
