package com.sylarex.newthinker.base;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.sylarex.newthinker.start.CrashApplication;
import com.npzhijialianhe.thksmart.R;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public View rootView;
    private BroadcastReceiver localReceiver;
    private LocalBroadcastManager broadcastManager;
    public AppCompatActivity activity;
    protected boolean isLoaded;

    public void sendLocalBroadcast(Intent intent) {
        if (broadcastManager == null) {
            // activity is only assigned in onCreateView, so calling this earlier passes null unless
            // registerLocalReceiver already set the manager.
            broadcastManager = LocalBroadcastManager.getInstance(activity);
        }
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Only one receiver is held: a second call overwrites localReceiver, and onDestroy passes only the
     * latest one to unregisterReceiver.
     */
    public void registerLocalReceiver(IntentFilter intent) {
        localReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLocalReceive(intent);
            }
        };
        // Uses the application instance rather than activity, and replaces any manager
        // sendLocalBroadcast created before.
        broadcastManager = LocalBroadcastManager.getInstance(CrashApplication.getInstance());
        broadcastManager.registerReceiver(localReceiver, intent);
    }

    public void onLocalReceive(Intent intent) {

    }

    public void replaceFragment(Fragment fragment) {
        FragmentActivity activityTemp = getActivity();
        FragmentTransaction transaction = activityTemp.getSupportFragmentManager()
                .beginTransaction();
        transaction.setCustomAnimations(
                R.anim.push_left_in, R.anim.push_left_out,
                R.anim.push_left_in,
                R.anim.push_left_out);
        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("BaseFragment", "onActivityCreated:");
        initData();
    }

    @Override
    public void onAttach(Context context) {
        if (getActivity() == null) {
            Log.e("BaseFragment", "onAttach:null");
        } else {
            Log.e("BaseFragment", "onAttach:not null");
        }
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is cached across view recreation; createView and bindView run only on the first
        // call, so bound fields keep pointing at the same views.
        if (rootView == null) {
            activity = (AppCompatActivity) getActivity();
            rootView = createView(inflater);
            bindView(rootView);
        }

        return rootView;
    }

    protected abstract void bindView(View rootView);

    public abstract void initData();

    /**
     * 创建根视图
     */
    public abstract View createView(LayoutInflater inflater);

    /**
     * Called when the fragment comes into view or leaves it: as a ViewPager page
     * (setUserVisibleHint) or when shown or hidden (onHiddenChanged). Empty by default.
     */
    public void onVisibilityChanged(boolean visible) {
    }

    /** Called on every resume, for reloading what the page shows. Empty by default. */
    public void onResumeData() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded()) {
            onVisibilityChanged(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden && getUserVisibleHint());
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }

    @Override
    public void onDestroy() {
        if (null != localReceiver) {
            Log.e(BaseFragment.class.getSimpleName(), "unregisterReceiver");
            broadcastManager.unregisterReceiver(localReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // A View can have only one parent; detaching it here lets onCreateView return the cached rootView to
        // a new container.
        if (null != rootView) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        }
        super.onDestroyView();
    }
}
