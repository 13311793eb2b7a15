/*
 * Lays out the keys of each remote-control pad through the private Grid helper. Grid creates one
 * BaseView per key, gives it a square rect from its row and column, adds it to the caller's list
 * and attaches what the key sends. Each create method builds a new Grid over the given list and
 * adds keys in a fixed order, so the list's order is the call order. TV and set-top pads share one
 * layout: a top row of four, a direction cross in rows 1-3 with column 3 beside it, and a volume
 * and channel block from row 4.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;

import com.gl.DbIptvKeyType;
import com.gl.DbStbKeyType;
import com.gl.DbTvKeyType;
import com.gl.KeyType;
import com.sylarex.newthinker.KeyCtlState;
import com.sylarex.newthinker.been.RcFunctionKeyInfo;
import com.sylarex.newthinker.been.RcKeyInfo;
import com.sylarex.newthinker.view.BaseView;
import com.npzhijialianhe.thksmart.R;

import java.util.List;

/**
 * Builds the key views of the remote-control pads. Keys sit on a grid of four columns across
 * the screen; each view carries its rect (viewRect), label (viewName) and what it sends:
 * rcKeyInfo (keyCodeType = code-library key code, or the KeyType ordinal for learned remotes) or
 * rcFunKeyInfo (keyCodeType 61 opens the number pad, 60 the channel list).
 * The create*Keys methods are for code-library remotes, the create*Views methods for learned ones.
 */
public class RcCreateUtils {
    static final int FUN_CHANNEL_LIST = 60;
    static final int FUN_NUMBER_PAD = 61;
    /**
     * Screen width is split into this many equal cells, and callers use columns 0 to 3; a larger
     * column would start past the right edge.
     */
    private static final int COLUMNS = 4;

    /**
     * Code-library TV pad: keys send DbTvKeyType ordinals, and isEdit is passed to every view,
     * which only this method and createStbKeys allow.
     */
    public static void createTvKeys(Context context, List<BaseView> views, boolean isEdit) {
        Grid g = new Grid(context, views, isEdit);
        g.key(0, 0, KeyType.CTL_SWITCH, DbTvKeyType.TV_POWER.ordinal(), R.string.text_power);
        g.key(0, 1, KeyType.CTL_MUTE, DbTvKeyType.TV_MUTE.ordinal(), R.string.text_mute);
        g.key(0, 2, KeyType.CTL_AVTV, DbTvKeyType.TV_AVTV.ordinal(), R.string.text_default_tv_screen);
        g.key(0, 3, KeyType.CTL_HOME, DbTvKeyType.TV_HOME.ordinal(), R.string.text_default_tv_home);
        // The cross takes columns 0-2 of rows 1-3, leaving column 3 of those rows for menu, back
        // and sleep.
        g.cross(1, DbTvKeyType.TV_UP.ordinal(), DbTvKeyType.TV_LEFT.ordinal(), DbTvKeyType.TV_DONE.ordinal(),
                DbTvKeyType.TV_RIGHT.ordinal(), DbTvKeyType.TV_DOWN.ordinal());
        g.key(1, 3, KeyType.CTL_MENU, DbTvKeyType.TV_MENU.ordinal(), R.string.text_default_tv_menu);
        g.key(2, 3, KeyType.CTL_RETURN, DbTvKeyType.TV_BACK.ordinal(), R.string.text_default_tv_back);
        g.key(3, 3, KeyType.CTL_SLEEP, DbTvKeyType.TV_SLEEP.ordinal(), R.string.text_default_tv_sleep);
        // Rows 4 and 5 hold volume and channel in columns 0-1; the number pad and channel list
        // keys sit in row 4 only, so columns 2-3 of row 5 stay empty.
        g.volumeAndChannel(4, DbTvKeyType.TV_SOUNDPLUS.ordinal(), DbTvKeyType.TV_SOUNDMINES.ordinal(),
                DbTvKeyType.TV_CHPLUS.ordinal(), DbTvKeyType.TV_CHMINUS.ordinal());
    }

    public static void createStbKeys(Context context, List<BaseView> views, boolean isEdit) {
        Grid g = new Grid(context, views, isEdit);
        g.key(0, 0, KeyType.CTL_SWITCH, DbStbKeyType.STB_WAIT.ordinal(), R.string.text_power);
        g.key(0, 1, KeyType.CTL_MUTE, DbStbKeyType.STB_MUTE.ordinal(), R.string.text_mute);
        // This key gets viewType CTL_SET and viewId "CTL_SET", the same as the two function keys
        // volumeAndChannel adds; it differs from them by carrying rcKeyInfo rather than
        // rcFunKeyInfo.
        g.key(0, 2, KeyType.CTL_SET, DbStbKeyType.STB_SET.ordinal(), R.string.text_default_tv_setting);
        g.key(0, 3, KeyType.CTL_EXIT, DbStbKeyType.STB_EXIT.ordinal(), R.string.text_default_tv_exit);
        g.cross(1, DbStbKeyType.STB_UP.ordinal(), DbStbKeyType.STB_LEFT.ordinal(), DbStbKeyType.STB_OK.ordinal(),
                DbStbKeyType.STB_RIGHT.ordinal(), DbStbKeyType.STB_DOWN.ordinal());
        g.key(1, 3, KeyType.CTL_MENU, DbStbKeyType.STB_MENU.ordinal(), R.string.text_default_tv_menu);
        g.key(2, 3, KeyType.CTL_RETURN, DbStbKeyType.STB_RETURN.ordinal(), R.string.text_default_tv_back);
        g.key(3, 3, KeyType.CTL_COLLECT, DbStbKeyType.STB_LOVE.ordinal(), R.string.text_default_tv_favourite);
        g.volumeAndChannel(4, DbStbKeyType.STB_SOUNDPLUS.ordinal(), DbStbKeyType.STB_SOUNDMINUS.ordinal(),
                DbStbKeyType.STB_CHPLUS.ordinal(), DbStbKeyType.STB_CHMINUS.ordinal());
    }

    /**
     * IPTV has no volume block: volume sits in column 3 of rows 2 and 3, so the pad ends at row 3,
     * and edit state is always off.
     */
    public static void createIptvKeys(Context context, List<BaseView> views) {
        Grid g = new Grid(context, views, false);
        g.key(0, 0, KeyType.CTL_SWITCH, DbIptvKeyType.IPTV_POWER.ordinal(), R.string.text_power);
        g.key(0, 1, KeyType.CTL_SET, DbIptvKeyType.IPTV_STEEING.ordinal(), R.string.text_default_tv_setting);
        g.key(0, 2, KeyType.CTL_HOME, DbIptvKeyType.IPTV_HOME.ordinal(), R.string.text_default_tv_home);
        g.key(0, 3, KeyType.CTL_RETURN, DbIptvKeyType.IPTV_BACK.ordinal(), R.string.text_default_tv_back);
        g.cross(1, DbIptvKeyType.IPTV_UP.ordinal(), DbIptvKeyType.IPTV_LEFT.ordinal(), DbIptvKeyType.IPTV_OK.ordinal(),
                DbIptvKeyType.IPTV_RIGHT.ordinal(), DbIptvKeyType.IPTV_DOWN.ordinal());
        g.key(1, 3, KeyType.CTL_MENU, DbIptvKeyType.IPTV_MENU.ordinal(), R.string.text_default_tv_menu);
        g.key(2, 3, KeyType.CTL_VOL_UP, DbIptvKeyType.IPTV_VOLPLUSE.ordinal(), R.string.text_default_tv_vol_plus);
        g.key(3, 3, KeyType.CTL_VOL_DOWN, DbIptvKeyType.IPTV_VOLMINUS.ordinal(), R.string.text_default_tv_vol_minus);
    }

    /**
     * Learned TV pad: same layout as createTvKeys, but each key's code is its KeyType ordinal, and
     * the bottom of column 3 is exit rather than sleep.
     */
    public static void createTvViews(Context context, List<BaseView> views) {
        Grid g = new Grid(context, views, false);
        g.learned(0, 0, KeyType.CTL_SWITCH, R.string.text_power);
        g.learned(0, 1, KeyType.CTL_MUTE, R.string.text_mute);
        g.learned(0, 2, KeyType.CTL_AVTV, R.string.text_default_tv_screen);
        g.learned(0, 3, KeyType.CTL_HOME, R.string.text_default_tv_home);
        g.learnedCross(1);
        g.learned(1, 3, KeyType.CTL_MENU, R.string.text_default_tv_menu);
        g.learned(2, 3, KeyType.CTL_RETURN, R.string.text_default_tv_back);
        g.learned(3, 3, KeyType.CTL_EXIT, R.string.text_default_tv_exit);
        g.learnedVolumeAndChannel(4);
    }

    public static void createStbViews(Context context, List<BaseView> views) {
        Grid g = new Grid(context, views, false);
        g.learned(0, 0, KeyType.CTL_SWITCH, R.string.text_power);
        g.learned(0, 1, KeyType.CTL_MUTE, R.string.text_mute);
        g.learned(0, 2, KeyType.CTL_SET, R.string.text_default_tv_setting);
        g.learned(0, 3, KeyType.CTL_EXIT, R.string.text_default_tv_exit);
        g.learnedCross(1);
        g.learned(1, 3, KeyType.CTL_MENU, R.string.text_default_tv_menu);
        g.learned(2, 3, KeyType.CTL_RETURN, R.string.text_default_tv_back);
        g.learned(3, 3, KeyType.CTL_COLLECT, R.string.text_default_tv_favourite);
        g.learnedVolumeAndChannel(4);
    }

    /**
     * Fan pad: two plain rows of four keys, with no cross or volume block.
     */
    public static void createFanViews(Context context, List<BaseView> views) {
        Grid g = new Grid(context, views, false);
        g.learned(0, 0, KeyType.CTL_SWITCH, R.string.text_power);
        g.learned(0, 1, KeyType.CTL_WIND_SPEED, R.string.text_irlib_label_manual_wind_speed);
        g.learned(0, 2, KeyType.CTL_WIND_DIR, R.string.text_irlib_label_manual_wind_dir);
        g.learned(0, 3, KeyType.CTL_WIND_CLASS, R.string.text_irlib_label_manual_wind_class);
        g.learned(1, 0, KeyType.CTL_MODE, R.string.text_default_tv_mode);
        g.learned(1, 1, KeyType.CTL_TIME, R.string.text_rc_timer);
        g.learned(1, 2, KeyType.CTL_SLEEP, R.string.text_default_tv_sleep);
        g.learned(1, 3, KeyType.CTL_LIGHT, R.string.text_rc_light);
    }

    /**
     * Ten keys fill rows 0 and 1 and the first two columns of row 2.
     */
    public static void createSoundboxViews(Context context, List<BaseView> views) {
        Grid g = new Grid(context, views, false);
        g.learned(0, 0, KeyType.CTL_SWITCH, R.string.text_power);
        g.learned(0, 1, KeyType.CTL_MUTE, R.string.text_mute);
        g.learned(0, 2, KeyType.CTL_MODE, R.string.text_default_tv_mode);
        g.learned(0, 3, KeyType.CTL_PLAY_STOP, R.string.text_rc_play_pause);
        g.learned(1, 0, KeyType.CTL_PRE, R.string.text_rc_previous);
        g.learned(1, 1, KeyType.CTL_NEXT, R.string.text_rc_next);
        g.learned(1, 2, KeyType.CTL_VOL_UP, R.string.text_default_tv_vol_plus);
        g.learned(1, 3, KeyType.CTL_VOL_DOWN, R.string.text_default_tv_vol_minus);
        g.learned(2, 0, KeyType.CTL_REPEAT, R.string.text_default_tv_repeat);
        g.learned(2, 1, KeyType.CTL_RANDOM, R.string.text_default_tv_random);
    }

    /**
     * Same layout as createIptvKeys with learned keys, except that column 1 of row 0 is mute
     * instead of settings.
     */
    public static void createIptvProjectorViews(Context context, List<BaseView> views) {
        Grid g = new Grid(context, views, false);
        g.learned(0, 0, KeyType.CTL_SWITCH, R.string.text_power);
        g.learned(0, 1, KeyType.CTL_MUTE, R.string.text_mute);
        g.learned(0, 2, KeyType.CTL_HOME, R.string.text_default_tv_home);
        g.learned(0, 3, KeyType.CTL_RETURN, R.string.text_default_tv_back);
        g.learnedCross(1);
        g.learned(1, 3, KeyType.CTL_MENU, R.string.text_default_tv_menu);
        g.learned(2, 3, KeyType.CTL_VOL_UP, R.string.text_default_tv_vol_plus);
        g.learned(3, 3, KeyType.CTL_VOL_DOWN, R.string.text_default_tv_vol_minus);
    }

    public static void createAcFanViews(Context context, List<BaseView> views) {
        Grid g = new Grid(context, views, false);
        g.learned(0, 0, KeyType.CTL_SWITCH, R.string.text_power);
        g.learned(0, 1, KeyType.CTL_WIND_SPEED, R.string.text_irlib_label_manual_wind_speed);
        g.learned(0, 2, KeyType.CTL_WIND_DIR, R.string.text_irlib_label_manual_wind_dir);
        g.learned(0, 3, KeyType.CTL_MODE, R.string.text_default_tv_mode);
        g.learned(1, 0, KeyType.CTL_COOL_WIND, R.string.text_default_cool_wind);
        g.learned(1, 1, KeyType.CTL_HOT_WIND, R.string.text_rc_hot_wind);
        g.learned(1, 2, KeyType.CTL_TIME, R.string.text_rc_timer);
        g.learned(1, 3, KeyType.CTL_SLEEP, R.string.text_default_tv_sleep);
    }

    public static void createAirPurifierViews(Context context, List<BaseView> views) {
        Grid g = new Grid(context, views, false);
        g.learned(0, 0, KeyType.CTL_SWITCH, R.string.text_power);
        g.learned(0, 1, KeyType.CTL_WIND_SPEED, R.string.text_irlib_label_manual_wind_speed);
        g.learned(0, 2, KeyType.CTL_MODE, R.string.text_default_tv_mode);
        g.learned(0, 3, KeyType.CTL_TIME, R.string.text_rc_timer);
        g.learned(1, 0, KeyType.CTL_O2, R.string.text_irlib_label_o);
        g.learned(1, 1, KeyType.CTL_PURITY, R.string.text_rc_purify);
        g.learned(1, 2, KeyType.CTL_LED, R.string.text_rc_light);
        g.learned(1, 3, KeyType.CTL_SLEEP, R.string.text_default_tv_sleep);
    }

    /** Places keys on the four-column grid; each row leaves room for the label under its keys. */
    private static class Grid {
        private final Context context;
        private final List<BaseView> views;
        private final boolean isEdit;
        private final int cell;
        private final int rowHeight;
        private final int padding;

        Grid(Context context, List<BaseView> views, boolean isEdit) {
            this.context = context;
            this.views = views;
            this.isEdit = isEdit;
            // Worked example: widthPixels 1080 gives cell 270; if dip2px returns 36 for 12 and 48
            // for 16, padding is 36 and rowHeight 318. Each key is then 270 - 72 = 198 px square,
            // with 72 px between keys across and 318 - 198 = 120 px between rows. Integer division
            // drops any remainder of the width at the right edge.
            cell = context.getResources().getDisplayMetrics().widthPixels / COLUMNS;
            padding = DensityUtil.dip2px(context, 12);
            rowHeight = cell + DensityUtil.dip2px(context, 16);
        }

        /** A code-library key. */
        void key(int row, int col, KeyType type, int code, int nameRes) {
            // Name resource 0 leaves viewName null instead of calling getString with it; every
            // call in this class passes a real resource.
            BaseView view = place(row, col, type, nameRes == 0 ? null : context.getString(nameRes));
            // Built after place, so the stored left, top, width and height copy the rect the view
            // was just given; with the example numbers, key(1, 2, ...) stores 576, 354, 198, 198.
            view.rcKeyInfo = new RcKeyInfo(type, view.viewName, view.viewRect.left, view.viewRect.top,
                    view.viewRect.width(), view.viewRect.height(), code, KeyCtlState.CTL_STATE_NOTHING);
        }

        /** A key of a learned remote: it sends what was learned for its KeyType. */
        void learned(int row, int col, KeyType type, int nameRes) {
            // The code equals the type's ordinal, so for learned keys the code in rcKeyInfo and
            // the viewType are the same number.
            key(row, col, type, type.ordinal(), nameRes);
        }

        void function(int row, int col, int code, int nameRes) {
            // Function keys take CTL_SET as their view type and id and get only rcFunKeyInfo,
            // whose code, 60 or 61 here, says which screen they open.
            BaseView view = place(row, col, KeyType.CTL_SET, context.getString(nameRes));
            view.rcFunKeyInfo = new RcFunctionKeyInfo(null, view.viewName, view.viewRect.left, view.viewRect.top,
                    view.viewRect.width(), view.viewRect.height(), code, KeyCtlState.CTL_STATE_NOTHING);
        }

        /** Up/left/OK/right/down as a cross in columns 0-2 of three rows. */
        void cross(int row, int up, int left, int ok, int right, int down) {
            // Up goes in row, left, OK and right in row + 1, and down in row + 2; place never
            // checks for an occupied cell, so another key on these cells would overlap.
            key(row, 1, KeyType.CTL_UP, up, R.string.text_remote_key_up);
            key(row + 1, 0, KeyType.CTL_LEFT, left, R.string.text_remote_key_left);
            key(row + 1, 1, KeyType.CTL_OK, ok, R.string.text_rc_ok);
            key(row + 1, 2, KeyType.CTL_RIGHT, right, R.string.text_remote_key_right);
            key(row + 2, 1, KeyType.CTL_DOWN, down, R.string.text_remote_key_down);
        }

        void learnedCross(int row) {
            cross(row, KeyType.CTL_UP.ordinal(), KeyType.CTL_LEFT.ordinal(), KeyType.CTL_OK.ordinal(),
                    KeyType.CTL_RIGHT.ordinal(), KeyType.CTL_DOWN.ordinal());
        }

        /** Volume and channel up/down in two rows, with the number pad and channel list beside them. */
        void volumeAndChannel(int row, int volUp, int volDown, int chUp, int chDown) {
            // With row 4 this fills cells (4,0), (5,0), (4,1), (5,1), then the two function keys
            // at (4,2) and (4,3).
            key(row, 0, KeyType.CTL_VOL_UP, volUp, R.string.text_default_tv_vol_plus);
            key(row + 1, 0, KeyType.CTL_VOL_DOWN, volDown, R.string.text_default_tv_vol_minus);
            key(row, 1, KeyType.CTL_CH_UP, chUp, R.string.text_default_tv_ch_plus);
            key(row + 1, 1, KeyType.CTL_CH_DOWN, chDown, R.string.text_default_tv_ch_minus);
            function(row, 2, FUN_NUMBER_PAD, R.string.text_rc_number_keys);
            function(row, 3, FUN_CHANNEL_LIST, R.string.text_rc_channel_list);
        }

        void learnedVolumeAndChannel(int row) {
            volumeAndChannel(row, KeyType.CTL_VOL_UP.ordinal(), KeyType.CTL_VOL_DOWN.ordinal(),
                    KeyType.CTL_CH_UP.ordinal(), KeyType.CTL_CH_DOWN.ordinal());
        }

        private BaseView place(int row, int col, KeyType type, String name) {
            BaseView view = new BaseView(context);
            // Padding is taken off every side inside the cell, so the rect is cell - 2 * padding
            // square even though rows are taller than cells.
            int left = col * cell + padding;
            int top = row * rowHeight + padding;
            view.viewRect.set(left, top, left + cell - 2 * padding, top + cell - 2 * padding);
            view.viewType = type.ordinal();
            view.viewName = name;
            // viewId is the KeyType's enum name, so keys of the same type in one pad share an id.
            view.viewId = type.name();
            view.isEditState = isEdit;
            view.setBackgroundResource(R.drawable.rc_key_bg);
            // Appended to the caller's list with no removal or duplicate check, so calling a
            // create method twice on one list doubles its keys.
            views.add(view);
            return view;
        }
    }
}
