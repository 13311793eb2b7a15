package com.sylarex.newthinker.base;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of screens shown as a dialog over the previous screen: no title bar, 85% of the screen
 * wide. Subclasses name their layout and bind it in initView; they get BaseActivity's handler,
 * broadcasts and click handling.
 */
public abstract class BaseDialogActivity extends BaseActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        DisplayMetrics dm = getResources().getDisplayMetrics();
        getWindow().setLayout((int) (dm.widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }
}
