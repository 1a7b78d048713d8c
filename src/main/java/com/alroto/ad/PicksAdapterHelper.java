package com.alroto.ad;

import android.view.View;
import android.widget.AdapterView;

import com.galtanix.model.AdItem;
import com.galtanix.model.MobiOfferService;

/**
 * Opens the Batmobi offer of a tapped picks row.
 */
final class PicksAdapterHelper implements AdapterView.OnItemClickListener {
	final PicksShowAllFragment fragment;

	PicksAdapterHelper(PicksShowAllFragment fragment) {
		this.fragment = fragment;
		fragment.listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AdItem item = (AdItem) fragment.adItems.get(position);
		// Facebook rows name no package.
		if (item.packageName != null) {
			MobiOfferService.showOffer(fragment.context, item);
		}
	}
}
