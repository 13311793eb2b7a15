/*
 * Base bottom sheet that wraps a subclass layout (getLayoutId) inside a shared frame whose two
 * side areas dismiss the sheet when tapped. onStart sizes the sheet, clears its container's
 * background and registers a local receiver for device removal, which onStop unregisters. A
 * removal broadcast dismisses the sheet at once. Once onSaveInstanceState has run, it instead sets
 * dismissOnResume so that onResume dismisses the sheet.
 */
package com.sylarex.newthinker.base;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.sylarex.newthinker.widget.SimpleHUD;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.npzhijialianhe.thksmart.R;

import java.util.Objects;

public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    protected View rootView;
    private BroadcastReceiver localReceiver;
    private LocalBroadcastManager broadcastManager;
    private boolean dismissOnResume = false;
    protected View contentView;
    /**
     * True between onSaveInstanceState and onResume; while true, a device-removal broadcast only sets dismissOnResume
     * instead of calling dismiss.
     */
    private boolean isActive = false;

    /**
     * The handler overrides handleMessage only to call super, so messages sent to it are not acted
     * on.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * The sheet height is 504dp converted to pixels and rounded, capped at the screen height minus
     * the visible frame's top; the width is the full screen width. Example: density 3 gives
     * 504*3+0.5=1512.5, cast to 1512. A 2340px-high screen with top 72 leaves 2268, so 1512 stays.
     * A 1080px-high landscape screen leaves 1008, which is used instead.
     */
    private void updateSheetHeight() {
        Rect rect = new Rect();
        ((AppCompatActivity) Objects.requireNonNull(getContext())).getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(rect);
        int topMargin = rect.top;

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int sheetHeight = (int) (504 * getContext().getResources().getDisplayMetrics().density + 0.5f);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        sheetHeight = (screenHeight - topMargin) > sheetHeight ? sheetHeight :
                (screenHeight -
                topMargin);
        ViewGroup.LayoutParams dialogParams = new FrameLayout.LayoutParams(screenWidth, sheetHeight);
        rootView.setLayoutParams(dialogParams);
        // BottomSheetBehavior.from throws unless this parent carries a BottomSheetBehavior, which
        // holds for the container the bottom sheet dialog puts the returned view in. A peek height
        // equal to the sheet height opens the sheet at its full height.
        BottomSheetBehavior.from((View) rootView.getParent()).setPeekHeight(sheetHeight);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared once the sheet is resumed, so later removal broadcasts dismiss it at once.
        isActive = false;
        // Runs the dismiss call that onDeviceBroadcast put off while isActive was true.
        if (dismissOnResume) {
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // After the state is saved, a fragment transaction such as the one dismiss commits can
        // throw IllegalStateException, which is why removals are put off until onResume.
        isActive = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(true);

        updateSheetHeight();

        // The sheet's container gets a transparent background, so only the inflated layout's own
        // background shows.
        int color = Objects.requireNonNull(getContext()).getResources().getColor(R.color.transparent);
        View view = (View) rootView.getParent();
        view.setBackgroundColor(color);

        // The receiver is registered in onStart and handed to unregisterReceiver in onStop, so both calls must stay in this
        // pair.
        IntentFilter deviceIntent = new IntentFilter();
        deviceIntent.addAction("deviceDelete");
        deviceIntent.addAction("deviceInfoChange");
        registerDeviceReceiver(deviceIntent);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != localReceiver) {
            broadcastManager.unregisterReceiver(localReceiver);
        }
        SimpleHUD.dismiss();
    }

    @Override
    public void onClick(View v) {

    }

    public void onDeviceBroadcast(Intent intent) {
        // The filter built in onStart admits only these two actions, so no other case is needed;
        // requireNonNull throws on an intent with a null action.
        switch (Objects.requireNonNull(intent.getAction())) {
            case "deviceDelete":
                if (isActive) {
                    dismissOnResume = true;
                } else {
                    dismiss();
                }
                break;
            case "deviceInfoChange":
                // Only reaches dismiss when isDevDel is true; other info changes leave the sheet as it
                // is.
                if (intent.getBooleanExtra("isDevDel", false)) {
                    if (isActive) {
                        dismissOnResume = true;
                    } else {
                        dismiss();
                    }
                }
                break;
        }
    }

    public void registerDeviceReceiver(IntentFilter intent) {
        localReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onDeviceBroadcast(intent);
            }
        };
        // getContext is non-null here because this runs from onStart while the fragment is
        // attached; requireNonNull throws otherwise.
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getContext()));
        broadcastManager.registerReceiver(localReceiver, intent);
    }

    public void show(FragmentActivity ft) {
        // The sheet is shown with an empty tag, so findFragmentByTag cannot single it out.
        show(ft.getSupportFragmentManager(), "");
    }

    abstract protected int getLayoutId();

    /**
     * Runs once the sheet's views exist (rootView and contentView); subclasses bind their views
     * here. Empty by default.
     */
    public void initView() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so its root params are not applied;
        // updateSheetHeight later gives rootView its size.
        rootView = View.inflate(getContext(), R.layout.bottom_sheet_dialog_base, null);
        rootView.findViewById(R.id.left_dismiss_space).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rootView.findViewById(R.id.right_dismiss_space).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ConstraintLayout parent = (ConstraintLayout) rootView.findViewById(R.id.subContentView);
        // The subclass layout borrows subContentView's own layout params before being added into
        // it.
        contentView = View.inflate(getContext(), getLayoutId(), null);
        contentView.setLayoutParams(parent.getLayoutParams());
        parent.addView(contentView);

        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Width and height change on rotation, so the sheet is resized against the new screen.
        updateSheetHeight();
    }
}
