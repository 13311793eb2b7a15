/*
 * Browses online music for the device one level at a time and plays songs on it. onCreateView asks
 * the inherited presenter for the given category's entries. setMusicResource later fills two lists
 * that stay in step: the raw items and their display names, which the list adapter shows. A tap
 * either plays the songs of this level from the tapped one, or opens the tapped sub-category in a
 * new CategoryFragment.
 */
package com.sylarex.newthinker.jdplay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sylarex.newthinker.utils.ToastUtils;
import com.judian.support.jdplay.api.data.resource.BCategory;
import com.judian.support.jdplay.api.data.resource.EglSong;
import com.judian.support.jdplay.sdk.JdPlayControlPresenter;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Online music of one category (argument "BCategory"), or the top categories when none is given.
 * Songs play on the music device when tapped; a sub-category opens in a new CategoryFragment.
 */
public class CategoryFragment extends JdPlayBaseOnlineFragment {

    /**
     * items and names stay the same length, and index i in both refers to the same entry, so they
     * must always be changed together.
     */
    private final List<Object> items = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_jdplay_category, null);
        rootView.findViewById(R.id.activity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackOrFinish();
            }
        });
        ListView listView = (ListView) rootView.findViewById(R.id.category_list);
        adapter = new ArrayAdapter<>(getActivity(), R.layout.item_jdplay_category, R.id.category_name, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openItem(position);
            }
        });
        // Without arguments the category is null, which asks for the top level.
        BCategory category = getArguments() == null ? null : (BCategory) getArguments().getParcelable("BCategory");
        // The dialog is closed again in setMusicResource or onOperationFail, whichever the request
        // ends in.
        showProgressDialog(getString(R.string.tip), getString(R.string.loading));
        presenter.getMusicResource(category);
        return rootView;
    }

    /**
     * For a song, builds a playlist of only the song entries and finds the tapped one by identity.
     * E.g. items [catA, song1, catB, song2], tap position 3: songs becomes [song1, song2] and
     * index 1. Entries that are neither songs nor categories do nothing.
     */
    private void openItem(int position) {
        Object item = items.get(position);
        if (item instanceof EglSong) {
            List<EglSong> songs = new ArrayList<>();
            int index = 0;
            for (Object o : items) {
                if (o instanceof EglSong) {
                    if (o == item) {
                        index = songs.size();
                    }
                    songs.add((EglSong) o);
                }
            }
            JdPlayControlPresenter.getInstance(getActivity().getApplication()).play(songs, index);
        } else if (item instanceof BCategory) {
            CategoryFragment fragment = new CategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("BCategory", (BCategory) item);
            fragment.setArguments(bundle);
            switchFragment(fragment);
        }
    }

    @Override
    public void setMusicResource(final List<?> list, boolean isSuccess, final boolean isLoadMore) {
        // Dismissed before the switch to the UI thread, so it is closed even before the list is
        // updated.
        dismissProgressDialog();
        // The adapter's backing lists are changed and notified together on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A first load replaces the list, while a load-more appends to it.
                if (!isLoadMore) {
                    items.clear();
                    names.clear();
                }
                if (list != null) {
                    for (Object item : list) {
                        items.add(item);
                        // Songs show their name; any other entry, such as a category, shows its
                        // toString.
                        names.add(item instanceof EglSong ? ((EglSong) item).getName() : String.valueOf(item));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onOperationFail(int code, String msg) {
        dismissProgressDialog();
        // The list keeps what it showed before, and only a toast reports the failure.
        ToastUtils.showToastResId(getActivity(), R.string.text_load_data_failed);
    }
}
