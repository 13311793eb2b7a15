/*
 * Lets the user choose a voice language among simplified Chinese, traditional Chinese and English.
 * onCreate sets the layout and calls initView, which wires the three rows to onClick and shows the
 * check mark for the LanguageType ordinal stored under LANGUAGE_TYPE. Each row click moves the
 * check mark and stores that language's ordinal under the same key, so the stored meaning depends
 * on the order of LanguageType's constants. Pausing the screen stores false under
 * LANGUAGE_FIRST_SET.
 */
package com.sylarex.newthinker.voice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.gl.LanguageType;
import com.npzhijialianhe.thksmart.R;

public class VoiceLanguageSetAty extends BaseActivity {

    private RelativeLayout simplifiedChineseLayout;
    private RelativeLayout traditionalChineseLayout;
    private RelativeLayout englishLayout;
    private ImageView simplifiedChineseCheck;
    private ImageView traditionalChineseCheck;
    private ImageView englishCheck;

    @Override
    public void initView() {
        simplifiedChineseLayout = findViewById(R.id.rl_simplefied_chinese);
        traditionalChineseLayout = findViewById(R.id.rl_traditional_chiness);
        englishLayout = findViewById(R.id.rl_choose_english);
        simplifiedChineseCheck = findViewById(R.id.simplefied_chinese);
        traditionalChineseCheck = findViewById(R.id.traditional_chiness);
        englishCheck = findViewById(R.id.choose_english);

        simplifiedChineseLayout.setOnClickListener(this);
        traditionalChineseLayout.setOnClickListener(this);
        englishLayout.setOnClickListener(this);

        // The stored int indexes values() directly; 0 is the fallback, which selects the first
        // LanguageType constant when nothing has been saved.
        LanguageType languageType = LanguageType.values()[SharePrefUtil.getInt(context, "LANGUAGE_TYPE", 0)];
        switch (languageType) {
            case SIMPLIFIED_CHINESE:
                simplifiedChineseCheck.setVisibility(View.VISIBLE);
                traditionalChineseCheck.setVisibility(View.GONE);
                englishCheck.setVisibility(View.GONE);
                break;
            case TRADITIONAL_CHINESE:
                simplifiedChineseCheck.setVisibility(View.GONE);
                traditionalChineseCheck.setVisibility(View.VISIBLE);
                englishCheck.setVisibility(View.GONE);
                break;
            // Any language other than the two Chinese ones, ENGLISH included, shows the English
            // check.
            default:
                simplifiedChineseCheck.setVisibility(View.GONE);
                traditionalChineseCheck.setVisibility(View.GONE);
                englishCheck.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(android.view.View v) {
        // The base class handles the click first, with the same view.
        super.onClick(v);
        // Clicks on other ids change neither the checks nor the stored value.
        switch (v.getId()) {
            case R.id.rl_simplefied_chinese:
                simplifiedChineseCheck.setVisibility(View.VISIBLE);
                traditionalChineseCheck.setVisibility(View.GONE);
                englishCheck.setVisibility(View.GONE);
                SharePrefUtil.putInt(context, "LANGUAGE_TYPE", LanguageType.SIMPLIFIED_CHINESE.ordinal());
                break;
            case R.id.rl_traditional_chiness:
                simplifiedChineseCheck.setVisibility(View.GONE);
                traditionalChineseCheck.setVisibility(View.VISIBLE);
                englishCheck.setVisibility(View.GONE);
                SharePrefUtil.putInt(context, "LANGUAGE_TYPE", LanguageType.TRADITIONAL_CHINESE.ordinal());
                break;
            case R.id.rl_choose_english:
                simplifiedChineseCheck.setVisibility(View.GONE);
                traditionalChineseCheck.setVisibility(View.GONE);
                englishCheck.setVisibility(View.VISIBLE);
                SharePrefUtil.putInt(context, "LANGUAGE_TYPE", LanguageType.ENGLISH.ordinal());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_language);
        // Called after setContentView because initView's findViewById calls need the inflated
        // layout.
        initView();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Written on every pause, so once this screen has been shown and left the flag stays
        // false.
        SharePrefUtil.putBoolean(context,"LANGUAGE_FIRST_SET",false);
    }
}
