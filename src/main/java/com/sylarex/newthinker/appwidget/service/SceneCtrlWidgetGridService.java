package com.sylarex.newthinker.appwidget.service;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.sylarex.newthinker.appwidget.bean.CloudSceneInfo;
import com.sylarex.newthinker.appwidget.utils.WidgetUtil;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the scene widget's grid cells from the cached scenes of the home stored under
 * CHOOSE_HOME_ID.
 */
public class SceneCtrlWidgetGridService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // The adapter intent is not read, so every scene widget gets the same list.
        return new SceneGridRemoteViewsFactory(this);
    }
    /**
     * This is the factory that will provide data to the collection widget.
     */
    private static class SceneGridRemoteViewsFactory implements RemoteViewsFactory {

        private List<CloudSceneInfo> scenes = new ArrayList<CloudSceneInfo>();

        private Context context;

        SceneGridRemoteViewsFactory(Context context) {
            this.context = context;

        }

        @Override
        public void onCreate() {
            loadScenes();
        }

        @Override
        public void onDataSetChanged() {
            loadScenes();
        }

        @Override
        public void onDestroy() {
            scenes.clear();
        }

        @Override
        public int getCount() {
            return scenes.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            // Construct a remote views item based on the widget item XML file,
            // and set the text based on the position.
            RemoteViews view = new RemoteViews(context.getPackageName(),
                    R.layout.item_widget_grid_view);
            CloudSceneInfo info = scenes.get(position);

            //更新图片
            view.setImageViewResource(com.wx.wheelview.R.id.icon, WidgetUtil.getSceneIconRes(info));
            //更新名称
            view.setTextViewText(R.id.name, info.name);

            // Next, set a fill-intent, which will be used to fill in the pending
            // intent template that is set on the collection view.
            Intent fillInIntent = new Intent();
            // The scene's id, which SceneExecuteService looks up in getCachedScenes for the
            // current home.
            fillInIntent.putExtra("COLLECTION_VIEW_EXTRA", info.macro_id);
            view.setOnClickFillInIntent(R.id.itemLayout, fillInIntent);
            return view;
        }

        @Override
        public RemoteViews getLoadingView() {
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so an id follows the scene's place in the cache.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        private void loadScenes() {
            scenes.clear();
            // The home id is re-read on each load, so a home change appears after the next data
            // change. It is empty when no home is chosen.
            String homeId = SharePrefUtil.getString(context, "CHOOSE_HOME_ID", "");
            scenes.addAll(WidgetUtil.getCachedScenes(context, homeId));
        }
    }
}
