/*
 * Lists the chats whose type is 1 and offers two actions on one of them through a context menu.
 * groups, selectedChat and currentUser are public so the listener classes, which receive this
 * activity, can read and set them. Both menu items read selectedChat's name, so it must be set
 * before the menu opens. deleteSelectedGroup is the static hook through which a listener starts
 * GroupListRemoveMemberTask.
 */
package tr.com.galnerex.tacitoo_client.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import tr.com.galnerex.tacitoo_client.R;
import unnamed.BaseActivity;
import unnamed.Chat;
import unnamed.ChatListAdapter;
import unnamed.GroupCancelListener;
import unnamed.GroupDeleteConfirmListener;
import unnamed.GroupDialogCancelListener;
import unnamed.GroupItemClickListener;
import unnamed.GroupItemLongClickListener;
import unnamed.GroupListDeleteChatListener;
import unnamed.GroupListRemoveMemberTask;
import unnamed.PrefUtil;
import unnamed.User;

/**
 * The user's groups (settings tab). A long press offers deleting the chat on this device only or
 * leaving the group.
 */
public class AyarGrupListesiActivity extends BaseActivity {

	public List<Chat> groups = new ArrayList<Chat>();
	public Chat selectedChat;
	/**
	 * Read from the stored session once in onCreate; it is null if no session is stored.
	 */
	public User currentUser;
	private ListView grupListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ayar_grup_listesi);
		setTitle(R.string.grupAyarlari);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		currentUser = PrefUtil.getUserSession(context);
		grupListView = (ListView) findViewById(R.id.ayarGrupListesiListView);
		// The long-click listener sets selectedChat and returns false, so this context menu opens.
		registerForContextMenu(grupListView);
		grupListView.setOnItemClickListener(new GroupItemClickListener(this));
		grupListView.setOnItemLongClickListener(new GroupItemLongClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloaded on every resume, so a deleted or left group disappears.
		groups = new ArrayList<Chat>();
		// Only chats of type 1 are kept, in getChatList's order: for chats of types 0, 1 and 1,
		// the list shows the last two.
		for (Chat chat : helper.getChatList()) {
			if (chat.getSohbetTipi() == 1) {
				groups.add(chat);
			}
		}
		// 1 leaves the preview text and the date blank.
		grupListView.setAdapter(new ChatListAdapter(context, android.R.layout.simple_dropdown_item_1line, (ArrayList<Chat>) groups, 1));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow enabled in onCreate leaves through navigateUp instead of the default
		// handling.
		if (item.getItemId() == android.R.id.home) {
			navigateUp();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Only the group list gets this menu; it is the one view registered in onCreate.
		if (v.getId() == R.id.ayarGrupListesiListView) {
			getMenuInflater().inflate(R.menu.ayar_grup_listesi_context_menu, menu);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// selectedChat must already be set here, because the dialog title reads its name.
		case R.id.ayarGrupListesiSohbetiSil:
			AlertDialog.Builder sohbetBuilder = new AlertDialog.Builder(context);
			sohbetBuilder.setTitle(selectedChat.getAd());
			// Not cancelable, so the dialog closes only through one of its two buttons.
			sohbetBuilder.setMessage(R.string.sohbetiSil).setCancelable(false).setPositiveButton(R.string.devam, new GroupListDeleteChatListener(this))
					.setNegativeButton(R.string.vazgec, new GroupDialogCancelListener(this));
			sohbetBuilder.create().show();
			return true;
		case R.id.ayarGrupListesiGruptanCik:
			AlertDialog.Builder grupBuilder = new AlertDialog.Builder(context);
			grupBuilder.setTitle(selectedChat.getAd());
			// Built like the delete dialog, with its own message and its own confirm and cancel
			// listeners.
			grupBuilder.setMessage(R.string.gruptanCikGrubuSil).setCancelable(false).setPositiveButton(R.string.devam, new GroupDeleteConfirmListener(this))
					.setNegativeButton(R.string.vazgec, new GroupCancelListener(this));
			grupBuilder.create().show();
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	/**
	 * Starts a GroupListRemoveMemberTask for the given activity and returns without changing the
	 * list itself.
	 */
	public static void deleteSelectedGroup(AyarGrupListesiActivity activity) {
		new GroupListRemoveMemberTask(activity).execute();
	}
}
