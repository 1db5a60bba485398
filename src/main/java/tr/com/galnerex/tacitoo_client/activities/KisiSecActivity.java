/*
 * Shows users from the local helper, starting with those not in the favourites, for adding to the
 * group passed as JSON under SOHBET_GECIS_DEGERI. filterUsers only swaps the users field, so
 * refreshList must follow before the screen shows a search result. The fields are public so
 * listener and task classes given this screen can read the group, the picked user and the session
 * user.
 */
package tr.com.galnerex.tacitoo_client.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import tr.com.galnerex.tacitoo_client.R;
import unnamed.AddUserToGroupTask;
import unnamed.BaseActivity;
import unnamed.Chat;
import com.google.gson.Gson;
import unnamed.KullaniciHttpAdapter;
import unnamed.PrefUtil;
import unnamed.UserSearchQueryListener;
import unnamed.User;
import unnamed.UserPickItemListener;

/**
 * Picks a user to add to the group passed in SOHBET_GECIS_DEGERI.
 */
public class KisiSecActivity extends BaseActivity {

	public Gson chatSerializer = new Gson();
	public Chat group;
	public User selectedUser;
	public User currentUser;
	private List<User> users;
	private ListView kisiListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kisi_sec);
		setTitle(R.string.kisiSecBaslik);

		group = chatSerializer.fromJson(getIntent().getStringExtra("SOHBET_GECIS_DEGERI"), Chat.class);
		currentUser = PrefUtil.getUserSession(context);

		kisiListView = (ListView) findViewById(R.id.kisiSecListView);
		SearchView searchView = (SearchView) findViewById(R.id.kisiSecSearchView);
		searchView.setOnQueryTextListener(new UserSearchQueryListener(this));
		kisiListView.setOnItemClickListener(new UserPickItemListener(this));

		// Before any search the list holds the users outside the favourites.
		users = helper.getNonFavoriteUsers();
		refreshList();
	}

	public final void filterUsers(String searchText) {
		users = helper.searchUsers(searchText);
	}

	public final void refreshList() {
		// The cast needs the helper to return an ArrayList; each call sets a new adapter over the
		// current list.
		kisiListView.setAdapter(new KullaniciHttpAdapter(context, R.layout.kullanici_http_row, (ArrayList<User>) users));
	}

	public final void addUserToGroup() {
		new AddUserToGroupTask(this).execute();
	}

	public static Context getContext(KisiSecActivity activity) {
		return activity.context;
	}
}
