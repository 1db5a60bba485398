package tr.com.galnerex.tacitoo_client.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import tr.com.galnerex.tacitoo_client.R;
import unnamed.BaseActivity;
import unnamed.Chat;
import unnamed.CreateGroupTask;
import unnamed.GroupCreateClickListener;
import unnamed.GroupCreateMemberPickListener;
import unnamed.GroupSearchWatcher;
import unnamed.KullaniciHttpAdapter;
import unnamed.KullaniciSilinebilirAdapter;
import unnamed.PrefUtil;
import unnamed.User;

/**
 * New group screen: group name, user search field, the chosen users and the create button.
 */
public class GrupOlusturActivity extends BaseActivity {

	private EditText grupAdiEditText;
	private AutoCompleteTextView aramaText;
	private ListView secilenKisilerListView;
	private KullaniciHttpAdapter adapter;
	private List<User> searchResults = new ArrayList<User>();
	/**
	 * The chosen users. The new chat's member list is this same list, so the creator added to it
	 * on create is sent too.
	 */
	private ArrayList<User> selectedUsers = new ArrayList<User>();
	private Chat chat;
	private User currentUser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grup_olustur);
		setTitle(R.string.grupOlusturBaslik);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		grupAdiEditText = (EditText) findViewById(R.id.grupOlusturAdEditText);
		aramaText = (AutoCompleteTextView) findViewById(R.id.grupOlusturAramaText);
		secilenKisilerListView = (ListView) findViewById(R.id.grupOlusturKisiListView);
		Button olusturButton = (Button) findViewById(R.id.grupOlusturButton);

		adapter = new KullaniciHttpAdapter(context, R.layout.kullanici_http_row, (ArrayList<User>) searchResults);
		// Suggestions open from the first typed character.
		aramaText.setThreshold(1);
		aramaText.setAdapter(adapter);
		aramaText.addTextChangedListener(new GroupSearchWatcher(this));
		aramaText.setOnItemClickListener(new GroupCreateMemberPickListener(this));
		olusturButton.setOnClickListener(new GroupCreateClickListener(this));
		refreshMemberList();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			navigateUp();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public final void createGroup() {
		// The server checks the name and the members (t4, t42).
		chat = new Chat();
		// Trimmed, so a name of only spaces is sent as empty.
		chat.setAd(grupAdiEditText.getText().toString().trim());
		// Type 1 is a group; MesajActivity treats type 0 as a private chat.
		chat.setSohbetTipi(1);
		chat.setKullaniciHttpListesi(selectedUsers);
		// CreateGroupTask adds a missing creator to this list off the UI thread while the list on
		// screen shows it; adding the creator here first leaves the task nothing to change.
		User creator = PrefUtil.getUserSession(context);
		// With no stored session nothing is added here. isUserAdded keeps a creator already chosen
		// by hand from appearing twice, and that entry's admin flag stays as it was.
		if (creator != null && !isUserAdded(creator.getId())) {
			creator.setAdminMi(true);
			// Index 0 puts the creator first, both on screen and in the member list sent.
			selectedUsers.add(0, creator);
			refreshMemberList();
		}
		new CreateGroupTask(this).execute();
	}

	/**
	 * Ids are Long objects, so they are compared by value with equals; every chosen user needs a
	 * non-null id.
	 */
	public final boolean isUserAdded(Long userId) {
		for (User user : selectedUsers) {
			if (user.getId().equals(userId)) {
				return true;
			}
		}
		return false;
	}

	public final void refreshMemberList() {
		// The adapter ignores observers, so every change sets a new one.
		secilenKisilerListView.setAdapter(new KullaniciSilinebilirAdapter(context, R.layout.kullanici_http_silinebilir_row, selectedUsers, secilenKisilerListView, this));
	}

	public static Context getContext(GrupOlusturActivity activity) {
		return activity.context;
	}

	public static Chat getChat(GrupOlusturActivity activity) {
		return activity.chat;
	}

	public static void setChat(GrupOlusturActivity activity, Chat chat) {
		activity.chat = chat;
	}

	public static User getCurrentUser(GrupOlusturActivity activity) {
		return activity.currentUser;
	}

	public static void setCurrentUser(GrupOlusturActivity activity, User user) {
		activity.currentUser = user;
	}

	public static ArrayList<User> getSelectedUsers(GrupOlusturActivity activity) {
		return activity.selectedUsers;
	}

	public static AutoCompleteTextView getSearchField(GrupOlusturActivity activity) {
		return activity.aramaText;
	}

	public static List<User> getSearchResults(GrupOlusturActivity activity) {
		return activity.searchResults;
	}

	public static void setSearchResults(GrupOlusturActivity activity, List<User> searchResults) {
		activity.searchResults = searchResults;
	}

	public static KullaniciHttpAdapter getAdapter(GrupOlusturActivity activity) {
		return activity.adapter;
	}

	public static void setAdapter(GrupOlusturActivity activity, KullaniciHttpAdapter adapter) {
		activity.adapter = adapter;
	}
}
