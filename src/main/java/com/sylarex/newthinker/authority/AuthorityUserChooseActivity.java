package com.sylarex.newthinker.authority;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gl.MemberInfo;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.view.CommonToolbar;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Chooses who may use a scene (AUTHORITY_TYPE 0) or a room (1): all members, the admin only, or
 * some members. In and out the choice is a string in "AUTHORITY_MEMBERS": "" all members,
 * "admin" the admin only, else the chosen accounts joined with commas. Save returns RESULT_OK.
 */
public class AuthorityUserChooseActivity extends BaseActivity implements CommonToolbar.RightListener {
    static final String ADMIN = "admin";
    private static final int ROW_ALL = 0;
    private static final int ROW_ADMIN = 1;

    private ListView listView;
    private final List<MemberInfo> members = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authority_user_choose);
        initView();
    }

    @Override
    public void initView() {
        int type = getIntent().getIntExtra("AUTHORITY_TYPE", 0);
        String chosen = getIntent().getStringExtra("AUTHORITY_MEMBERS");
        if (chosen == null) {
            chosen = "";
        }
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        int titleRes = type == 1 ? R.string.text_room_authority : R.string.text_scene_authority;
        toolbar.setMainTitle(titleRes);
        toolbar.setRightText(getString(R.string.text_save));
        toolbar.setRightClick(this);

        List<String> rows = new ArrayList<>();
        rows.add(getString(R.string.text_all_members));
        rows.add(getString(R.string.text_admin_only));
        members.addAll(GlobalData.soLib.homeHandle.getHomeMemberList(GlobalData.currentHome.mHomeId));
        for (MemberInfo member : members) {
            rows.add(TextUtils.isEmpty(member.mNote) ? member.mAccount : member.mNote);
        }
        listView = (ListView) findViewById(R.id.member_list);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));

        if (chosen.isEmpty()) {
            listView.setItemChecked(ROW_ALL, true);
        } else if (ADMIN.equals(chosen)) {
            listView.setItemChecked(ROW_ADMIN, true);
        } else {
            List<String> accounts = Arrays.asList(chosen.split(","));
            for (int i = 0; i < members.size(); i++) {
                listView.setItemChecked(i + 2, accounts.contains(members.get(i).mAccount));
            }
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // "all" and "admin only" exclude every other choice
            boolean checked = listView.isItemChecked(position);
            if (checked && position <= ROW_ADMIN) {
                for (int i = 0; i < listView.getCount(); i++) {
                    listView.setItemChecked(i, i == position);
                }
            } else if (checked) {
                listView.setItemChecked(ROW_ALL, false);
                listView.setItemChecked(ROW_ADMIN, false);
            }
        });
    }

    @Override
    public void rightClick() {
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        String result;
        if (checked.get(ROW_ADMIN)) {
            result = ADMIN;
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < members.size(); i++) {
                if (checked.get(i + 2)) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(members.get(i).mAccount);
                }
            }
            result = sb.toString();
        }
        Intent data = new Intent();
        data.putExtra("AUTHORITY_MEMBERS", result);
        setResult(RESULT_OK, data);
        finish();
    }
}
