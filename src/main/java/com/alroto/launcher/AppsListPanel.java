package com.alroto.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alroto.launcher.util.SectionHelper;

import java.util.ArrayList;

/**
 * The drawer: a list of ItemView rows beside a side bar naming the visible sections.
 */
public class AppsListPanel extends LinearLayout {
    final ListView listView;
    final SideBar sideBar;
    /** Gives the section of a title; SectionHelper's when null. */
    SectionHelper indexer;
    boolean atTop = true;
    /** The position to highlight once it scrolls into view; -1 for none. */
    int highlightPosition = -1;
    ItemView highlightedView;
    private final ArrayAdapter<ItemInfo> adapter;

    public AppsListPanel(Context context) {
        super(context);
        listView = new ListView(context);
        sideBar = new SideBar(context);
        adapter = new ArrayAdapter<ItemInfo>(context, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return new ItemView(getContext(), getItem(position));
            }
        };
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AppsScrollListener(this));
        addView(listView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        addView(sideBar);
    }

    void setItems(ArrayList<ItemInfo> items) {
        adapter.clear();
        adapter.addAll(items);
    }
}
