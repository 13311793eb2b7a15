/*
 * Runs a country-picker screen with an A–Z indexed list from the code.json asset, a "hot" header
 * from hot.json, and a search overlay (SearchFragment) above the list. onCreate builds the list on
 * the main thread and hands it to the indexing adapter. When indexing finishes, the same list
 * object goes to the fragment and the progress overlay is hidden. setupSearchView then sends each
 * query change to the fragment and shows or hides it. A tap on a list row, or on a search result
 * in the fragment, returns the country's toJson string under the "country" extra with RESULT_OK
 * and closes the screen.
 */
package com.sylarex.countrypicker;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.SimpleHeaderAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickCountryActivity extends AppCompatActivity {
    private SimpleHeaderAdapter hotHeader;
    /**
     * The full country list. The same instance is shared with SearchFragment through
     * showCountries, so the fragment filters exactly what the index shows.
     */
    private List<CountryEntity> countries;
    /**
     * Taken from the layout in onCreate. onKeyDown and setupSearchView both dereference it, so it
     * must be assigned first.
     */
    private SearchFragment searchFragment;
    private SearchView searchView;
    private FrameLayout progressView;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the search results show, back clears the query and hides them; otherwise it goes
        // to super, which closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e("PickCountryActivity", "onKeyDown");
            if (!searchFragment.isHidden()) {
                Log.e("PickCountryActivity", "onKeyDown: isHidden");
                // The false argument clears the text without treating it as a submit.
                searchView.setQuery(null, false);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(searchFragment);
                transaction.commit();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setupSearchView() {
        // Applies hide() before the listener is attached, so the fragment starts in the same state
        // the listener uses for empty text.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(searchFragment);
        transaction.commit();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Whitespace-only text counts as empty for the show()/hide() toggle. filterCountries
                // still receives the untrimmed text.
                if (newText.trim().length() > 0) {
                    if (searchFragment.isHidden()) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.show(searchFragment);
                        transaction.commit();
                    }
                } else {
                    if (!searchFragment.isHidden()) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.hide(searchFragment);
                        transaction.commit();
                    }
                }
                searchFragment.filterCountries(newText);
                // Returning false leaves SearchView free to run its default handling as well.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets SearchView perform its default submit action; this picker
                // takes no extra step on submit.
                return false;
            }
        });
    }

    /**
     * Reads code.json as a JSON array of objects, each with "locale", "code" and a name under
     * "zh", "tw" or "en". Objects with an empty locale are skipped. On an IO or JSON error the
     * stack trace is printed and the entries added before the failure are returned, so the result
     * may be partial or empty but never null.
     */
    private List<CountryEntity> loadCountries() {
        final List<CountryEntity> countries = new ArrayList<>();
        try {
            AssetManager asset = getResources().getAssets();
            // Lines are joined without separators. JSON allows this because line breaks between
            // tokens are only whitespace.
            BufferedReader reader = new BufferedReader(new InputStreamReader(asset.open("code.json")));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            JSONArray array = new JSONArray(sb.toString());

            String deviceLanguage;
            Locale primaryLocale;
            // On API 24 and later the first entry of the user's locale list is used; older
            // versions have only the single default Locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                primaryLocale = LocaleList.getDefault().get(0);
            } else {
                primaryLocale = Locale.getDefault();
            }
            // For example, Chinese in Taiwan gives "zh" + "-" + "TW" = "zh-TW". A locale with no
            // country gives "zh-", which matches no case and falls to English.
            deviceLanguage = primaryLocale.getLanguage() + "-" + primaryLocale.getCountry();

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String locale = obj.getString("locale");
                int code = obj.getInt("code");
                if (!TextUtils.isEmpty(locale)) {
                    // For example, locale "CN" gives the resource name "flag_cn".
                    String resStr = "flag_" + locale.toLowerCase();
                    int drawableId = getResources().getIdentifier(resStr, "drawable", getPackageName());

                    CountryEntity country = new CountryEntity();
                    // "zh-CN" takes the "zh" name, "zh-HK" and "zh-TW" take "tw", and every other
                    // language takes "en". The three branches differ only in that key. If the
                    // chosen key is absent, getString throws JSONException, which ends the whole
                    // loop.
                    switch (deviceLanguage) {
                        case "zh-CN": {
                            country.setName(obj.getString("zh"));
                            country.setFlag(drawableId);
                            country.setLocale(locale);
                            country.setCode(code);
                            countries.add(country);
                            break;
                        }
                        case "zh-HK":  // Hongkong
                        case "zh-TW": {
                            country.setName(obj.getString("tw"));
                            country.setFlag(drawableId);
                            country.setLocale(locale);
                            country.setCode(code);
                            countries.add(country);
                            break;
                        }
                        default: {
                            country.setName(obj.getString("en"));
                            country.setFlag(drawableId);
                            country.setLocale(locale);
                            country.setCode(code);
                            countries.add(country);
                            break;
                        }
                    }
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return countries;
    }

    /**
     * The same parsing and language rules as loadCountries, applied to hot.json. Its result feeds
     * only the header. Because the logic is duplicated, any change to the entry format must be
     * made in both methods.
     */
    private List<CountryEntity> loadHotCountries() {
        final List<CountryEntity> countries = new ArrayList<>();
        try {
            AssetManager asset = getResources().getAssets();
            BufferedReader reader = new BufferedReader(new InputStreamReader(asset.open("hot.json")));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            JSONArray array = new JSONArray(sb.toString());

            String deviceLanguage;
            Locale primaryLocale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                primaryLocale = LocaleList.getDefault().get(0);
            } else {
                primaryLocale = Locale.getDefault();
            }
            deviceLanguage = primaryLocale.getLanguage() + "-" + primaryLocale.getCountry();

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String locale = obj.getString("locale");
                int code = obj.getInt("code");

                if (!TextUtils.isEmpty(locale)) {
                    String resStr = "flag_" + locale.toLowerCase();
                    int drawableId = getResources().getIdentifier(resStr, "drawable", getPackageName());

                    CountryEntity country = new CountryEntity();
                    switch (deviceLanguage) {
                        case "zh-CN": {
                            country.setName(obj.getString("zh"));
                            country.setFlag(drawableId);
                            country.setLocale(locale);
                            country.setCode(code);
                            countries.add(country);
                            break;
                        }
                        case "zh-HK":
                        case "zh-TW": {
                            country.setName(obj.getString("tw"));
                            country.setFlag(drawableId);
                            country.setLocale(locale);
                            country.setCode(code);
                            countries.add(country);
                            break;
                        }
                        default: {
                            country.setName(obj.getString("en"));
                            country.setFlag(drawableId);
                            country.setLocale(locale);
                            country.setCode(code);
                            countries.add(country);
                            break;
                        }
                    }
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return countries;
    }

    /**
     * The order matters. The layout must be inflated before the views and fragment are looked up,
     * the adapter must exist before data and listeners are attached, and the search view is wired
     * last, once searchFragment is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_country);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // The fragment is declared in the layout, so it already exists once setContentView
        // returns.
        searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        IndexableLayout indexableLayout = (IndexableLayout) findViewById(R.id.indexableLayout);

        searchView = (SearchView) findViewById(R.id.searchview);

        progressView = (FrameLayout) findViewById(R.id.progress);

        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        indexableLayout.setCompareMode(0);

        final IndexableAdapter adapter = new CountryIndexAdapter(this);
        indexableLayout.setAdapter(adapter);
        // Loaded synchronously on the main thread before indexing begins.
        countries = loadCountries();
        // The list reaches SearchFragment only in onFinished, after the library has indexed the
        // entities and supplied their pinyin through setFieldPinyinIndexBy. The fragment's filter
        // reads that pinyin. Queries typed before this point are buffered in the fragment's
        // pendingQuery.
        adapter.setDatas(countries, new IndexableAdapter.IndexCallback<CountryEntity>() {
            @Override public void onFinished(List<EntityWrapper<CountryEntity>> originData) {
                searchFragment.showCountries(countries);
                progressView.setVisibility(View.GONE);
            }
        });
        indexableLayout.setOverlayStyle_Center();


        // The caller receives the selected country as the toJson string under the "country" extra.
        // SearchFragment sends the same shape on a search-result tap.
        adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CountryEntity>() {
            @Override public void onItemClick(View v, int originalPosition, int currentPosition, CountryEntity
                    entity) {
                Log.e("PickCountryActivity", "onItemClick: " + entity.toJson());
                Intent data = new Intent();
                data.putExtra("country", entity.toJson());
                setResult(RESULT_OK, data);
                finish();
            }
        });

        adapter.setOnItemTitleClickListener(new IndexableAdapter.OnItemTitleClickListener() {
            @Override public void onItemClick(View v, int adapterPosition, String title) {

            }
        });

        // Adds the hot countries as a header section. Its index label is "↑" and its title comes
        // from R.string.text_hot.
        hotHeader = new SimpleHeaderAdapter<>(adapter, "↑", getString(R.string.text_hot), loadHotCountries());
        indexableLayout.addHeaderAdapter(hotHeader);

        setupSearchView();
    }


}
