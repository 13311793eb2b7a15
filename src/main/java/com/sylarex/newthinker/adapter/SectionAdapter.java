/*
 * A RecyclerView adapter that flattens a list of sections into one run of positions: each section
 * takes one header position, then one position per AddDevType in it. getSectionAndIndex turns a
 * flat position back into a section and an index. getItemCount, getItemViewType and
 * onBindViewHolder all rest on that mapping, so any change to the layout of positions must keep
 * them in step. Headers are bound with the matching title, and items with the name and icon
 * resources that resOf picks for their type. itemsPerRow is only stored and read back through
 * getItemsPerRow; no method here uses it for layout.
 */
package com.sylarex.newthinker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.enumdata.AddDevType;

import java.util.List;

/**
 * The add-device grid: for each section a header row with its title, then one cell (icon and
 * name) per device type. Adapter positions run through the sections in order, header first.
 * itemsPerRow is how many cells share a row (SectionSpanSizeLookup sizes them from it).
 */
public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids shared by getItemViewType and onCreateViewHolder; the two values only need to
     * differ.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    /**
     * Clamped in the constructor, so 0 or a negative argument is stored as 1.
     */
    private final int itemsPerRow;
    /**
     * Kept as passed in, and positions are recomputed from it on every call, so editing these
     * lists shifts positions and needs a notify call.
     */
    private final List<List<AddDevType>> sections;
    /**
     * Matched to sections by index; it may be null or shorter than sections, and such headers show
     * an empty title.
     */
    private final String[] titles;

    /**
     * sections and titles are stored as given; itemsPerRow is the only argument that is checked.
     */
    public SectionAdapter(Context context, int itemsPerRow, List<List<AddDevType>> sections, String[] titles) {
        this.context = context;
        this.itemsPerRow = Math.max(1, itemsPerRow);
        this.sections = sections;
        this.titles = titles;
    }

    /**
     * Returns the clamped value, never below 1.
     */
    public int getItemsPerRow() {
        return itemsPerRow;
    }

    public boolean isSectionHeaderPosition(int position) {
        int[] r = getSectionAndIndex(position);
        // A header is the only case where a section is found but the index is -1; past the end
        // both are -1, so this returns false there.
        return r[0] >= 0 && r[1] < 0;
    }

    /** {section, index in the section}; index is -1 for a header, both are -1 past the end. */
    public int[] getSectionAndIndex(int position) {
        // start is the flat position of the current section's header.
        int start = 0;
        for (int s = 0; s < sections.size(); s++) {
            int size = sections.get(s).size();
            // With sections of sizes 2 and 3, position 0 is the header of section 0, positions 1
            // and 2 are its items 0 and 1, position 3 is the header of section 1, and positions 4
            // to 6 are its items 0 to 2.
            if (position == start) {
                return new int[]{s, -1};
            }
            // Trace for position 5: in section 0, start is 0 and 5 > 0 + 2, so start becomes 3. In
            // section 1, 5 <= 3 + 3, giving index 5 - 3 - 1 = 1. An empty section matches only at
            // its header.
            if (position <= start + size) {
                return new int[]{s, position - start - 1};
            }
            // Skips the header and all of this section's items.
            start += size + 1;
        }
        // Reached for positions at or past the total count, such as position 7 with sizes 2 and 3.
        return new int[]{-1, -1};
    }

    @Override
    public int getItemCount() {
        // Counts each section's items plus one header, the same sum that start reaches after the
        // last section; sizes 2 and 3 give 7.
        int count = 0;
        for (List<AddDevType> section : sections) {
            count += section.size() + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // A past-end position reports the item type, since its section is -1.
        return isSectionHeaderPosition(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type picks the layout here, while onBindViewHolder tells the two kinds apart by
        // holder class instead.
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.item_add_dev_section_header, parent, false));
        }
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_add_dev_type, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Works the section and index out again by scanning the sections, so each bind costs time
        // linear in the number of sections.
        int[] r = getSectionAndIndex(position);
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).title.setText(titles != null && r[0] < titles.length ? titles[r[0]] : "");
        } else {
            // An item holder only comes from a non-header position, so r[1] is at least 0 here for
            // positions within the count.
            int[] res = resOf(sections.get(r[0]).get(r[1]));
            ((ItemHolder) holder).name.setText(res[0]);
            ((ItemHolder) holder).icon.setImageResource(res[1]);
        }
    }

    /**
     * Finds the title view once when the row is created, so binding only sets its text.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView title;

        HeaderHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.section_title);
        }
    }

    /**
     * Looks up both views once when the cell is created, so binding does no findViewById.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        ItemHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.item_icon);
            name = (TextView) itemView.findViewById(R.id.item_name);
        }
    }

    /** {name string, icon drawable} of a device type. */
    private static int[] resOf(AddDevType type) {
        // Each case returns a string and a drawable named after its type. A null type throws in
        // the switch before default is reached.
        switch (type) {
            case ThinkerMini:
                return new int[]{R.string.text_add_dev_thinker_mini, R.drawable.add_dev_thinker_mini};
            case Thinker:
                return new int[]{R.string.text_add_dev_thinker, R.drawable.add_dev_thinker};
            case ThinkerPro:
                return new int[]{R.string.text_add_dev_thinker_pro, R.drawable.add_dev_thinker_pro};
            case Thinker485:
                return new int[]{R.string.text_add_dev_thinker485, R.drawable.add_dev_thinker485};
            case ThinkerMini86:
                return new int[]{R.string.text_add_dev_thinker_mini86, R.drawable.add_dev_thinker_mini86};
            case SmartPI:
                return new int[]{R.string.text_add_dev_smart_pi, R.drawable.add_dev_smart_pi};
            case WiFiSocket:
                return new int[]{R.string.text_add_dev_wifi_socket, R.drawable.add_dev_wifi_socket};
            case USWiFiSocket:
                return new int[]{R.string.text_add_dev_us_wifi_socket, R.drawable.add_dev_us_wifi_socket};
            case EUWiFiSocket:
                return new int[]{R.string.text_add_dev_eu_wifi_socket, R.drawable.add_dev_eu_wifi_socket};
            case RelayWiFiSocket:
                return new int[]{R.string.text_add_dev_relay_wifi_socket, R.drawable.add_dev_relay_wifi_socket};
            case WallWiFiSocket:
                return new int[]{R.string.text_add_dev_wall_wifi_socket, R.drawable.add_dev_wall_wifi_socket};
            case LocationBase:
                return new int[]{R.string.text_add_dev_location_base, R.drawable.add_dev_location_base};
            case Camera:
                return new int[]{R.string.text_add_dev_camera, R.drawable.add_dev_camera};
            case BgmMusic:
                return new int[]{R.string.text_add_dev_bgm_music, R.drawable.add_dev_bgm_music};
            case DoorBell:
                return new int[]{R.string.text_add_dev_door_bell, R.drawable.add_dev_door_bell};
            case PM25:
                return new int[]{R.string.text_add_dev_pm25, R.drawable.add_dev_pm25};
            case GasGuard:
                return new int[]{R.string.text_add_dev_gas_guard, R.drawable.add_dev_gas_guard};
            case AcManage:
                return new int[]{R.string.text_add_dev_ac_manage, R.drawable.add_dev_ac_manage};
            case ColorBulb:
                return new int[]{R.string.text_add_dev_color_bulb, R.drawable.add_dev_color_bulb};
            case WiFiCurtain:
                return new int[]{R.string.text_add_dev_wifi_curtain, R.drawable.add_dev_wifi_curtain};
            case WiFiSwitch:
                return new int[]{R.string.text_add_dev_wifi_switch, R.drawable.add_dev_wifi_switch};
            case LocationPart:
                return new int[]{R.string.text_add_dev_location_part, R.drawable.add_dev_location_part};
            case LightStrip:
                return new int[]{R.string.text_add_dev_light_strip, R.drawable.add_dev_light_strip};
            case MtAirSwitch:
                return new int[]{R.string.text_add_dev_mt_air_switch, R.drawable.add_dev_mt_air_switch};
            case HotelMusicPanel:
                return new int[]{R.string.text_add_dev_hotel_music_panel, R.drawable.add_dev_hotel_music_panel};
            case UVDisinfection:
                return new int[]{R.string.text_add_dev_uv_disinfection, R.drawable.add_dev_uv_disinfection};
            case Extension:
                return new int[]{R.string.text_add_dev_extension, R.drawable.add_dev_extension};
            case FeedbackSwitch:
                return new int[]{R.string.text_add_dev_feedback_switch, R.drawable.add_dev_feedback_switch};
            case FbSocket:
                return new int[]{R.string.text_add_dev_fb_socket, R.drawable.add_dev_fb_socket};
            case MacroPanel_1:
                return new int[]{R.string.text_add_dev_macro_panel_1, R.drawable.add_dev_macro_panel_1};
            case MacroPanel_4:
                return new int[]{R.string.text_add_dev_macro_panel_4, R.drawable.add_dev_macro_panel_4};
            case Wall_MacroPanel:
                return new int[]{R.string.text_add_dev_wall_macro_panel, R.drawable.add_dev_wall_macro_panel};
            case IOModel:
                return new int[]{R.string.text_add_dev_io_model, R.drawable.add_dev_io_model};
            case SmartControl:
                return new int[]{R.string.text_add_dev_smart_control, R.drawable.add_dev_smart_control};
            case FbCurtain:
                return new int[]{R.string.text_add_dev_fb_curtain, R.drawable.add_dev_fb_curtain};
            case ACPanel:
                return new int[]{R.string.text_add_dev_ac_panel, R.drawable.add_dev_ac_panel};
            case SoundAlarm:
                return new int[]{R.string.text_add_dev_sound_alarm, R.drawable.add_dev_sound_alarm};
            case DoorSensor:
                return new int[]{R.string.text_add_dev_door_sensor, R.drawable.add_dev_door_sensor};
            case MotionSensor:
                return new int[]{R.string.text_add_dev_motion_sensor, R.drawable.add_dev_motion_sensor};
            case DoorLock:
                return new int[]{R.string.text_add_dev_door_lock, R.drawable.add_dev_door_lock};
            case DoorLockV2:
                return new int[]{R.string.text_add_dev_door_lock_v2, R.drawable.add_dev_door_lock_v2};
            case RegulateSwitch:
                return new int[]{R.string.text_add_dev_regulate_switch, R.drawable.add_dev_regulate_switch};
            case SmokeSensor:
                return new int[]{R.string.text_add_dev_smoke_sensor, R.drawable.add_dev_smoke_sensor};
            case WaterLeakSensor:
                return new int[]{R.string.text_add_dev_water_leak_sensor, R.drawable.add_dev_water_leak_sensor};
            case ShakeSensor:
                return new int[]{R.string.text_add_dev_shake_sensor, R.drawable.add_dev_shake_sensor};
            case ThiSensor:
                return new int[]{R.string.text_add_dev_thi_sensor, R.drawable.add_dev_thi_sensor};
            case Manipulator:
                return new int[]{R.string.text_add_dev_manipulator, R.drawable.add_dev_manipulator};
            case FeedbackSceneSwitch:
                return new int[]{R.string.text_add_dev_feedback_scene_switch, R.drawable.add_dev_feedback_scene_switch};
            case ConnectModule:
                return new int[]{R.string.text_add_dev_connect_module, R.drawable.add_dev_connect_module};
            case CardModule:
                return new int[]{R.string.text_add_dev_card_module, R.drawable.add_dev_card_module};
            case OtherSecurity:
                return new int[]{R.string.text_add_dev_other_security, R.drawable.add_dev_other_security};
            case AirCondition:
                return new int[]{R.string.text_add_dev_air_condition, R.drawable.add_dev_air_condition};
            case TV:
                return new int[]{R.string.text_add_dev_tv, R.drawable.add_dev_tv};
            case STB:
                return new int[]{R.string.text_add_dev_stb, R.drawable.add_dev_stb};
            case IPTV:
                return new int[]{R.string.text_add_dev_iptv, R.drawable.add_dev_iptv};
            case Curtain:
                return new int[]{R.string.text_add_dev_curtain, R.drawable.add_dev_curtain};
            case Fan:
                return new int[]{R.string.text_add_dev_fan, R.drawable.add_dev_fan};
            case SoundBox:
                return new int[]{R.string.text_add_dev_sound_box, R.drawable.add_dev_sound_box};
            case Light:
                return new int[]{R.string.text_add_dev_light, R.drawable.add_dev_light};
            case AC_FAN:
                return new int[]{R.string.text_add_dev_ac_fan, R.drawable.add_dev_ac_fan};
            case PROJECTOR:
                return new int[]{R.string.text_add_dev_projector, R.drawable.add_dev_projector};
            case AIR_PURIFIER:
                return new int[]{R.string.text_add_dev_air_purifier, R.drawable.add_dev_air_purifier};
            case ONE_KEY:
                return new int[]{R.string.text_add_dev_one_key, R.drawable.add_dev_one_key};
            case GratiaSwitch:
                return new int[]{R.string.text_add_dev_gratia_switch, R.drawable.add_dev_gratia_switch};
            case OptiLinkSwitch:
                return new int[]{R.string.text_add_dev_opti_link_switch, R.drawable.add_dev_opti_link_switch};
            case Custom:
                return new int[]{R.string.text_add_dev_custom, R.drawable.add_dev_custom};
            // Any constant without its own case shows the same name and icon as Custom.
            default:
                return new int[]{R.string.text_add_dev_custom, R.drawable.add_dev_custom};
        }
    }
}
