/*
 * Root activity base that adds each activity whose onCreate runs to a static list and removes it
 * in onDestroy, so exitApp and exitUnnecessaryAty can finish them from anywhere. It also applies
 * ImmersionBar status bar setup and releases it on destroy.
 */
package com.sylarex.newthinker.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.barlibaray.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 上级基类
 */
public abstract class SuperBaseActivity extends AppCompatActivity {
    protected ImmersionBar mImmersionBar;
    //记录开启的Activity
    public static List<AppCompatActivity> activities = new ArrayList<>();
    public SuperBaseActivity context;//本类对象

    /**
     * 绑定控件
     */
    public abstract void initView();

    //退出应用
    public void exitApp() {
        Activity activity;
        for (AppCompatActivity at : activities) {
            activity = at;
            activity.finish();
        }
    }

    //退出除第一个以外的所有Activity
    public void exitUnnecessaryAty() {
        // temp skips only the first list entry, the earliest added activity still in the list; all
        // later ones are finished.
        int temp = 0;
        Activity activity;
        for (AppCompatActivity at : activities) {
            activity = at;
            if (temp == 0) {
                temp++;
                continue;
            }
            activity.finish();
        }
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    protected void initTitleBar(View titlebar) {
        // context is set in onCreate, so this must run after super.onCreate.
        mImmersionBar = ImmersionBar.with(context);
        mImmersionBar.titleBar(titlebar,false);
        mImmersionBar.init();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);//当前运行的activity加入集合
        this.context = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is null unless initImmersionBar or initTitleBar ran.
        if (mImmersionBar != null)
            mImmersionBar.destroy();
        activities.remove(this);//当前已关闭的Activity移出集合
    }


}
