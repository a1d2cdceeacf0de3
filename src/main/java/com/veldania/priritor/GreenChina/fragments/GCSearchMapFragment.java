/*
 * Shows a search box over the stored map-search history, newest first. A search from the
 * keyboard's search key, the go button or a tapped history word trims the word, moves it to the
 * newest end of the history, keeps the latest MAX_HISTORY words, saves, refreshes and opens the
 * map on it. A long tap removes one word and the clear button stores an empty history. The history
 * is stored as one comma-joined string, oldest first, and each change reloads it from the store
 * before writing it back.
 */
package com.veldania.priritor.GreenChina.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.priritor.GreenChina.GCMapActivity;
import com.veldania.priritor.R;
import com.veldania.priritor.common.utils.KeyValueStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The map search's entry: a search box over the search history (newest first, the 20 latest,
 * shared with the map). A search or a tapped history word opens the map on it; a long tap removes
 * a word, "清空" all of them. Coming back from the map refreshes the history.
 */
public class GCSearchMapFragment extends Fragment {

    /** The history's key: the words joined by commas, oldest first. */
    public static final String HISTORY_KEY = "search_gc_map_history";
    /**
     * Cap on stored words; the oldest go first.
     */
    private static final int MAX_HISTORY = 20;

    private EditText input;
    private ArrayAdapter<String> historyAdapter;
    /**
     * The newest-first copy of the history that the adapter shows; refresh refills this same list,
     * so the adapter sees the change.
     */
    private final List<String> shown = new ArrayList<String>();

    public static GCSearchMapFragment newInstance(String searchModuleUuid) {
        GCSearchMapFragment fragment = new GCSearchMapFragment();
        Bundle b = new Bundle();
        b.putString("SearchModuleUuid", searchModuleUuid);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gc_search_map_fragment, container, false);
        input = (EditText) view.findViewById(R.id.gc_search_input);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search; other actions go on to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(input.getText().toString());
                    return true;
                }
                return false;
            }
        });
        view.findViewById(R.id.gc_search_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(input.getText().toString());
            }
        });
        view.findViewById(R.id.gc_search_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list saves as an empty string, which loadHistory reads back as an empty
                // history.
                saveHistory(new ArrayList<String>());
                refresh();
            }
        });
        ListView list = (ListView) view.findViewById(R.id.gc_search_history);
        // The adapter is bound to the list shown, so refresh must change that list in place, not
        // replace it.
        historyAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, shown);
        list.setAdapter(historyAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                search(shown.get(position));
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                List<String> history = loadHistory();
                // Removes the word from the stored, oldest-first list by value, since positions in
                // shown run the other way.
                history.remove(shown.get(position));
                saveHistory(history);
                refresh();
                return true;
            }
        });
        refresh();
        return view;
    }

    /** Shows the history as it is stored now. */
    public void refresh() {
        // Called before onCreateView there is no adapter yet, so nothing happens; onCreateView
        // refreshes itself.
        if (historyAdapter == null) {
            return;
        }
        shown.clear();
        List<String> history = loadHistory();
        // The store holds oldest first, so reversing puts the newest word at the top.
        Collections.reverse(history);
        shown.addAll(history);
        historyAdapter.notifyDataSetChanged();
    }

    private void search(String text) {
        // Blank or spaces-only input does nothing.
        String keyword = text.trim();
        if (keyword.length() == 0) {
            return;
        }
        List<String> history = loadHistory();
        // Removing first keeps one copy and moves a repeated word to the newest end, e.g. [a, b,
        // c] with b gives [a, c, b].
        history.remove(keyword);
        history.add(keyword);
        // Drops from the oldest end until 20 words remain.
        while (history.size() > MAX_HISTORY) {
            history.remove(0);
        }
        saveHistory(history);
        refresh();
        // The map opens only after the history is saved and shown.
        GCMapActivity.invoke(getActivity(), keyword);
    }

    private static List<String> loadHistory() {
        String stored = KeyValueStore.getInstance().getString(0L, HISTORY_KEY, "");
        List<String> history = new ArrayList<String>();
        // An empty stored string gives an empty history, not one empty word.
        if (stored != null && stored.length() > 0) {
            history.addAll(Arrays.asList(stored.split(",")));
        }
        // remove drops the first empty word, e.g. stored "a,,b" reads back as [a, b].
        history.remove("");
        return history;
    }

    /**
     * Joins the words with commas in list order, oldest first, with no comma at the end.
     */
    private static void saveHistory(List<String> history) {
        StringBuilder joined = new StringBuilder();
        for (String word : history) {
            if (joined.length() > 0) {
                joined.append(',');
            }
            joined.append(word);
        }
        KeyValueStore.getInstance().putString(0L, HISTORY_KEY, joined.toString());
    }
}
