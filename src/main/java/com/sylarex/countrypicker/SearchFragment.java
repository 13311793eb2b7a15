/*
 * Shows search results over the country list. It keeps the list it receives from the activity,
 * filters it by a lowercased query, and displays matches in a RecyclerView. The activity calls
 * filterCountries on every query change. Until showCountries has supplied the list and built the
 * adapter, the latest query is saved in pendingQuery and replayed afterwards. Tapping a result
 * sets the activity's result to that country's JSON and finishes it.
 */
package com.sylarex.countrypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment {
    private TextView noResultView;
    private SearchResultAdapter adapter;
    private RecyclerView recyclerView;
    private List<CountryEntity> countries;
    /**
     * The last query received before countries arrived, stored lowercased so that it can be passed
     * straight to the filter.
     */
    private String pendingQuery;

    /**
     * Uses recyclerView, so it must run after onCreateView. The new adapter starts with a copy of
     * the whole list, so every country shows until a filter result replaces it.
     */
    public void showCountries(List<CountryEntity> countries) {
        this.countries = countries;
        adapter = new SearchResultAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Replays a buffered query. An empty string is also replayed, and because every string
        // starts with "" it matches all countries.
        if (pendingQuery != null) {
            adapter.getFilter().filter(pendingQuery);
        }
    }

    /**
     * Once the list is loaded, an empty query does nothing here and the previous results stay in
     * the adapter. The activity hides the fragment on empty text anyway.
     */
    public void filterCountries(String query) {
        // A query typed before the list is loaded is kept and applied in showCountries
        if (countries == null) {
            pendingQuery = query.toLowerCase();
        } else if (!TextUtils.isEmpty(query)) {
            adapter.getFilter().filter(query.toLowerCase());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_country, container, false);

        noResultView = (TextView) view.findViewById(R.id.tv_no_result);
        recyclerView = (RecyclerView) view.findViewById(R.id.recy);

        return view;
    }

    private class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.CountryViewHolder> implements Filterable {
        /**
         * The rows currently shown. Filtering always starts from the outer countries list, never
         * from items, so a query can narrow or widen the results.
         */
        private List<CountryEntity> items = new ArrayList<>();
        private FragmentActivity activity;

        public SearchResultAdapter(FragmentActivity activity) {
            this.activity = activity;

            items.clear();
            items.addAll(countries);
        }

        @Override
        public void onBindViewHolder(CountryViewHolder holder, int position) {
            holder.nameView.setText(items.get(position).getName());
            holder.iconView.setImageResource(items.get(position).getFlag());
        }

        @Override
        public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final CountryViewHolder holder = new CountryViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_country, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    Log.e("SearchFragment", "onItemClick: " + items.get(adapterPosition).toJson());
                    Intent data = new Intent();
                    data.putExtra("country", items.get(adapterPosition).toJson());
                    // Sends the same result shape as the list click in PickCountryActivity:
                    // RESULT_OK with the country's toJson string under "country".
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            });

            return holder;
        }

        @Override
        public Filter getFilter() {
            // A new Filter is built on each call. performFiltering runs on a worker thread, and
            // publishResults runs on the UI thread, where touching items and views is allowed.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence chars) {
                    ArrayList<CountryEntity> filteredList = new ArrayList<>();
                    for (CountryEntity country : countries) {
                        // A country matches if its pinyin, compared as is, starts with the query,
                        // or if its lowercased name contains the query. For example, the query
                        // "ch" matches a name of "China", because "china" contains "ch".
                        if (country.getPinyin().startsWith(chars.toString()) || country.getName().toLowerCase().contains(chars)) {
                            filteredList.add(country);
                        }
                    }


                    FilterResults results = new FilterResults();
                    results.count = filteredList.size();
                    results.values = filteredList;
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    ArrayList<CountryEntity> filteredList = (ArrayList<CountryEntity>) results.values;
                    items.clear();
                    items.addAll(filteredList);
                    // The no-result text appears only for zero matches. INVISIBLE rather than GONE
                    // keeps its layout space reserved.
                    if (results.count == 0) {
                        noResultView.setVisibility(View.VISIBLE);
                    } else {
                        noResultView.setVisibility(View.INVISIBLE);
                    }
                    // The whole list is refreshed because items was replaced in a single step.
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class CountryViewHolder extends RecyclerView.ViewHolder {
            private TextView nameView;
            private ImageView iconView;

            public CountryViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
                iconView = (ImageView) itemView.findViewById(R.id.item_icon);
            }
        }
    }
}
