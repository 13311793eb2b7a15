/*
 * At construction, builds a list of the current home's scenes from GlobalData.soLib.macroHandle,
 * leaving out the one whose id matches GlobalData.macroFullInfo. Each row shows a scene name. A
 * tap appends a MACRO action that points at that scene to macroFullInfo.mActions. It then walks
 * the view's context up to its Activity and finishes that Activity with RESULT_OK, so the new
 * action is found in the shared macroFullInfo after the result.
 */
package com.sylarex.newthinker.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gl.ActionInfo;
import com.gl.MacroActionType;
import com.gl.MacroInfo;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.data.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * The current home's scenes (other than the scene being edited) to run as an action of that
 * scene. A tap adds "run this scene" to GlobalData.macroFullInfo's actions and closes the screen
 * with RESULT_OK.
 */
public class SceneChooseListAdapter extends RecyclerView.Adapter<SceneChooseListAdapter.SceneHolder> {
    /**
     * Filled only in the constructor; later changes to the home's scenes do not show here.
     */
    private final List<MacroInfo> scenes = new ArrayList<>();

    public SceneChooseListAdapter() {
        // With no current home, the list stays empty.
        if (GlobalData.currentHome == null) {
            return;
        }
        // With no scene being edited, -1 is the id skipped, so every scene with a different id is
        // kept.
        int editing = GlobalData.macroFullInfo != null ? GlobalData.macroFullInfo.mMacroId : -1;
        for (MacroInfo macro : GlobalData.soLib.macroHandle.macroListLoad(GlobalData.currentHome.mHomeId)) {
            if (macro.mMacroId != editing) {
                scenes.add(macro);
            }
        }
    }

    @Override
    public int getItemCount() {
        return scenes.size();
    }

    @Override
    public SceneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SceneHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_choose_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final SceneHolder holder, int position) {
        holder.name.setText(scenes.get(position).mName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position, not the one it was bound with; a negative
                // value means the row is no longer in the adapter.
                int pos = holder.getAdapterPosition();
                if (pos < 0 || GlobalData.macroFullInfo == null) {
                    return;
                }
                // Apart from the scene id and the MACRO type, every field is empty, zero or an
                // empty list.
                GlobalData.macroFullInfo.mActions.add(new ActionInfo("", 0, "", scenes.get(pos).mMacroId,
                        MacroActionType.MACRO, "", "", "", "", new ArrayList<Integer>(), 0));
                Activity activity = findActivity(v.getContext());
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        });
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found and returns null if the chain ends
     * without one; in that case a tap only adds the action and the screen stays open.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    static class SceneHolder extends RecyclerView.ViewHolder {
        TextView name;

        SceneHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_name);
        }
    }
}
