// Stand-in for the door-bell recordings list adapter (missing from the app's sources): recording days as headers, recordings as rows.
package playback.record.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixretro.entity.VideoChildEntity;
import com.ixretro.entity.VideoGroupEntity;
import com.timehop.stickyheadersrecyclerview.adapter.GroupedRecyclerViewAdapter;
import com.timehop.stickyheadersrecyclerview.holder.BaseViewHolder;

import java.util.List;

/** One header per recording folder (its date), one row per recording file with its length in seconds. */
public class VideoGroupAdapter extends GroupedRecyclerViewAdapter {
    private final List<VideoGroupEntity> groups;

    public VideoGroupAdapter(Context context, List<VideoGroupEntity> groups) {
        super(context);
        this.groups = groups;
    }

    private List<VideoChildEntity> children(int groupPosition) {
        return groups.get(groupPosition).videoChildEntityList;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<VideoChildEntity> list = children(groupPosition);
        return list == null ? 0 : list.size();
    }

    private TextView row(float textSp, int background) {
        TextView view = new TextView(mContext);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(background);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    protected View onCreateHeaderView(ViewGroup parent) {
        return row(14, 0xFFEEEEEE);
    }

    @Override
    protected View onCreateChildView(ViewGroup parent) {
        return row(16, 0xFFFFFFFF);
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        ((TextView) holder.itemView).setText(groups.get(groupPosition).folder_date);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        VideoChildEntity file = children(groupPosition).get(childPosition);
        ((TextView) holder.itemView).setText(file.file_name + "  (" + file.last + " s)");
    }
}
