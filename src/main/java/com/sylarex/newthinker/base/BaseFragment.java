package com.sylarex.newthinker.base;

import a.c.a.a_2;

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
    private a_2 broadcastManager;
    public AppCompatActivity activity;
    protected boolean isLoaded;

    public void sendLocalBroadcast(Intent intent) {
        if (broadcastManager == null) {
            // activity is only assigned in k0, so calling this earlier passes null unless
            // registerLocalReceiver already set the manager.
            broadcastManager = a_2.b(activity);
        }
        broadcastManager.d(intent);
    }

    /**
     * Only one receiver is held: a second call overwrites localReceiver, and l0 passes only the
     * latest one to e.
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
        broadcastManager = a_2.b(CrashApplication.getInstance());
        broadcastManager.c(localReceiver, intent);
    }

    public void onLocalReceive(Intent intent) {

    }

    public void replaceFragment(Fragment fragment) {
        FragmentActivity activityTemp = j();
        FragmentTransaction transaction = activityTemp.getSupportFragmentManager()
                .a();
        transaction.s(
                R.anim.push_left_in, R.anim.push_left_out,
                R.anim.push_left_in,
                R.anim.push_left_out);
        transaction.q(R.id.fragment_container, fragment);
        transaction.f(null);
        transaction.i();
    }

    @Override
    public void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        Log.e("BaseFragment", "onActivityCreated:");
        initData();
    }

    @Override
    public void d0(Context context) {
        if (j() == null) {
            Log.e("BaseFragment", "onAttach:null");
        } else {
            Log.e("BaseFragment", "onAttach:not null");
        }
        super.d0(context);
    }

    @Override
    public void g0(Bundle savedInstanceState) {
        super.g0(savedInstanceState);
    }

    @Override
    public View k0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is cached across view recreation; createView and bindView run only on the first
        // call, so bound fields keep pointing at the same views.
        if (rootView == null) {
            activity = (AppCompatActivity) j();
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

    @Override
    public void l0() {
        if (null != localReceiver) {
            Log.e(BaseFragment.class.getSimpleName(), "unregisterReceiver");
            broadcastManager.e(localReceiver);
        }
        super.l0();
    }

    @Override
    public void n0() {
        // A View can have only one parent; detaching it here lets k0 return the cached rootView to
        // a new container.
        if (null != rootView) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        }
        super.n0();
    }
}
