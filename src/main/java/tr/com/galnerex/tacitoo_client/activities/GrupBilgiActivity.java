/*
 * Shows a group chat's details and lets the user manage it. The chat arrives as JSON under
 * SOHBET_GECIS_DEGERI, and the session user comes from PrefUtil. Whether that user is still a
 * member decides which buttons show and whether the user leads the list. loadMembers rebuilds
 * userList from the local member table and refreshMemberList wraps it in a new adapter, so the two
 * run in that order after each change. Listener and task classes reach the screen's state through
 * the static accessors.
 */
package tr.com.galnerex.tacitoo_client.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.nostra13.universalimageloader.core.ImageLoader;

import tr.com.galnerex.tacitoo_client.R;
import unnamed.Chat;
import unnamed.ChatMemberUpdate;
import com.google.gson.Gson;
import unnamed.GroupAdminChangeTask;
import unnamed.GroupDeleteTask;
import unnamed.GroupAddMemberClickListener;
import unnamed.GroupInfoCancelListener;
import unnamed.GroupInfoCheckListener;
import unnamed.GroupInfoDeleteListener;
import unnamed.GroupInfoLeaveClickListener;
import unnamed.GroupMemberClickListener;
import unnamed.GroupMemberOptionsListener;
import unnamed.GroupMemberRemoveTask;
import unnamed.GroupNameEditClickListener;
import unnamed.GroupPhotoTask;
import unnamed.GroupUserAdapter;
import unnamed.MediaUtils;
import unnamed.PhotoPickerActivity;
import unnamed.PrefUtil;
import unnamed.User;

/**
 * Group info: photo, name, members with their admin flags, adding a member, and leaving the group
 * (or deleting it here once the user is no longer in it).
 */
public class GrupBilgiActivity extends PhotoPickerActivity {

	/**
	 * One Gson instance serves every toJson and fromJson here and is lent to listeners through
	 * getSerializer.
	 */
	private Gson serializer = new Gson();
	private Chat chat;
	private User currentUser;
	private User selectedUser;
	private ArrayList<User> userList = new ArrayList<User>();
	/**
	 * True only when loadMembers finds an admin row for the current user; a non-member keeps
	 * false, so showMemberOptions never offers removal to them.
	 */
	private boolean yoneticiMi;
	private ListView kisiListView;
	private TextView grupAdiTextView;
	private ImageView grupFotografImageView;
	private Dialog nameDialog;
	private EditText nameEditText;
	/**
	 * The name-edit values are only held here; listener classes write and read them through the
	 * static setters and getters.
	 */
	private String newGroupName;
	private String oldGroupName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grup_bilgi);
		setTitle(R.string.grupBilgiBaslik);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The caller must put the chat JSON under this key; Gson returns null for a missing extra,
		// and the chat calls below would then fail.
		chat = serializer.fromJson(getIntent().getStringExtra("SOHBET_GECIS_DEGERI"), Chat.class);
		currentUser = PrefUtil.getUserSession(this);

		grupFotografImageView = (ImageView) findViewById(R.id.grupBilgiFotografImageView);
		grupAdiTextView = (TextView) findViewById(R.id.grupBilgiAdTextView);
		kisiListView = (ListView) findViewById(R.id.grupBilgiKisiListView);
		Button kisiEkleButton = (Button) findViewById(R.id.grupBilgiKisiEkleButton);
		Button cikButton = (Button) findViewById(R.id.grupBilgiCikButton);
		Button silButton = (Button) findViewById(R.id.grupBilgiSilButton);

		grupAdiTextView.setText(chat.getAd());
		ImageLoader.getInstance().displayImage("db://s/" + chat.getId(), grupFotografImageView);
		grupAdiTextView.setOnClickListener(new GroupNameEditClickListener(this));
		kisiListView.setOnItemClickListener(new GroupMemberClickListener(this));
		kisiEkleButton.setOnClickListener(new GroupAddMemberClickListener(this));
		cikButton.setOnClickListener(new GroupInfoLeaveClickListener(this));

		// A user who is no longer in the group can only delete it from this device.
		if (isMember()) {
			// A member sees add and leave, so only delete hides.
			silButton.setVisibility(View.GONE);
		} else {
			kisiEkleButton.setVisibility(View.GONE);
			cikButton.setVisibility(View.GONE);
		}

		// Order matters: refreshMemberList builds its adapter over the userList that loadMembers
		// has just replaced.
		loadMembers();
		refreshMemberList();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Opened from the group list (SEARCH_TEXT 1) it goes back there, otherwise to the
			// group's chat.
			if (getIntent().getIntExtra("SEARCH_TEXT", 0) == 1) {
				navigateUpToIntent(new Intent(this, AyarGrupListesiActivity.class));
			} else {
				Intent mesajIntent = new Intent(this, MesajActivity.class);
				// The chat is serialized again, so a photo or name set on it here reaches the chat
				// screen.
				mesajIntent.putExtra("SOHBET_GECIS_DEGERI", serializer.toJson(chat));
				navigateUpToIntent(mesajIntent);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Codes 1 and 2 come back from taking or choosing a photo and lead to the cropper; 3
			// comes back from the cropper. A null lastImagePath means no file, and then nothing
			// happens.
			if ((requestCode == 1 || requestCode == 2) && lastImagePath != null) {
				openCropper(lastImagePath);
			} else if (requestCode == 3) {
				// The cropped file is decoded within 256 by 256, and the same bitmap is both
				// encoded into the chat and handed to GroupPhotoTask.
				Bitmap bitmap = MediaUtils.decodeSampledFile(MediaUtils.getCroppedImagePath(), 256, 256);
				chat.setSohbetFotograf(MediaUtils.encodeBitmapToBase64(bitmap));
				new GroupPhotoTask(this, bitmap).execute();
			}
		}
	}

	/**
	 * The group photo's android:onClick.
	 */
	public void fotografDegistir(View view) {
		showPhotoSourceDialog();
	}

	/**
	 * The delete button's android:onClick; it asks before deleting.
	 */
	public void grubuSilOnayla(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(chat.getAd());
		// Not cancelable, so back or an outside tap cannot dismiss it; continue runs
		// GroupInfoDeleteListener and cancel runs GroupInfoCancelListener.
		builder.setMessage(R.string.grupBilgiGrubuSilOnay).setCancelable(false).setPositiveButton(R.string.devam, new GroupInfoDeleteListener(this))
				.setNegativeButton(R.string.vazgec, new GroupInfoCancelListener(this));
		builder.create().show();
	}

	public final void openMemberPicker() {
		Intent kisiSecIntent = new Intent(this, KisiSecActivity.class);
		// KisiSecActivity reads the group from this same extra key.
		kisiSecIntent.putExtra("SOHBET_GECIS_DEGERI", serializer.toJson(chat));
		startActivity(kisiSecIntent);
		overridePendingTransition(R.anim.ilerleme_in, R.anim.ilerleme_out);
	}

	/**
	 * The current user comes first, then the stored members of the chat.
	 */
	public final void loadMembers() {
		// A fresh list each time; the adapter already set still holds the old one until
		// refreshMemberList runs.
		userList = new ArrayList<User>();
		yoneticiMi = false;
		if (isMember()) {
			// The current user's entry is built from the session, carrying only id and phone
			// number plus the admin flag.
			User ben = new User();
			ben.setId(currentUser.getId());
			ben.setTelefonNo(currentUser.getTelefonNo());
			// The creator's admin row may follow a plain member row for the same user, so any
			// admin row counts.
			helper.database = helper.dbHelper.getReadableDatabase();
			Cursor cursor = helper.database.query("t_sohbet_kullanici", new String[] { "c_local_id" }, "c_sohbet_id = ? AND c_kullanici_id = ? AND c_admin_mi = 1",
					new String[] { String.valueOf(chat.getId()), String.valueOf(currentUser.getId()) }, null, null, null);
			// moveToFirst is true when at least one matching admin row exists, so duplicate rows
			// or their order do not matter.
			yoneticiMi = cursor.moveToFirst();
			cursor.close();
			ben.setAdminMi(yoneticiMi);
			userList.add(ben);
		}
		// Every stored row of the current user is skipped, member or not, so that user appears at
		// most once and first. Rows [me, A, me-admin] give [ben, A].
		for (User user : helper.getChatUsers(chat.getId())) {
			// Ids are boxed Longs, so equals compares values where == would compare references.
			if (!user.getId().equals(currentUser.getId())) {
				userList.add(user);
			}
		}
	}

	/**
	 * A membership row with durum 1 is kept for a user who is no longer in the group.
	 */
	private boolean isMember() {
		ChatMemberUpdate membership = helper.getChatUser(chat.getId(), currentUser.getId());
		// No row at all also means not a member.
		return membership != null && membership.getDurum() != 1;
	}

	public final void refreshMemberList() {
		// loadMembers builds a new list, so a new adapter is set over it.
		kisiListView.setAdapter(new GroupUserAdapter(this, R.layout.gruptaki_kullanici_row, userList, new GroupInfoCheckListener(this)));
	}

	/**
	 * Options for the tapped member; only an admin gets the remove option.
	 */
	public final void showMemberOptions() {
		CharSequence[] secenekler;
		// Remove is appended last, so the first three options keep the same positions for admins
		// and others.
		if (yoneticiMi) {
			secenekler = new CharSequence[] { getString(R.string.aramaYap), getString(R.string.grupBilgiMesajGonder), getString(R.string.grupBilgiProfiliGor),
					getString(R.string.grupBilgiGruptanCikar) };
		} else {
			secenekler = new CharSequence[] { getString(R.string.aramaYap), getString(R.string.grupBilgiMesajGonder), getString(R.string.grupBilgiProfiliGor) };
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// setSelectedUser must run first, since the title is built from selectedUser.
		builder.setTitle(MediaUtils.getChatName(selectedUser));
		builder.setItems(secenekler, new GroupMemberOptionsListener(this));
		builder.show();
	}

	public final void sendMemberUpdate(ChatMemberUpdate update) {
		new GroupAdminChangeTask(this, update).execute();
	}

	/**
	 * Static entry points let listener classes start tasks bound to this screen; leaveGroup runs
	 * GroupDeleteTask.
	 */
	public static void removeMember(GrupBilgiActivity activity, User user) {
		new GroupMemberRemoveTask(activity, user).execute();
	}

	public static void leaveGroup(GrupBilgiActivity activity) {
		new GroupDeleteTask(activity).execute();
	}

	public static Context getContext(GrupBilgiActivity activity) {
		// PhotoPickerActivity's context field is not reachable from this package, so the activity
		// itself serves as the context.
		return activity;
	}

	public static Chat getChat(GrupBilgiActivity activity) {
		return activity.chat;
	}

	public static void setChat(GrupBilgiActivity activity, Chat chat) {
		// Replacing the chat changes what later queries and toJson calls use.
		activity.chat = chat;
	}

	public static User getCurrentUser(GrupBilgiActivity activity) {
		return activity.currentUser;
	}

	public static User getSelectedMember(GrupBilgiActivity activity) {
		return activity.selectedUser;
	}

	public static void setSelectedUser(GrupBilgiActivity activity, User user) {
		activity.selectedUser = user;
	}

	public static ArrayList<User> getUserList(GrupBilgiActivity activity) {
		return activity.userList;
	}

	public static TextView getGroupNameView(GrupBilgiActivity activity) {
		return activity.grupAdiTextView;
	}

	public static ImageView getProfileImageView(GrupBilgiActivity activity) {
		return activity.grupFotografImageView;
	}

	public static Gson getSerializer(GrupBilgiActivity activity) {
		return activity.serializer;
	}

	public static Dialog getNameDialog(GrupBilgiActivity activity) {
		return activity.nameDialog;
	}

	public static void setNameDialog(GrupBilgiActivity activity, Dialog dialog) {
		// Kept here so separate listener calls share one dialog and one field.
		activity.nameDialog = dialog;
	}

	public static EditText getNameEditText(GrupBilgiActivity activity) {
		return activity.nameEditText;
	}

	public static void setNameEditText(GrupBilgiActivity activity, EditText editText) {
		activity.nameEditText = editText;
	}

	public static String getNewGroupName(GrupBilgiActivity activity) {
		return activity.newGroupName;
	}

	public static void setNewGroupName(GrupBilgiActivity activity, String name) {
		activity.newGroupName = name;
	}

	public static String getOldGroupName(GrupBilgiActivity activity) {
		return activity.oldGroupName;
	}

	public static void setOldGroupName(GrupBilgiActivity activity, String name) {
		activity.oldGroupName = name;
	}
}
