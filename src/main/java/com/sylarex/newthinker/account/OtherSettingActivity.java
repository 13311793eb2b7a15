/*
 * Shows and changes two user preferences, display language and temperature unit. The unit is kept
 * locally under TEM_UNIT, where 0 means Celsius and any other value Fahrenheit, and it changes
 * through a two-item dialog. The language label comes from the library: setupView sends a settings
 * check, and the userSettingInfoCheckOk broadcast fills in the label. Returning from the language
 * screen asks again. Some company builds hide the language or temperature rows.
 */
package com.sylarex.newthinker.account;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.devinfo.LanguageSetAty;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.CompanyType;
import com.gl.LanguageType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class OtherSettingActivity extends BaseActivity {

    private RelativeLayout languageBtn;
    private RelativeLayout temUnitBtn;
    private TextView languageTv;
    private TextView temUnitTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_setting);
        // Registering before initView ensures the reply to the check request sent in setupView is
        // received.
        IntentFilter filter = new IntentFilter();
        filter.addAction("userSettingInfoCheckOk");
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void initView() {
        languageBtn = (RelativeLayout) findViewById(R.id.language_btn);
        temUnitBtn = (RelativeLayout) findViewById(R.id.tem_unit_btn);
        languageTv = (TextView) findViewById(R.id.language_type_tv);
        temUnitTv = (TextView) findViewById(R.id.tem_unit_tv);
        // The activity itself is the click listener; onClick below dispatches by view id.
        languageBtn.setOnClickListener(this);
        temUnitBtn.setOnClickListener(this);
        setupView();
    }

    private void setupView() {
        // GRATIA and SMARTZ builds hide the language row with its tip, and ZHONG_HENG builds hide
        // the temperature row.
        if (OemUtils.getCompanyType() == CompanyType.GRATIA
                || OemUtils.getCompanyType() == CompanyType.SMARTZ) {
            languageBtn.setVisibility(View.GONE);
            findViewById(R.id.language_type_tip).setVisibility(View.GONE);
        }
        if (OemUtils.getCompanyType() == CompanyType.ZHONG_HENG) {
            temUnitBtn.setVisibility(View.GONE);
            findViewById(R.id.tem_unit_tip).setVisibility(View.GONE);
        }

        // An unset preference reads as 0, so Celsius is the default.
        if (SharePrefUtil.getInt(context, "TEM_UNIT", 0) == 0) {
            temUnitTv.setText(R.string.text_celsius_unit);
        } else {
            temUnitTv.setText(R.string.text_fahrenheit_unit);
        }

        GlobalData.soLib.userHandle.userSettingInfoCheckReq();
    }

    @Override
    public void onMyReceive(Intent intent) {
        if ("userSettingInfoCheckOk".equals(intent.getAction())) {
            SimpleHUD.dismiss();
            int language = intent.getIntExtra("Language", 0);
            // The extra is used as an ordinal of LanguageType. ENGLISH and TRADITIONAL_CHINESE
            // have their own labels, and every other constant shows simplified Chinese.
            switch (LanguageType.values()[language]) {
                case ENGLISH:
                    languageTv.setText(R.string.action_english);
                    break;
                case TRADITIONAL_CHINESE:
                    languageTv.setText(R.string.action_traditional_chiness);
                    break;
                default:
                    languageTv.setText(R.string.simplefied_chiness);
                    break;
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 7 matches the request started in onClick; the result code is not checked, so any
        // return from the language screen reloads the label.
        if (requestCode == 7) {
            GlobalData.soLib.userHandle.userSettingInfoCheckReq();
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.language_btn:
                startActivityForResult(new Intent(context, LanguageSetAty.class), 7);
                break;
            case R.id.tem_unit_btn:
                showTempUnitDialog();
                break;
        }
    }

    private void showTempUnitDialog() {
        List<String> items = new ArrayList<>();
        items.add(context.getString(R.string.text_celsius_unit_item));
        items.add(context.getString(R.string.text_fahrenheit_unit_item));
        DialogUtils.showItemListDialog(context, items, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                super.onItemClick(view, position);
                // The list position is stored as is: 0 is Celsius and 1 Fahrenheit, matching the
                // order the items were added, so reordering the items would swap the stored
                // meaning.
                SharePrefUtil.putInt(context, "TEM_UNIT", position);
                if (position == 0) {
                    temUnitTv.setText(R.string.text_celsius_unit);
                } else {
                    temUnitTv.setText(R.string.text_fahrenheit_unit);
                }
            }
        });
    }
}
