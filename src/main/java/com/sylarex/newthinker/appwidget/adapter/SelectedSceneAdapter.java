/*
 * Shows the scenes chosen for the desktop widget in a RecyclerView; each row has a WidgetUtil
 * icon, the scene name and a delete mark. It holds the caller's list itself and changes nothing in
 * it. Rows only report user actions, by adapter position, through SceneSelectListener. A
 * touch-down reports the row as selected without consuming the event, and a tap on the delete mark
 * reports a removal for the caller to carry out and notify.
 */
package com.sylarex.newthinker.appwidget.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.appwidget.bean.CloudSceneInfo;
import com.sylarex.newthinker.appwidget.utils.WidgetUtil;
import com.sylarex.newthinker.base.SuperBaseActivity;
import com.npzhijialianhe.thksmart.R;

import java.util.List;

/**
 * Grid of the scenes already chosen for the desktop widget. Touching a cell reports it as the one
 * being dragged; its delete mark removes it from the widget.
 */
public class SelectedSceneAdapter extends RecyclerView.Adapter<SelectedSceneAdapter.SceneHolder> {

    private final SuperBaseActivity context;
    private final List<CloudSceneInfo> scenes;
    private final SceneSelectListener listener;

    public interface SceneSelectListener {
        /**
         * Fired on every touch-down of a row with its current adapter position, before any drag
         * begins.
         */
        void onItemSelected(int position);

        /**
         * Fired when a row's delete mark is tapped; the adapter itself removes nothing from the
         * list.
         */
        void onItemRemoved(int position);
    }

    public SelectedSceneAdapter(SuperBaseActivity context, List<CloudSceneInfo> scenes, SceneSelectListener listener) {
        this.context = context;
        this.scenes = scenes;
        this.listener = listener;
    }

    @Override
    public SceneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SceneHolder(LayoutInflater.from(context).inflate(R.layout.item_widget_selected_scene, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final SceneHolder holder, int position) {
        CloudSceneInfo sceneInfo = scenes.get(position);
        holder.icon.setImageResource(WidgetUtil.getSceneIconRes(sceneInfo));
        holder.name.setText(sceneInfo.name);
        // Listeners are set on each bind and read getAdapterPosition only when fired, so a row
        // that has shifted since binding reports its current place.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
                    listener.onItemSelected(holder.getAdapterPosition());
                }
                // Returning false leaves the event to the row's other handlers, such as scrolling
                // and dragging.
                return false;
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // NO_POSITION means the row is being removed or not yet laid out, so such a tap is
                // dropped.
                if (pos != RecyclerView.NO_POSITION && listener != null) {
                    listener.onItemRemoved(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return scenes == null ? 0 : scenes.size();
    }

    static class SceneHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        ImageView delete;

        SceneHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
            delete = (ImageView) itemView.findViewById(R.id.delete);
        }
    }
}
