/*
 * Lists every LanguageType value as a row and ticks the one equal to GlobalData.languageType. A
 * tap switches the process default locale and this activity's resource configuration, sends the
 * choice through userSettingInfoUpdateReq and closes with RESULT_OK. The adapter and the touch
 * listener share the languages list, so a row position indexes straight into it.
 */
package com.sylarex.newthinker.devinfo;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gl.LanguageType;
import com.gl.UserSettingInfo;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.view.CommonToolbar;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Language of the app and of the account's messages. The choice becomes GlobalData.languageType,
 * the app's locale, and is sent to the cloud (userSettingInfoUpdateReq); callers re-read the user
 * settings when this screen closes.
 */
public class LanguageSetAty extends BaseActivity {
    /**
     * Rows follow the enum's declaration order, one row per value, which is what lets onItemClick
     * use the position as an index.
     */
    private final List<LanguageType> languages = Arrays.asList(LanguageType.values());
    private CommonAdapter<LanguageType> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_set);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        initTitleBar(toolbar);
        toolbar.setMainTitle(getString(R.string.text_language));
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<LanguageType>(this, R.layout.home_edit_list_item, languages) {
            @Override
            public void convert(ViewHolder holder, LanguageType type, int position) {
                holder.setText(R.id.item_name, nameOf(type));
                // Enum values compare by identity, and each appears once in the list, so at most
                // one row is ticked.
                holder.getView(R.id.item_slected).setVisibility(type == GlobalData.languageType ? View.VISIBLE : View.GONE);
            }
        };
        list.setAdapter(adapter);
        list.addOnItemTouchListener(new RecyclerItemTouchListener(this, list, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                choose(languages.get(position));
            }
        }));
    }

    /**
     * Any value other than the two Chinese ones shows the English caption, the same fallback
     * choose uses for the locale.
     */
    private int nameOf(LanguageType type) {
        switch (type) {
            case SIMPLIFIED_CHINESE:
                return R.string.text_simplified_chinese;
            case TRADITIONAL_CHINESE:
                return R.string.text_traditional_chinese;
            default:
                return R.string.text_english;
        }
    }

    /**
     * The global is set first, so the adapter's tick and any later read see the new value before
     * the locale, the cloud request and the close follow.
     */
    private void choose(LanguageType type) {
        GlobalData.languageType = type;
        Locale locale;
        switch (type) {
            case SIMPLIFIED_CHINESE:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case TRADITIONAL_CHINESE:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            default:
                locale = Locale.ENGLISH;
                break;
        }
        // Locale.setDefault affects formatting for the whole process, while updateConfiguration
        // makes getString on these Resources return text in the new language.
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        // Only the language is carried; the two other UserSettingInfo arguments are passed as
        // empty strings.
        GlobalData.soLib.userHandle.userSettingInfoUpdateReq(new UserSettingInfo(type, "", ""));
        adapter.notifyDataSetChanged();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
    }
}
