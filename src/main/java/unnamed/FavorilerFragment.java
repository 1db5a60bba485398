/*
 * Shows a list of users from the local helper and opens a chat when one is tapped. The list is
 * filled twice: onCreateView loads it through loadFavorites, and onResume then replaces the
 * adapter with the result of an empty search. Each reload builds a new KullaniciHttpAdapter
 * instead of updating the old one.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import tr.com.galnerex.tacitoo_client.R;

public final class FavorilerFragment extends BaseFragment{

	private ListView listView;
	
	/**
	 * Holds the latest search text, which only filterFavorites writes.
	 */
	private String searchText;
	private List<User> favorites;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle){
		
		ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.favoriler, container, false);

		listView = (ListView) vg.findViewById(R.id.favorilerListView);
		
		loadFavorites();
		
		listView.setOnItemClickListener(new FavorilerItemClickListener(this));
		
		return vg;
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		filterFavorites("");
	}
	
	public final void loadFavorites(){
		if(listView != null){
			favorites = helper.getNonFavoriteUsers();
			// Only a null result is skipped; an empty list still gets an adapter.
			if (favorites != null) {
				KullaniciHttpAdapter adapter = new KullaniciHttpAdapter(activity, android.R.layout.simple_dropdown_item_1line,  (ArrayList)favorites);
	        	listView.setAdapter(adapter);
			}
		}
	}
	
	public final void filterFavorites(String search) {
		searchText = search;
		// This path needs listView already set by onCreateView, which the lifecycle order before
		// onResume ensures.
		favorites = helper.searchUsers(search);
		KullaniciHttpAdapter adapter = new KullaniciHttpAdapter(activity, android.R.layout.simple_dropdown_item_1line,  (ArrayList)favorites);
		listView.setAdapter(adapter);
	}
}
