/*
 * Lets the user set up a new scene by naming it and choosing an icon type, the allowed members and
 * a security mode. Each choice is made on another screen opened with startActivityForResult, and
 * its answer is applied in onActivityResult. The name field stays within maxNameBytes UTF-8 bytes
 * and refuses emoji through an input filter and a text watcher. The choices are kept in fields
 * until Next checks the name and packs them into a MacroFullInfo stored in
 * GlobalData.macroFullInfo. Next then starts a screen picked by the auto switch and the scene
 * type, and finishes.
 */
package com.sylarex.newthinker.scene;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.sylarex.newthinker.authority.AuthorityUserChooseActivity;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.SceneUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.gl.MacroFullInfo;
import com.gl.SecurityModeType;
import com.npzhijialianhe.thksmart.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddAutoSceneActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Set when the photo row is clicked: true means the user typed a custom name, so a newly
     * chosen type must not overwrite it.
     */
    private boolean nameEdited = false;
    /**
     * Name last filled in from the type list, compared with the field to detect custom edits.
     */
    private String defaultName = "";
    private String[] sceneTypeNames;
    /**
     * Limit counted in UTF-8 bytes, not characters.
     */
    private int maxNameBytes = 32;
    /**
     * Index into sceneIcons and sceneTypeNames; it starts at 0, so the first icon is shown until a
     * type is chosen.
     */
    private int sceneType;
    private String authorityMembers = "";
    private SecurityModeType securityType = SecurityModeType.NONE;

    private EditText sceneNameEdit;
    private ImageView scenePicView;
    private Switch autoSwitch;
    private Switch messageSwitch;
    private RelativeLayout roomAuthorityLayout;
    private RelativeLayout securityLayout;
    private TextView securityModeText;
    private TextView allowedMemberText;
    /**
     * Icon for each scene type, indexed by sceneType; Next treats types 24 to 27 specially.
     */
    private int[] sceneIcons = new int[] {
        R.drawable.scene_gohome,
        R.drawable.scene_leavehome,
        R.drawable.scene_getup,
        R.drawable.scene_sleep,
        R.drawable.scene_eat,
        R.drawable.scene_work,

        R.drawable.scene_sports,
        R.drawable.scene_film,
        R.drawable.scene_music,
        R.drawable.scene_visitor,
        R.drawable.scene_reading,
        R.drawable.scene_meeting,

        R.drawable.scene_relax,
        R.drawable.scene_recreation,
        R.drawable.scene_shading,
        R.drawable.scene_purift,
        R.drawable.scene_arefaction,
        R.drawable.scene_humidification,

        R.drawable.scene_cool,
        R.drawable.scene_heat,
        R.drawable.scene_wind,
        R.drawable.scene_clean,
        R.drawable.scene_lightoff,

        R.drawable.scene_lighton,
        R.drawable.scene_kaimenkaideng_nor,
        R.drawable.scene_renlaikaideng_nor,
        R.drawable.scene_renzouguandeng_nor,
        R.drawable.scene_kaimenkaikongtiao_nor,
        R.drawable.scene_zidingyi_nor,
    };
    private RelativeLayout pushMessageLayout;

    @Override
    public void initView() {
        sceneNameEdit = findViewById(R.id.text_scene_name);
        scenePicView = findViewById(R.id.scene_pic);
        autoSwitch = findViewById(R.id.auto_switch);
        messageSwitch = findViewById(R.id.message_switch);
        pushMessageLayout = findViewById(R.id.rl_push_message);
        roomAuthorityLayout = findViewById(R.id.rl_room_authority);
        securityLayout = findViewById(R.id.rl_security);
        allowedMemberText = findViewById(R.id.allowed_member_tv);
        securityModeText = findViewById(R.id.security_mode);

        roomAuthorityLayout.setOnClickListener(this);
        securityLayout.setOnClickListener(this);
        // authorityMembers is still empty here, so this shows the description for no chosen
        // members.
        allowedMemberText.setText(SceneUtils.describeMemberCount(context, authorityMembers));

        scenePicView.setBackgroundResource(sceneIcons[sceneType]);
        sceneTypeNames = getResources().getStringArray(R.array.scene_type);

        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.rl_scene_photo).setOnClickListener(this);
        autoSwitch.setOnCheckedChangeListener(this);

        // Static flag shared with other screens, marking that a scene is being added.
        GlobalData.isAddScene = true;

        // Puts the cursor after any existing text.
        sceneNameEdit.setSelection(sceneNameEdit.getText().length());
        //禁止输入表情符号
        sceneNameEdit.setFilters(new InputFilter[]{
            new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end,
                                           Spanned dest, int dstart, int dend) {

                    // Compiled on each call; if any character of the inserted text falls in these
                    // ranges, the whole insertion is dropped by returning an empty string and a
                    // toast is shown, while returning null keeps the input unchanged.
                    Pattern p = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udc00-\ud83e\udfff]|[\u231a-\u23f3]|[\u2600-\u27ff]|[\u25aa-\u2b1c]|([\ufe0f]+)|[\u2b50]|[\u2b55]|[\u23e9-\u23ec]",
                        Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
                    Matcher emojiMatcher = p.matcher(source);
                    if (emojiMatcher.find()) {  // 不允许输入表情
                        ToastUtils.showToastResId(context, R.string.text_illegal_input);
                        return "";
                    }
                    return null;
                }
            }
        });

        sceneNameEdit.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("AddAutoSceneActivity", "onTextChanged: " + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Bytes still free: eleven three-byte UTF-8 characters give 32 - 33 = -1, so one
                // character is removed.
                int number = maxNameBytes - s.toString().getBytes(StandardCharsets.UTF_8).length;
                selectionStart = sceneNameEdit.getSelectionStart();
                selectionEnd = sceneNameEdit.getSelectionEnd();
                // Deletes the character before the cursor plus any selection; both the delete and
                // setText notify this watcher again, so trimming repeats until the name fits. With
                // the cursor at 0 nothing is removed.
                if (number < 0 && selectionStart > 0) {
                    Log.e("AddAutoSceneActivity", "afterTextChanged:  number < 0 ");
                    ToastUtils.showToastResId(context, R.string.text_outof_limit);
                    s.delete(selectionStart - 1, selectionEnd);
                    sceneNameEdit.setText(s);
                    // Moves the cursor to the end once the text is replaced.
                    sceneNameEdit.setSelection(s.length());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request codes match those used in onClick: 1 for the type chooser, 1102 for members and
        // 1103 for security.
        switch (requestCode) {
            case 1:
                // The type chooser answers with result code 2 rather than RESULT_OK.
                if (resultCode == 2) {
                    sceneType = intent.getIntExtra("sceneType", 0);
                    // A type that has an icon updates the icon and, unless the user has customised
                    // the name, also replaces the name and records it as defaultName; any other
                    // value shows the first icon and, for a name that is not custom, the first
                    // name.
                    if (sceneType < sceneIcons.length) {
                        if (!nameEdited) {
                            sceneNameEdit.setText(sceneTypeNames[sceneType]);
                            sceneNameEdit.setSelection(sceneTypeNames[sceneType].length());
                            defaultName = sceneTypeNames[sceneType];
                        }
                        scenePicView.setBackgroundResource(sceneIcons[sceneType]);
                    } else {
                        if(!nameEdited) {
                            sceneNameEdit.setText(sceneTypeNames[0]);
                            defaultName = sceneTypeNames[0];
                        }
                        scenePicView.setBackgroundResource (sceneIcons[0]);
                    }
                }
                break;

            case 1102 :
                if (resultCode == Activity.RESULT_OK) {
                    authorityMembers = intent.getStringExtra("AUTHORITY_MEMBERS");
                    allowedMemberText.setText(SceneUtils.describeMemberCount(context, authorityMembers));
                }
                break;

            case 1103 :
                if (resultCode == Activity.RESULT_OK) {
                    // The mode comes back as an ordinal; a missing extra falls back to NONE's
                    // ordinal, which maps back through values().
                    securityType = SecurityModeType.values()[intent.getIntExtra("SECURITY_TYPE",
                        SecurityModeType.NONE.ordinal())];
                    // Each of the five modes shows its own label.
                    switch (securityType) {
                        case LEAVE:
                            securityModeText.setText(R.string.text_go_out_alarm);
                            break;

                        case HOME:
                            securityModeText.setText(R.string.text_at_home_alarm);
                            break;

                        case NIGHT:
                            securityModeText.setText(R.string.text_night_alarm);
                            break;

                        case DISARM:
                            securityModeText.setText(R.string.text_disarm);
                            break;

                        case NONE:
                            securityModeText.setText(R.string.text_no_switch);
                            break;
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The push message row is shown only while the auto switch is on.
        if (buttonView.getId() == R.id.auto_switch) {
            if (isChecked) {
                pushMessageLayout.setVisibility(View.VISIBLE);
            } else {
                pushMessageLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_room_authority:
                // Records the current home as the one being edited before the chooser opens.
                GlobalData.editHome = GlobalData.currentHome;
                Intent intent = new Intent(
                    context,
                    AuthorityUserChooseActivity.class);
                intent.putExtra("AUTHORITY_TYPE", 0);
                // Passes the current selection to the chooser; the new list comes back under
                // request 1102.
                intent.putExtra("AUTHORITY_MEMBERS", authorityMembers);
                intent.putExtra("isAdd", true);
                startActivityForResult(intent, 1102);
                break;

            case R.id.rl_security:
                GlobalData.editHome = GlobalData.currentHome;
                Intent buserintent = new Intent(
                    context,
                    SwitchSecurityChooseAty.class);
                // Sends the mode as its ordinal, read back the same way in onActivityResult.
                buserintent.putExtra("SECURITY_TYPE", securityType.ordinal());
                buserintent.putExtra("isAdd", true);
                startActivityForResult(buserintent, 1103);
                break;

            case R.id.rl_scene_photo:
                // With the field equal to defaultName, or empty, the flag is false, so picking
                // another type renames the scene; any other text sets it true and keeps the name.
                if (!TextUtils.isEmpty(sceneNameEdit.getText())
                    && !TextUtils.equals(sceneNameEdit.getText(), defaultName)) {
                    nameEdited = true;
                } else {
                    nameEdited = false;
                }
                Intent pictureIntent = new Intent(context,
                    SceneTypeChooseActivity.class);
                // Gives the chooser the current type; the answer comes back with result code 2
                // under request 1.
                pictureIntent.putExtra("sceneType", sceneType);
                startActivityForResult(pictureIntent, 1);
                break;

            case R.id.btn_next:
                // Trimmed, so a name made only of spaces counts as empty.
                String nameString = sceneNameEdit.getText().toString().trim();

                if (TextUtils.isEmpty(nameString)) {
                    ToastUtils.showToastResId(context, R.string.text_name_no_empty);
                } else {
                    boolean hasSecurity = autoSwitch.isChecked();
                    // The push message flag is true only when both switches are on; the auto
                    // switch also sets the security flag.
                    MacroFullInfo macrofullinfo = new MacroFullInfo(0, nameString,
                        sceneType, hasSecurity, hasSecurity && messageSwitch.isChecked(), authorityMembers,
                        new ArrayList<>(), new ArrayList<>(),
                        new ArrayList<>(), 0, securityType);
                    // Shared through a static field, so the next screen finds the draft in
                    // GlobalData rather than in the intent.
                    GlobalData.macroFullInfo = macrofullinfo;

                    // Auto scenes open AddSceneActionCondition (the quick door scenes 24 and 27
                    // and motion scenes 25 and 26 open QuickConditionSetAty) and others open
                    // SceneActionListActivity; this screen finishes either way.
                    if (hasSecurity && sceneType >= 24 && sceneType <= 27) {
                        Intent quick = new Intent(context, QuickConditionSetAty.class);
                        // slaveType is true for types 24 and 27 and false for 25 and 26.
                        quick.putExtra("slaveType", sceneType == 24 || sceneType == 27);
                        startActivity(quick);
                    } else if(hasSecurity){
                        startActivity(new Intent(context,
                            AddSceneActionCondition.class));
                    }
                    else{
                        startActivity(new Intent(context,
                            SceneActionListActivity.class));
                    }
                    // Finishing after starting the next screen keeps this one out of the back
                    // stack.
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up views by id.
        setContentView(R.layout.add_auto_scene_layout);
        initView();
    }

}
