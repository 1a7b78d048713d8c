/*
 * Feeds the fragment's adItems list to a list view as two-line rows, title over body, reading the
 * list afresh on every call instead of copying it, so new items appear once notifyDataSetChanged
 * is called.
 */
package com.alroto.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtanix.model.AdItem;

/**
 * One row per item of the fragment's adItems: its title over its body.
 */
final class PicksListAdapter extends BaseAdapter {
	final PicksShowAllFragment fragment;
	final Context context;

	PicksListAdapter(PicksShowAllFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public int getCount() {
		return fragment.adItems.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.adItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift whenever items are inserted before a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only a fresh row is inflated; attachToRoot is false because the list view attaches
			// returned rows itself.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		AdItem item = (AdItem) getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.title);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.body);
		return convertView;
	}
}
