/*
 * Lists songs stored on the phone in pages of 30 and plays them or queues them. 400 ms after the
 * view is built, the first page is requested. The scanner callback wraps each page in a Message
 * whose what is 1, and the handler appends it to songs, refreshes SongAdapter and decides whether
 * pulling up may fetch more. Tapping a row plays the whole list from that song, and a row's add
 * button queues the song as next.
 */
package com.sylarex.newthinker.jdplay.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.judian.support.jdplay.api.data.resource.EglSong;
import com.judian.support.jdplay.sdk.JdPlayControlContract;
import com.judian.support.jdplay.sdk.JdPlayControlPresenter;
import com.judian.support.jdplay.sdk.manager.PhoneLocalMusicManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地音乐列表
 */
public class LocalMusicFragment extends JdPlayBaseFragment implements AdapterView.OnItemClickListener {

  private View rootView;
  private ImageView backView;
  private TextView titleView;
  private PullToRefreshListView listView;
  /**
   * The handler appends pages to this list and SongAdapter reads from it; onCreateView replaces it
   * with an empty list.
   */
  private List<EglSong> songs = new ArrayList<>();
  private SongAdapter adapter;

  /**
   * Page number passed to the scanner; it advances after each successful page, so the next pull
   * asks for the following one.
   */
  private int page = 0;


  /**
   * Scanner results pass through this handler, so list and view changes run on the thread whose
   * looper it was created on, the same thread where the adapter is used.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {

      // what = 1 is the only message this handler acts on; any other value is ignored.
      if (msg.what == 1) {
        dismissProgressDialog();
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        List<EglSong> list = (List<EglSong>) msg.obj;
        // In both branches the new page is appended after the songs already shown.
        if(songs.size()>0){
          songs.addAll(songs.size(),list);
        }else{
          songs.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // The pull indicator is cleared before the mode changes. For example, a page of 30 songs
        // keeps pulling from the end on, while a page of 12 switches it off.
        listView.onRefreshComplete();
        // a full page means more songs may follow
        listView.setMode(list.size() >= 30 ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.DISABLED);
      }
    }
  };
  private View loadingView;

  /**
   * Each call shows the dialog and asks the manager for up to 30 songs at the current page; page
   * is incremented inside onSuccess, after the message has been sent.
   */
  private void loadLocalMusic() {
    showProgressDialog(getString(R.string.tip), getString(com.judian.support.jdplay.R.string.loading));
    PhoneLocalMusicManager.getInstance()
        .queryLocalMusic(getActivity(), page, 30, new PhoneLocalMusicManager.ScannerCallBack() {
          @Override
          public void onSuccess(List<EglSong> songs) {
            Message message = new Message();
            message.what = 1;
            message.obj = songs;
            handler.sendMessage(message);
            page++;
          }
        });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    rootView = inflater.inflate(R.layout.jdplay_category_view, null);
    listView = (PullToRefreshListView) rootView.findViewById(R.id.list_view);
    loadingView = rootView.findViewById(R.id.loading_view);
    titleView = (TextView) rootView.findViewById(com.wx.wheelview.R.id.title);
    backView = (ImageView) rootView.findViewById(R.id.activity_back);

    TextView tipsText = (TextView)rootView.findViewById(R.id.tips);
    ProgressBar progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar);
    // A rebuilt view starts from an empty list, and the adapter below reads whichever list the
    // field holds at that time.
    songs = new ArrayList<>();
    adapter = new SongAdapter();
    ((ListView)listView.getRefreshableView()).setAdapter(adapter);
    listView.setOnItemClickListener(this);
    // Only pulling up loads more songs; pulling down does nothing here.
    listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
      @Override
      public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        loadLocalMusic();
      }

      @Override
      public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

      }
    });
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // id comes from SongAdapter.getItemId, which returns the song's position in songs, so it
        // indexes the list passed to play.
        JdPlayControlPresenter.getInstance(getActivity().getApplication()).play(songs, (int) id);
      }
    });
    backView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popBackOrFinish();
      }
    });
    titleView.setText("手机本地音乐");
    // The first page is requested after a 400 ms delay rather than during view creation.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        loadLocalMusic();
      }
    }, 400L);

    return rootView;
  }

  @Override
  public void onDestroyView() {
    // Leaving before the delayed first load runs drops it, with any answer not yet shown.
    handler.removeCallbacksAndMessages(null);
    super.onDestroyView();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

  }

  private class SongAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      return songs.size();
    }

    @Override
    public Object getItem(int position) {
      return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
      // Ids equal positions, and the row click listener relies on this to pick the song.
      return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
      ViewHolder holder;
      if (view == null) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.jdplay_category_list_item, null);
        holder = new ViewHolder(view);
        view.setTag(holder);
      } else {
        holder = (ViewHolder) view.getTag();
      }

      // These rows have no next-level arrow, so it is hidden but keeps its space in the layout.
      holder.next.setVisibility(View.INVISIBLE);

      final EglSong song = songs.get(position);
      holder.name.setText(song.getName());
      holder.addNext.setVisibility(View.VISIBLE);
      // A new listener is set on each bind, so the button always acts on the song this row
      // currently shows.
      holder.addNext.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The dialog closes on either outcome, and on failure the error message is also shown as
          // a toast.
          showProgressDialog(getString(R.string.tip), "正在添加到下一首，请稍后...");
          JdPlayControlPresenter.getInstance(getActivity().getApplication())
              .addNextPlay(song, new JdPlayControlContract.JdCallBack() {
                @Override
                public void onFail(String errorMsg) {
                  dismissProgressDialog();
                  showToast(errorMsg);

                }

                @Override
                public void onSuccess() {
                  dismissProgressDialog();

                }
              });
        }
      });

      // When the image path is empty, the image loader is not called for this row.
      if (!TextUtils.isEmpty(song.getImgPath())) {
        ImageLoader.getInstance().displayImage(song.getImgPath(), holder.image);
      }
      return view;
    }
  }

  class ViewHolder {
    public TextView name;
    public ImageView image, next;
    public Button addNext;

    public ViewHolder(View view) {
      name = (TextView) view.findViewById(R.id.category_name);
      image = (ImageView) view.findViewById(R.id.category_img);
      next = (ImageView) view.findViewById(R.id.next);
      addNext = (Button) view.findViewById(R.id.add_next_play);
    }
  }
}
