/*
 * Shows and edits up to four quick-action shortcuts for the device being edited, with the list
 * read and changed through GlobalData.soLib for the current home. onCreate builds four reusable
 * rows and an add row once. onResume calls refreshQuickKeys, which fetches the shortcut list again
 * and fills one row per entry with an icon and label chosen from the device's main type, subtype
 * and key index. Tapping add opens the add-shortcut screen with the next free slot index. Tapping
 * a row's delete button removes that shortcut and refreshes. Icons are tinted and kept in a list
 * so their filters can be cleared on each refresh and on destroy.
 */
package com.sylarex.newthinker.remotebtnkey;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarex.newthinker.addquickbtn.AddQucikkeyAty;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.AirKeyType;
import com.gl.ActionFullType;
import com.gl.CustomType;
import com.gl.DatabaseType;
import com.gl.DbIptvKeyType;
import com.gl.DbStbKeyType;
import com.gl.DbTvKeyType;
import com.gl.DeviceQuickInfo;
import com.gl.KeyInfo;
import com.gl.KeyType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows and buttons register this activity as their click handler, so it relies on BaseActivity
 * being a View.OnClickListener. onClick then dispatches on the clicked view's id.
 */
public class ShortcutAty extends BaseActivity {

    /**
     * Container for the shortcut rows. It is emptied at the start of every refresh and then gets
     * one row per shortcut, in list order, so a row's position equals its index in quickInfos.
     */
    private LinearLayout linkItemsLayout;
    /**
     * Holds the single add row inflated in initView. refreshQuickKeys sets it INVISIBLE, which
     * keeps its space in the layout, when four shortcuts exist. Only onClick makes it VISIBLE
     * again, just before a delete that starts from four.
     */
    private LinearLayout plusItemsLayout;
    /**
     * Taken from the activity in initView and used for both the add row and the four shortcut
     * rows.
     */
    private LayoutInflater layoutInflater;
    /**
     * Shortcut list from the most recent refresh. Index i matches row i in linkItemsLayout and
     * delete tag i, and its size gives the slot number passed to the add screen. It is null until
     * the first onResume, which the lifecycle runs after onCreate and before any click can arrive.
     */
    private ArrayList<DeviceQuickInfo> quickInfos;
    /**
     * Exactly four rows, built once by createItemViews and reused on each refresh. Entry i is
     * always shown for shortcut i, so the delete button inside it carries tag i.
     */
    private List<View> itemViews;
    /**
     * Tinted drawables given to rows in the current refresh; null icons are never added. The list
     * exists so the colour filters can be removed before the references are dropped.
     */
    private List<Drawable> drawables;

    /**
     * Removes the colour filter from each tinted drawable of the previous refresh. Drawables
     * loaded from the same resource share constant state unless mutate() is called, so a filter
     * left on them could tint the same icon elsewhere. An empty list does nothing.
     */
    private void clearDrawableFilters() {
        for (Drawable drawable : drawables) {
            drawable.clearColorFilter();
        }
    }

    /**
     * Builds the fixed pool of four shortcut rows that refreshQuickKeys reuses. Each row's delete
     * button is tagged with its slot index and sends clicks to onClick. itemViews must already
     * exist when this runs, which initView arranges.
     */
    private void createItemViews() {
        View itemView;
        // Four is the ceiling on shortcuts: refreshQuickKeys indexes this pool by list position
        // and hides the add row when the list reaches four.
        for (int i = 0; i < 4; i++) {
            // Inflated with no parent; the row is attached later in refreshQuickKeys. Without a
            // parent, the root's XML layout attributes are not turned into layout params at
            // inflation.
            itemView = layoutInflater.inflate(R.layout.quick_btn_list_item, null);
            Button delBt = itemView.findViewById(R.id.del_btn);
            // The boxed Integer tag is read back in onClick with an int cast. For example, the
            // third row's button carries 2 and deletes quickInfos.get(2).
            delBt.setTag(i);
            delBt.setOnClickListener(this);
            itemViews.add(itemView);
        }
    }

    /**
     * Rebuilds the visible shortcut rows from fresh data. It undoes and forgets the old tints,
     * detaches all rows, and fetches the list for the current home and edited device. For each
     * entry it then attaches the row of the same index and sets its icon and label from the
     * device's main type, subtype and key. Called from onResume and after each delete.
     */
    private void refreshQuickKeys() {
        // Must run before drawables.clear(); once the list is emptied the old drawables can no
        // longer be reached to remove their filters.
        clearDrawableFilters();
        drawables.clear();
        // Rows from the pool are added again below, and a view that still has a parent cannot be
        // added again, so every row is detached first. This also drops the rows of shortcuts that
        // were deleted.
        linkItemsLayout.removeAllViews();
        // The fetched list replaces the previous one, and its order decides which pool row each
        // entry uses.
        quickInfos = GlobalData.soLib.deviceHandle.getDeviceQuickList(
                GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        View itemView;
        ImageView iconImg;
        Drawable drawable;
        String[] customKeys = null;
        TextView textView;
        // Each entry uses itemViews.get(i), so the list is expected to hold at most four entries;
        // a fifth would go past the end of the pool and throw.
        for (int i = 0; i < quickInfos.size(); i++) {
            itemView = itemViews.get(i);
            linkItemsLayout.addView(itemView);
            // Icon and label views are looked up on each pass because the same row can show a
            // different shortcut after each refresh.
            iconImg = itemView.findViewById(R.id.icon);
            textView = itemView.findViewById(R.id.message_title);
            DeviceQuickInfo deviceQuickInfo = quickInfos.get(i);
            // only custom TV keys take the TV labels for mode and setting keys
            boolean useTvLabels = true;

            // The source of icon and label depends first on the edited device's main type.
            // drawable ends up null for any combination not listed, which clears the icon below.
            switch (GlobalData.editHost.mMainType) {
                case DATABASE:
                    // mSubType is used as an ordinal: a value n selects the n-th DatabaseType
                    // constant counting from zero, and a value past the last constant throws
                    // ArrayIndexOutOfBoundsException. The inner switches look up mKey by ordinal
                    // in the same way.
                    switch (DatabaseType.values()[GlobalData.editHost.mSubType]) {
                        case AC:
                            // Air-conditioner keys map onto AirKeyType by ordinal. Six keys have
                            // icons here, and any other AirKeyType gets no icon.
                            switch (AirKeyType.values()[deviceQuickInfo.mKey]) {
                                case AIR_SWITCH:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_switch_shortcut);
                                    textView.setText(R.string.text_irlib_label_switch);
                                    break;
                                case AIR_MODE:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_mode2_shortcut);
                                    textView.setText(R.string.text_irlib_label_model);
                                    break;
                                case AIR_WIN_SPEED:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_windclass_shortcut);
                                    textView.setText(R.string.text_irlib_label_manual_wind_speed);
                                    break;
                                case AIR_WIN_DIR:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_directionofwind_shortcut);
                                    textView.setText(R.string.text_irlib_label_manual_wind_dir);
                                    break;
                                // Temperature up and down reuse the generic up and down arrow
                                // icons, each with its own temperature label.
                                case AIR_TEMP_PLUS:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_up_shortcut);
                                    textView.setText(R.string.text_tem_up);
                                    break;
                                case AIR_TEMP_MINUS:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_down_shortcut);
                                    textView.setText(R.string.text_tem_down);
                                    break;
                                // Unlisted keys leave the label unset, so a reused row keeps
                                // whatever text it already had.
                                default:
                                    drawable = null;
                                    break;
                            }
                            break;

                        // TV keys are looked up by ordinal in DbTvKeyType. Several share icons and
                        // labels with the STB and IPTV branches, such as switch, mute and the
                        // volume icons.
                        case TV:
                            switch (DbTvKeyType.values()[deviceQuickInfo.mKey]) {
                                case TV_POWER:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_switch_shortcut);
                                    textView.setText(R.string.text_irlib_label_switch);
                                    break;
                                case TV_MUTE:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_mute_shortcut);
                                    textView.setText(R.string.text_mute);
                                    break;
                                case TV_CHPLUS:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_add_shortcut);
                                    textView.setText(R.string.text_default_tv_ch_plus);
                                    break;
                                case TV_CHMINUS:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_reduction_shortcut);
                                    textView.setText(R.string.text_default_tv_ch_minus);
                                    break;
                                case TV_SOUNDPLUS:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_addvolume_shortcut);
                                    textView.setText(R.string.text_default_tv_vol_plus);
                                    break;
                                case TV_SOUNDMINES:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_reducevolume_shortcut);
                                    textView.setText(R.string.text_default_tv_vol_minus);
                                    break;
                                case TV_AVTV:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_tvav_shortcut);
                                    textView.setText(R.string.text_tv_avtv);
                                    break;
                                // Digit keys use numbered icons with the digit itself as a literal
                                // label instead of a string resource.
                                case TV_0:
                                    drawable = getResources().getDrawable(R.drawable.quick_normal_0);
                                    textView.setText("0");
                                    break;
                                case TV_1:
                                    drawable = getResources().getDrawable(R.drawable.quick_normal_1);
                                    textView.setText("1");
                                    break;
                                case TV_2:
                                    drawable = getResources().getDrawable(R.drawable.quick_normal_2);
                                    textView.setText("2");
                                    break;
                                case TV_3:
                                    drawable = getResources().getDrawable(R.drawable.quick_normal_3);
                                    textView.setText("3");
                                    break;
                                case TV_4:
                                    drawable = getResources().getDrawable(R.drawable.quick_normal_4);
                                    textView.setText("4");
                                    break;
                                case TV_5:
                                    drawable = getResources().getDrawable(R.drawable.quick_normal_5);
                                    textView.setText("5");
                                    break;
                                case TV_6:
                                    drawable = getResources().getDrawable(R.drawable.quick_normal_6);
                                    textView.setText("6");
                                    break;
                                case TV_7:
                                    drawable = getResources().getDrawable(R.drawable.quick_normal_7);
                                    textView.setText("7");
                                    break;
                                case TV_8:
                                    drawable = getResources().getDrawable(R.drawable.quick_normal_8);
                                    textView.setText("8");
                                    break;
                                case TV_9:
                                    drawable = getResources().getDrawable(R.drawable.quick_normal_9);
                                    textView.setText("9");
                                    break;
                                // TV_ZHISHI shows the setting icon with the mode label, and
                                // TV_PINGXIAN below shows the mode icon with the screen label.
                                // These are the same pairings the custom TV branch applies to
                                // CTL_SET and CTL_MODE.
                                case TV_ZHISHI:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_setting_shortcut);
                                    textView.setText(R.string.text_default_tv_mode);
                                    break;
                                case TV_MENU:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_menu_shortcut);
                                    textView.setText(R.string.text_default_tv_menu);
                                    break;
                                case TV_SLEEP:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_sleep_shortcut);
                                    textView.setText(R.string.text_default_tv_sleep);
                                    break;
                                case TV_PINGXIAN:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_mode2_shortcut);
                                    textView.setText(R.string.text_default_tv_screen);
                                    break;

                                // Navigation keys reuse the arrow icons and the default direction
                                // labels shared with the STB, IPTV and custom branches.
                                case TV_UP:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_up_shortcut);
                                    textView.setText(R.string.default_tv_up);
                                    break;
                                case TV_DOWN:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_down_shortcut);
                                    textView.setText(R.string.default_tv_down);
                                    break;
                                case TV_LEFT:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_left_shortcut);
                                    textView.setText(R.string.default_tv_left);
                                    break;
                                case TV_RIGHT:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_right_shortcut);
                                    textView.setText(R.string.default_tv_right);
                                    break;
                                // The TV and STB OK keys use the ok_normal icon, while IPTV_OK and
                                // the custom CTL_OK use ok_shortcut.
                                case TV_DONE:
                                    drawable = getResources().getDrawable(R.drawable.ok_normal);
                                    textView.setText(R.string.default_tv_ok);
                                    break;
                                case TV_BACK:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_return_shortcut);
                                    textView.setText(R.string.text_default_tv_back);
                                    break;
                                case TV_HOME:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_home_shotcut);
                                    textView.setText(R.string.text_default_tv_home);
                                    break;
                                default:
                                    drawable = null;
                                    break;
                            }
                            break;

                        // Set-top box keys are looked up by ordinal in DbStbKeyType. STB_WAIT
                        // takes the switch icon but its own text_stb_wait label; most other labels
                        // are the TV string resources.
                        case STB:
                            switch (DbStbKeyType.values()[deviceQuickInfo.mKey]) {
                                case STB_WAIT:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_switch_shortcut);
                                    textView.setText(R.string.text_stb_wait);
                                    break;
                                case STB_MUTE:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_mute_shortcut);
                                    textView.setText(R.string.text_mute);
                                    break;
                                case STB_CHPLUS:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_add_shortcut);
                                    textView.setText(R.string.text_default_tv_ch_plus);
                                    break;
                                case STB_CHMINUS:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_reduction_shortcut);
                                    textView.setText(R.string.text_default_tv_ch_minus);
                                    break;
                                case STB_SOUNDPLUS:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_addvolume_shortcut);
                                    textView.setText(R.string.text_default_tv_vol_plus);
                                    break;
                                case STB_SOUNDMINUS:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_reducevolume_shortcut);
                                    textView.setText(R.string.text_default_tv_vol_minus);
                                    break;
                                case STB_0:
                                    drawable = getResources().getDrawable(R.drawable.quick_normal_0);
                                    textView.setText("0");
                                    break;
                                case STB_1:
                                    drawable = getResources().getDrawable(R.drawable.quick_normal_1);
                                    textView.setText("1");
                                    break;
                                case STB_2:
                                    drawable = getResources().getDrawable(R.drawable.quick_normal_2);
                                    textView.setText("2");
                                    break;
                                case STB_3:
                                    drawable = getResources().getDrawable(R.drawable.quick_normal_3);
                                    textView.setText("3");
                                    break;
                                case STB_4:
                                    drawable = getResources().getDrawable(R.drawable.quick_normal_4);
                                    textView.setText("4");
                                    break;
                                case STB_5:
                                    drawable = getResources().getDrawable(R.drawable.quick_normal_5);
                                    textView.setText("5");
                                    break;
                                case STB_6:
                                    drawable = getResources().getDrawable(R.drawable.quick_normal_6);
                                    textView.setText("6");
                                    break;
                                case STB_7:
                                    drawable = getResources().getDrawable(R.drawable.quick_normal_7);
                                    textView.setText("7");
                                    break;
                                case STB_8:
                                    drawable = getResources().getDrawable(R.drawable.quick_normal_8);
                                    textView.setText("8");
                                    break;
                                case STB_9:
                                    drawable = getResources().getDrawable(R.drawable.quick_normal_9);
                                    textView.setText("9");
                                    break;
                                case STB_MENU:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_menu_shortcut);
                                    textView.setText(R.string.text_default_tv_menu);
                                    break;
                                // STB_LOVE pairs the collection icon with the favourite label;
                                // CTL_COLLECT in the custom branch uses the same icon.
                                case STB_LOVE:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_collection_shortcut);
                                    textView.setText(R.string.text_default_tv_favourite);
                                    break;
                                case STB_SET:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_setting_shortcut);
                                    textView.setText(R.string.text_default_tv_setting);
                                    break;
                                case STB_EXIT:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_exit_shortcut);
                                    textView.setText(R.string.text_default_tv_exit);
                                    break;
                                // STB_RETURN uses the return icon and the TV back label, matching
                                // TV_BACK and IPTV_BACK.
                                case STB_RETURN:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_return_shortcut);
                                    textView.setText(R.string.text_default_tv_back);
                                    break;

                                case STB_UP:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_up_shortcut);
                                    textView.setText(R.string.default_tv_up);
                                    break;
                                case STB_DOWN:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_down_shortcut);
                                    textView.setText(R.string.default_tv_down);
                                    break;
                                case STB_LEFT:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_left_shortcut);
                                    textView.setText(R.string.default_tv_left);
                                    break;
                                case STB_RIGHT:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_right_shortcut);
                                    textView.setText(R.string.default_tv_right);
                                    break;
                                case STB_OK:
                                    drawable = getResources().getDrawable(R.drawable.ok_normal);
                                    textView.setText(R.string.default_tv_ok);
                                    break;
                                default:
                                    drawable = null;
                                    break;
                            }
                            break;

                        // IPTV keys are looked up by ordinal in DbIptvKeyType. Twelve are mapped,
                        // and any other constant gets no icon.
                        case IPTV:
                            switch (DbIptvKeyType.values()[deviceQuickInfo.mKey]) {
                                case IPTV_POWER:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_switch_shortcut);
                                    textView.setText(R.string.text_irlib_label_switch);
                                    break;
                                case IPTV_UP:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_up_shortcut);
                                    textView.setText(R.string.default_tv_up);
                                    break;
                                case IPTV_DOWN:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_down_shortcut);
                                    textView.setText(R.string.default_tv_down);
                                    break;
                                case IPTV_LEFT:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_left_shortcut);
                                    textView.setText(R.string.default_tv_left);
                                    break;
                                case IPTV_RIGHT:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_right_shortcut);
                                    textView.setText(R.string.default_tv_right);
                                    break;
                                case IPTV_OK:
                                    drawable = getResources().getDrawable(R.drawable.ok_shortcut);
                                    textView.setText(R.string.default_tv_ok);
                                    break;
                                case IPTV_MENU:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_mute_shortcut);
                                    textView.setText(R.string.text_default_tv_menu);
                                    break;
                                case IPTV_HOME:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_home_shotcut);
                                    textView.setText(R.string.text_default_tv_home);
                                    break;
                                case IPTV_BACK:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_return_shortcut);
                                    textView.setText(R.string.text_default_tv_back);
                                    break;
                                case IPTV_VOLPLUSE:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_addvolume_shortcut);
                                    textView.setText(R.string.text_default_tv_vol_plus);
                                    break;
                                case IPTV_VOLMINUS:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_reducevolume_shortcut);
                                    textView.setText(R.string.text_default_tv_vol_minus);
                                    break;
                                case IPTV_STEEING:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_setting_shortcut);
                                    textView.setText(R.string.text_default_tv_setting);
                                    break;
                                default:
                                    drawable = null;
                                    break;
                            }
                            break;

                        // Database subtypes other than AC, TV, STB and IPTV get no icon and no
                        // label change.
                        default:
                            drawable = null;
                            break;
                    }
                    break;

                // Slave devices map their subtype through slaveUtil.getSlaveType rather than by
                // ordinal, and only the air-conditioner panel has icons.
                case SLAVE:
                    switch (GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.mSubType)) {
                        case AIR_CON_PANEL:
                            // Uses the same AirKeyType ordinals as the database AC branch but has
                            // no AIR_WIN_DIR case, so that key gets no icon here.
                            switch (AirKeyType.values()[deviceQuickInfo.mKey]) {
                                case AIR_SWITCH:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_switch_shortcut);
                                    textView.setText(R.string.text_irlib_label_switch);
                                    break;
                                case AIR_MODE:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_mode2_shortcut);
                                    textView.setText(R.string.text_irlib_label_model);
                                    break;
                                case AIR_WIN_SPEED:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_windclass_shortcut);
                                    textView.setText(R.string.text_irlib_label_manual_wind_speed);
                                    break;
                                case AIR_TEMP_PLUS:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_up_shortcut);
                                    textView.setText(R.string.text_tem_up);
                                    break;
                                case AIR_TEMP_MINUS:
                                    drawable = getResources().getDrawable(R.drawable.ui_icon_down_shortcut);
                                    textView.setText(R.string.text_tem_down);
                                    break;
                                default:
                                    drawable = null;
                                    break;
                            }
                            break;
                        default:
                            drawable = null;
                            break;
                    }
                    break;

                // Custom devices take two steps: the subtype decides how the label and KeyType are
                // found, then one shared switch on that KeyType picks the icon.
                case CUSTOM:
                    KeyType keyType;
                    // CustomType is also indexed by the mSubType ordinal. Its CUSTOM constant
                    // takes names and icons from the thinker handle's key list rather than from
                    // resources.
                    switch (CustomType.values()[GlobalData.editHost.mSubType]) {
                        case CUSTOM:
                            // Searches the device's key list for the entry whose mKeyId equals the
                            // shortcut's mKey. The loop does not stop at a match, so if two
                            // entries share the id the last one wins.
                            KeyInfo tmp = null;
                            for (KeyInfo info : GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId)) {
                                if (info.mKeyId == deviceQuickInfo.mKey) {
                                    tmp = info;
                                }
                            }
                            // With no matching key the method returns at once. This row stays
                            // attached without an icon or label update, later entries are not
                            // attached, and the add row's visibility is not changed.
                            if (tmp == null) {
                                return;
                            }
                            // The key's own name and stored icon type are used. useTvLabels is
                            // cleared so CTL_MODE and CTL_SET keep this name.
                            textView.setText(tmp.mName);
                            keyType = tmp.mIcon;
                            useTvLabels = false;
                            break;
                        // Any other custom subtype clears useTvLabels before sharing the TV lookup
                        // below.
                        default:
                            useTvLabels = false;
                            // falls through to the default key names
                        case TV:
                            // The string array is loaded at most once per refresh and reused for
                            // later entries in the same pass.
                            if (customKeys == null) {
                                customKeys = getResources().getStringArray(R.array.text_custom_key_name);
                            }
                            // The same mKey indexes both the name array and KeyType.values(), so
                            // the array must list names in KeyType order. For example, mKey 5
                            // shows the sixth name and takes the sixth KeyType constant. An mKey
                            // past the end of either throws.
                            textView.setText(customKeys[deviceQuickInfo.mKey]);
                            keyType = KeyType.values()[deviceQuickInfo.mKey];
                            break;
                    }
                    // Every case here assigns drawable. Types without their own case get the
                    // generic custom icon.
                    switch (keyType) {
                        case CTL_O2:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_oxygenbar_shortcut);
                            break;
                        // CTL_CHANGE_BG is the one type in this switch with no icon.
                        case CTL_CHANGE_BG:
                            drawable = null;
                            break;
                        case CTL_HEAT:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_heating_shortcut);
                            break;
                        // For TV custom devices the label is replaced by the screen label; other
                        // custom subtypes keep the name chosen above.
                        case CTL_MODE:
                            if (useTvLabels) {
                                textView.setText(R.string.text_default_tv_screen);
                            }
                            drawable = getResources().getDrawable(R.drawable.ui_icon_mode2_shortcut);
                            break;
                        case CTL_DRY:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_dehumidification_shortcut);
                            break;
                        case CTL_PLUG:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_plug_shortcut);
                            break;
                        case CTL_SWITCH:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_switch_shortcut);
                            break;
                        case CTL_CURTAIN_CLOSE:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_curtainclose_shortcut);
                            break;
                        case CTL_CURTAIN_OPEN:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_curtainopen_shortcut);
                            break;
                        case CTL_CURTAIN_STOP:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_curtainstop_shortcut);
                            break;
                        case CTL_LIGHT:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_light_shortcut);
                            break;
                        case CTL_LIGHT_ON:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_lighton_shotcut);
                            break;
                        case CTL_LIGHT_OFF:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_lightoff_shotcut);
                            break;
                        case CTL_OUTLET:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_socket_shortcut);
                            break;
                        case CTL_MOVE_OUT:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_popup_shortcut);
                            break;
                        // CTL_WIND and CTL_WIND_SPEED share the wind-speed icon. CTL_WIND_CLASS
                        // uses the wind-class icon that the database AC speed key also uses.
                        case CTL_WIND:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_windspeed_shortcut);
                            break;
                        case CTL_TIME:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_time_shortcut);
                            break;

                        case CTL_WIND_CLASS:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_windclass_shortcut);
                            break;
                        case CTL_COLLECT:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_collection_shortcut);
                            break;
                        case CTL_WIND_DIR:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_directionofwind_shortcut);
                            break;
                        case CTL_WIND_SPEED:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_windspeed_shortcut);
                            break;
                        case CTL_COOL:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_refrigeration_shortcut);
                            break;
                        case CTL_COOL_WIND:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_coldwind_shortcut);
                            break;
                        case CTL_CH_UP:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_add_shortcut);
                            break;
                        case CTL_CH_DOWN:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_reduction_shortcut);
                            break;
                        case CTL_VOL_UP:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_addvolume_shortcut);
                            break;
                        case CTL_VOL_DOWN:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_reducevolume_shortcut);
                            break;
                        // CTL_DEL is a key type with its own delete icon; it has nothing to do
                        // with the delete buttons on the rows.
                        case CTL_DEL:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_delete_shortcut);
                            break;
                        // Digit types reuse the numbered icons; the label stays whatever the
                        // subtype step set.
                        case CTL_0:
                            drawable = getResources().getDrawable(R.drawable.quick_normal_0);
                            break;
                        case CTL_1:
                            drawable = getResources().getDrawable(R.drawable.quick_normal_1);
                            break;
                        case CTL_2:
                            drawable = getResources().getDrawable(R.drawable.quick_normal_2);
                            break;
                        case CTL_3:
                            drawable = getResources().getDrawable(R.drawable.quick_normal_3);
                            break;
                        case CTL_4:
                            drawable = getResources().getDrawable(R.drawable.quick_normal_4);
                            break;
                        case CTL_5:
                            drawable = getResources().getDrawable(R.drawable.quick_normal_5);
                            break;
                        case CTL_6:
                            drawable = getResources().getDrawable(R.drawable.quick_normal_6);
                            break;
                        case CTL_7:
                            drawable = getResources().getDrawable(R.drawable.quick_normal_7);
                            break;
                        case CTL_8:
                            drawable = getResources().getDrawable(R.drawable.quick_normal_8);
                            break;
                        case CTL_9:
                            drawable = getResources().getDrawable(R.drawable.quick_normal_9);
                            break;
                        // As with CTL_MODE, only TV custom devices swap in the mode label here.
                        case CTL_SET:
                            if (useTvLabels) {
                                textView.setText(R.string.text_default_tv_mode);
                            }
                            drawable = getResources().getDrawable(R.drawable.ui_icon_setting_shortcut);
                            break;
                        case CTL_10:
                            drawable = getResources().getDrawable(R.drawable.quick_normal_9);
                            break;
                        case CTL_AVTV:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_tvav_shortcut);
                            break;
                        case CTL_MENU:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_menu_shortcut);
                            break;
                        case CTL_SLEEP:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_sleep_shortcut);
                            break;
                        case CTL_FORWARD:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_fastforward_shortcut);
                            break;
                        case CTL_BACKWARD:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_slowlyforward_shortcut);
                            break;
                        case CTL_REPEAT:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_repeats_shortcut);
                            break;
                        case CTL_RANDOM:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_randombroadcast_shortcut);
                            break;
                        case CTL_UP:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_up_shortcut);
                            break;
                        case CTL_DOWN:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_down_shortcut);
                            break;
                        case CTL_LEFT:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_left_shortcut);
                            break;
                        case CTL_RIGHT:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_right_shortcut);
                            break;
                        case CTL_OK:
                            drawable = getResources().getDrawable(R.drawable.ok_shortcut);
                            break;
                        case CTL_RETURN:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_return_shortcut);
                            break;
                        case CTL_EXIT:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_exit_shortcut);
                            break;
                        case CTL_MUTE:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_mute_shortcut);
                            break;
                        case CTL_NEXT:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_afterbeforesong_shortcut);
                            break;
                        case CTL_PLAY_STOP:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_suspended_shortcut);
                            break;
                        case CTL_PRE:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_nextsong_shortcut);
                            break;
                        case CTL_AUTO:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_automaticmode_shortcut);
                            break;
                        case CTL_PURITY:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_purity_shotcut);
                            break;
                        case CTL_HOME:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_home_shotcut);
                            break;
                        case CTL_LED:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_led_shotcut);
                            break;
                        case CTL_DEODORATE:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_deodorant_shotcut);

                            break;
                        case CTL_POWER_SAVE:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_power_save_shotcut);

                            break;

                        case CTL_FRESH:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_fresh_shotcut);
                            break;
                        // Any other KeyType gets the generic custom shortcut icon.
                        default:
                            drawable = getResources().getDrawable(R.drawable.ui_icon_custom_shortcut);
                            break;
                    }
                    break;

                // Main types other than DATABASE, SLAVE and CUSTOM get no icon and no label
                // change.
                default:
                    drawable = null;
                    break;
            }
            // Only real drawables are tinted and tracked; a null icon has nothing to clear later.
            if (drawable != null) {
                // MULTIPLY multiplies each pixel channel by the selected tab colour. White parts
                // of an icon take that colour exactly and black parts stay black; for example, a
                // white pixel times a colour with red 0.2 gives red 0.2.
                drawable.setColorFilter(getResources().getColor(R.color.tab_text_color_sel), PorterDuff.Mode.MULTIPLY);
                drawables.add(drawable);
            }
            // Passing null clears any icon left on the reused row from a previous refresh.
            iconImg.setImageDrawable(drawable);
        }
        // At four shortcuts the add row is hidden. This method never shows it again, which is why
        // onClick does so before a delete.
        if (quickInfos.size() == 4) {
            plusItemsLayout.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Sets up the views that live for the whole activity: the add row in plusItemsLayout and the
     * four-row pool. Runs once from onCreate after setContentView, since it looks up views in that
     * layout.
     */
    @Override
    public void initView() {
        linkItemsLayout = findViewById(R.id.items_link);
        plusItemsLayout = findViewById(R.id.items_plus);
        layoutInflater = getLayoutInflater();
        // The add row is attached to plusItemsLayout itself, so hiding plusItemsLayout hides it.
        View itemView = layoutInflater.inflate(R.layout.add_shorcut_btn, null);
        plusItemsLayout.addView(itemView);

        // Both lists must exist before createItemViews adds to itemViews and before the first
        // refresh adds to drawables.
        drawables = new ArrayList<>();
        itemViews = new ArrayList<>();
        createItemViews();

        // Both the inner add button and the row itself send clicks to onClick, which dispatches on
        // the clicked view's id.
        itemView.findViewById(R.id.add).setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    /**
     * The add ids open the add-shortcut screen, and any other id is treated as a delete button
     * whose tag is the slot index.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
            case R.id.rl_add:
                Intent intent = new Intent(context, AddQucikkeyAty.class);
                // The extra is the next free slot index, counted from zero; with two shortcuts it
                // is 2, the third slot.
                intent.putExtra("order", quickInfos.size());
                startActivity(intent);
                break;
            default:
                // Deleting from a full list leaves room for one more, and refreshQuickKeys never
                // makes the add row visible, so it is shown here before the delete.
                if (quickInfos.size() == 4) {
                    plusItemsLayout.setVisibility(View.VISIBLE);
                }
                // The tag set in createItemViews. It matches the quickInfos index because row i is
                // always filled from entry i.
                int order = (int) v.getTag();
                // Removes the chosen shortcut for the current home and device through the room
                // handle, passing the stored DeviceQuickInfo with ActionFullType.DELETE.
                GlobalData.soLib.roomHandle.roomDeviceQuickSet(
                        GlobalData.currentHome.mHomeId,
                        GlobalData.editHost.mDeviceId,
                        ActionFullType.DELETE,
                        quickInfos.get(order));
                // Fetches the list again so the remaining shortcuts move up into the
                // lower-numbered rows and the tags line up with the new indexes.
                refreshQuickKeys();
                break;
        }
    }

    /**
     * setContentView must come before initView, which looks up views in shortcut_aty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shortcut_aty);
        initView();
    }

    /**
     * Removes the tints from the last refresh before the activity goes away, for the same
     * shared-state reason as in clearDrawableFilters.
     */
    @Override
    protected void onDestroy() {
        clearDrawableFilters();
        super.onDestroy();
    }

    /**
     * Refreshing on every resume brings the list up to date after returning from the add screen,
     * and it sets quickInfos before any click needs it. The refresh runs before super.onResume().
     */
    @Override
    protected void onResume() {
        refreshQuickKeys();
        super.onResume();
    }
}
