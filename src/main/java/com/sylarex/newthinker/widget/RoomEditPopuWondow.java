/*
 * Keeps one popup in a static field: getInstance builds a new one when asked for a different
 * activity, and otherwise only swaps the listener. The popup holds a three-column RecyclerView of
 * the rooms given to setnames, and a manage row that opens RoomManagerActivity for
 * GlobalData.currentHome. A room's cell is drawn blue when its id matches GlobalData.currentRoom.
 * setLocation shows the popup under an anchor and turns off swiping on the pager given to
 * setViewPagerAndPosition; the dismiss listener puts the pager's earlier setting back. onDestory
 * dismisses the popup and drops the static instance.
 */
package com.sylarex.newthinker.widget;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gl.RoomInfo;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.activity.RoomManagerActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.view.CommonViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down room chooser of the room tab: a grid of the home's rooms below the tab's top, the
 * current room marked. Choosing one reports its position and closes the popup; "Manage rooms"
 * opens the room list of the current home (add, edit, delete). While it is open the room pager
 * does not swipe.
 */
public class RoomEditPopuWondow {

    public interface RoomSelectListener {
        void onRoomSelect(int position);
    }

    /**
     * The static field keeps the popup, and with it its activity, until onDestory clears it or
     * another activity replaces it.
     */
    private static RoomEditPopuWondow instance;
    private final AppCompatActivity activity;
    private RoomSelectListener listener;
    private final PopupWindow popupWindow;
    private final RoomAdapter adapter = new RoomAdapter();
    /**
     * The popup's own list; setnames replaces its contents instead of keeping the caller's list.
     */
    private final List<RoomInfo> rooms = new ArrayList<>();
    private CommonViewPager viewPager;
    /**
     * The pager's swipe setting when the popup opened, restored on dismiss.
     */
    private boolean pagerScrollBefore = true;

    private RoomEditPopuWondow(AppCompatActivity activity) {
        this.activity = activity;
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        grid.setAdapter(adapter);
        int pad = dp(12);
        grid.setPadding(pad, pad, pad, 0);
        TextView manage = new TextView(activity);
        manage.setText(R.string.text_manage_rooms);
        manage.setGravity(Gravity.CENTER);
        manage.setPadding(pad, pad, pad, pad);
        manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first also restores the pager's swiping through the dismiss listener.
                popupWindow.dismiss();
                // GlobalData.editHome is pointed at the current home before the room manager
                // opens.
                GlobalData.editHome = GlobalData.currentHome;
                RoomEditPopuWondow.this.activity.startActivity(new Intent(RoomEditPopuWondow.this.activity, RoomManagerActivity.class));
            }
        });
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Height 0 with weight 1 gives the grid whatever height is left above the manage row, so
        // with a fixed window height from setWindowHeight the manage row stays visible and the
        // grid scrolls.
        content.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        content.addView(manage);
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (viewPager != null) {
                    viewPager.setScanScroll(pagerScrollBefore);
                }
            }
        });
    }

    /** The popup of this activity, made once; the listener is replaced by the latest caller's. */
    public static RoomEditPopuWondow getInstance(AppCompatActivity activity, RoomSelectListener listener) {
        // Activities are compared by reference, so a new activity instance of the same screen gets
        // a fresh popup.
        if (instance == null || instance.activity != activity) {
            instance = new RoomEditPopuWondow(activity);
        }
        instance.listener = listener;
        return instance;
    }

    /** Closes the popup and forgets it (its screen is going away). */
    public static void onDestory() {
        if (instance != null && instance.popupWindow.isShowing()) {
            instance.popupWindow.dismiss();
        }
        instance = null;
    }

    public void setnames(List<RoomInfo> roomList) {
        rooms.clear();
        // A null list leaves the grid empty.
        if (roomList != null) {
            rooms.addAll(roomList);
        }
        adapter.notifyDataSetChanged();
    }

    public void setViewPagerAndPosition(CommonViewPager pager, int position) {
        viewPager = pager;
    }

    public void setWindowHeight(int height) {
        popupWindow.setHeight(height);
    }

    /** Shows the popup below the given view. */
    public void setLocation(View anchor) {
        // Skipping a second show keeps pagerScrollBefore from being overwritten with the
        // already-disabled value; a finishing activity is not shown on.
        if (popupWindow.isShowing() || activity.isFinishing()) {
            return;
        }
        // Rebinding on each show marks the room that GlobalData.currentRoom names now.
        adapter.notifyDataSetChanged();
        if (viewPager != null) {
            pagerScrollBefore = viewPager.isScanScroll();
            viewPager.setScanScroll(false);
        }
        popupWindow.showAsDropDown(anchor);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    private class RoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40));
            int m = dp(6);
            lp.setMargins(m, m, m, m);
            tv.setLayoutParams(lp);
            return new RecyclerView.ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            RoomInfo room = rooms.get(position);
            TextView tv = (TextView) holder.itemView;
            tv.setText(room.mName);
            // When no current room is set, no cell is marked.
            boolean current = GlobalData.currentRoom != null && GlobalData.currentRoom.mRoomId == room.mRoomId;
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(20));
            bg.setColor(current ? 0xFF1E88E5 : 0xFFF2F2F2);
            tv.setBackground(bg);
            tv.setTextColor(current ? Color.WHITE : 0xFF333333);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so changes to the list after binding do
                    // not report a stale index; with NO_POSITION the popup still closes but
                    // nothing is reported.
                    int pos = holder.getAdapterPosition();
                    popupWindow.dismiss();
                    if (pos != RecyclerView.NO_POSITION && listener != null) {
                        listener.onRoomSelect(pos);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return rooms.size();
        }
    }
}
