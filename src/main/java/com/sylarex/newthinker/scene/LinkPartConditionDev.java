/*
 * Builds a fixed list of presence options as parallel entries: a label, a location type, an
 * arrive/leave flag and an optional part device. Four group rows come first, then two rows for
 * each location part the library returns for the current home. A tap encodes the type and flag
 * into a value string through conditionUtil and stores it with the part's md5 and sub id, or ""
 * and 0 for group rows. The result goes either into GlobalData.editConInfo or into a new LOCATION
 * condition appended to the scene's triggers or additions. When editing, the current choice is
 * marked by its text color.
 */
package com.sylarex.newthinker.scene;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.ConditionInfo;
import com.gl.ConditionType;
import com.gl.DeviceInfo;
import com.gl.SecurityModeType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Location (presence) condition of a scene: everybody / somebody / one member's part arrives or
 * leaves home. Location type 0 = all parts, 3 = some part, 2 = the chosen part (its md5 and sub id
 * are stored). Extras "trigger", "isEdit" and, when editing, "event" and "type" (the current
 * choice, shown checked). Result 11 = saved, 12 = delete.
 */
public class LinkPartConditionDev extends BaseActivity {

    private boolean isTrigger;
    private boolean isEdit;
    /**
     * labels, types, events and parts are parallel lists that only addOption fills, so index i in
     * each describes one option, and save(i) reads all four at that index.
     */
    private final List<String> labels = new ArrayList<>();
    private final List<Integer> types = new ArrayList<>();
    private final List<Boolean> events = new ArrayList<>();
    private final List<DeviceInfo> parts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_part_condition);
        isTrigger = getIntent().getBooleanExtra("trigger", true);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        initView();
    }

    private void addOption(String label, int type, boolean enter, DeviceInfo part) {
        labels.add(label);
        types.add(type);
        events.add(enter);
        parts.add(part);
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        // The four group rows take positions 0 to 3; part k then takes 4 + 2k (arrive) and 5 + 2k
        // (leave). For example, the second part (k = 1) sits at rows 6 and 7.
        addOption(getString(R.string.text_all_part_in), 0, true, null);
        addOption(getString(R.string.text_all_part_leave), 0, false, null);
        addOption(getString(R.string.text_some_part_in), 3, true, null);
        addOption(getString(R.string.text_some_part_leave), 3, false, null);
        for (DeviceInfo part : GlobalData.soLib.homeHandle.getLocationPartList(GlobalData.currentHome.mHomeId)) {
            addOption(part.mName + " " + getString(R.string.text_part_in), 2, true, part);
            addOption(part.mName + " " + getString(R.string.text_part_leave), 2, false, part);
        }
        // With no "type" extra, editType is -1, which matches none of the types 0, 3 or 2, so no
        // row is highlighted.
        final int editType = getIntent().getIntExtra("type", -1);
        final boolean editEvent = getIntent().getBooleanExtra("event", true);
        RecyclerView optionList = (RecyclerView) findViewById(R.id.choose_list);
        optionList.setLayoutManager(new LinearLayoutManager(context));
        optionList.setAdapter(new CommonAdapter<String>(context, R.layout.item_condition_option, labels) {
            @Override
            public void convert(ViewHolder holder, String label, int position) {
                holder.setText(R.id.item_name, label);
                // A row is highlighted when its type and event match the extras. Group rows (null
                // part) need nothing more. Part rows must also match editConInfo's sub id, unless
                // editConInfo is null, in which case every part row with that type and event is
                // highlighted.
                boolean chosen = isEdit && types.get(position) == editType && events.get(position) == editEvent
                        && (parts.get(position) == null || GlobalData.editConInfo == null
                        || parts.get(position).mSubId == GlobalData.editConInfo.mSubId);
                holder.setTextColor(R.id.item_name, getResources().getColor(chosen ? R.color.tab_text_color_sel : R.color.black_text));
            }
        });
        optionList.addOnItemTouchListener(new RecyclerItemTouchListener(context, optionList, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0 && position < labels.size()) {
                    save(position);
                }
            }
        }));
        Button delButton = (Button) findViewById(R.id.bnt_del);
        delButton.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        delButton.setOnClickListener(this);
    }

    private void save(int option) {
        DeviceInfo part = parts.get(option);
        // The location type (0, 3 or 2) is passed as a byte together with the arrive flag;
        // conditionUtil builds the stored string from these two alone.
        String value = GlobalData.soLib.conditionUtil.getLocationValueString(types.get(option).byteValue(), events.get(option));
        String md5 = part == null ? "" : part.mMd5;
        int subId = part == null ? 0 : part.mSubId;
        // Editing overwrites the value, md5 and sub id together, so switching from a part to a
        // group option resets the device fields to "" and 0.
        if (isEdit) {
            GlobalData.editConInfo.mValue = value;
            GlobalData.editConInfo.mMd5 = md5;
            GlobalData.editConInfo.mSubId = subId;
        } else {
            ConditionInfo info = new ConditionInfo(ConditionType.LOCATION, md5, subId, value, 0, 0, 0, 0, 0, 0,
                    SecurityModeType.NONE);
            if (isTrigger) {
                GlobalData.macroFullInfo.mTriggers.add(info);
            } else {
                GlobalData.macroFullInfo.mAdditions.add(info);
            }
        }
        setResult(11);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bnt_del) {
            DialogUtils.showTypedDialog(context, R.string.text_confirm_del_con, DialogType.Common,
                    new OnDialogBtnClickListenerImp() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            super.onClick(dialog, which);
                            setResult(12);
                            finish();
                        }
                    }, null, true, R.string.text_confirm, R.string.text_cancel);
        }
    }
}
