package tr.com.galnerex.tacitoo_client.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.service.MesajGonderReceiver;
import unnamed.AttachmentSelectListener;
import unnamed.Chat;
import unnamed.PhotoButtonClickListener;
import unnamed.ChatClearClickListener;
import unnamed.ChatInfoClickListener;
import unnamed.ChatOptionClickListener;
import unnamed.ChatSendClickListener;
import com.google.gson.Gson;
import unnamed.CreateChatTask;
import unnamed.Message;
import unnamed.MessageAdapter;
import unnamed.MessageType;
import unnamed.NewMessageReceiver;
import unnamed.PhoneCallClickListener;
import unnamed.PhotoPickerActivity;
import unnamed.PrefUtil;
import unnamed.User;

/**
 * Chat screen: the chat's messages under date and unread headers, the text field with the send
 * button, the photo button, calling, the options and the chat info. A chat with id -2 is not on
 * the server yet; its first message creates it.
 */
public class MesajActivity extends PhotoPickerActivity {

	private Chat chat;
	private User currentUser;
	/**
	 * The other member of a private chat; null for a group.
	 */
	private User otherUser;
	private Gson chatSerializer = new Gson();
	private StickyListHeadersListView mesajListView;
	private EditText mesajEditText;
	private TextView sohbetAdiTextView;
	private Button araButton;
	private Button fotografButton;
	private LinearLayout secenekPanel;
	private NewMessageReceiver newMessageReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mesaj);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		currentUser = PrefUtil.getUserSession(this);
		// An id of -2 in this chat means it is not on the server yet.
		chat = chatSerializer.fromJson(getIntent().getStringExtra("SOHBET_GECIS_DEGERI"), Chat.class);

		mesajListView = (StickyListHeadersListView) findViewById(R.id.mesajListView);
		mesajEditText = (EditText) findViewById(R.id.mesajEditText);
		sohbetAdiTextView = (TextView) findViewById(R.id.mesajSohbetAdiTextView);
		araButton = (Button) findViewById(R.id.mesajAraButton);
		fotografButton = (Button) findViewById(R.id.mesajFotografButton);
		secenekPanel = (LinearLayout) findViewById(R.id.mesajSecenekPanel);

		findViewById(R.id.mesajGonderButton).setOnClickListener(new ChatSendClickListener(this));
		fotografButton.setOnClickListener(new PhotoButtonClickListener(this));
		findViewById(R.id.mesajSecenekButton).setOnClickListener(new ChatOptionClickListener(this));
		findViewById(R.id.mesajTemizleButton).setOnClickListener(new ChatClearClickListener(this));
		sohbetAdiTextView.setOnClickListener(new ChatInfoClickListener(this));
		// Created once here and registered only between onResume and onPause.
		newMessageReceiver = new NewMessageReceiver(this);

		showChatInfo();
	}

	/**
	 * The messages are listed here, so they also come back after another screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter(getString(R.string.tr_com_galnerex_yazbanaclient_YENI_MESAJ_VAR));
		// From Android 13 on, a receiver for the app's own broadcasts must say it is not exported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(newMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(newMessageReceiver, filter);
		}
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the register in onResume; unregistering a receiver that is not registered
		// throws.
		unregisterReceiver(newMessageReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			navigateUp();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * A photo taken or picked (PhotoPickerActivity keeps its path) is sent as a pending image
	 * message.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// No cropper here: the image goes out as it was taken or picked.
		if (resultCode == Activity.RESULT_OK && (requestCode == 1 || requestCode == 2) && lastImagePath != null) {
			Message mesaj = new Message();
			mesaj.setMesajTipi(MessageType.TYPE_IMAGE);
			mesaj.setImagePath(lastImagePath);
			savePendingMessage(mesaj);
		}
	}

	private void showChatInfo() {
		setTitle(chat.getAd());
		sohbetAdiTextView.setText(chat.getAd());

		// A chat not on the server yet holds its members itself; a stored one has them in the
		// member table.
		otherUser = null;
		// Type 0 is a private chat; for a group otherUser stays null and the call button hides.
		if (chat.getSohbetTipi() == 0) {
			List<User> members = chat.getId().longValue() == -2L ? chat.getKullaniciHttpListesi() : helper.getChatUsers(chat.getId());
			for (User member : members) {
				// With more than one other member the last one wins; a chat holding only the user
				// leaves otherUser null.
				if (!member.getId().equals(currentUser.getId())) {
					otherUser = member;
				}
			}
		}
		if (otherUser != null) {
			araButton.setOnClickListener(new PhoneCallClickListener(this, otherUser));
			araButton.setVisibility(View.VISIBLE);
		} else {
			araButton.setVisibility(View.GONE);
		}
		// Photos are sent once the chat is on the server.
		fotografButton.setVisibility(chat.getId().longValue() == -2L ? View.GONE : View.VISIBLE);
	}

	/**
	 * Lists the chat's messages. The unread incoming ones stand under the unread header this time
	 * and are stored as read, so the chat list's count clears.
	 */
	public final void refresh() {
		ArrayList<Message> mesajlar = new ArrayList<Message>(helper.getMessagesByChat(chat.getId()));
		int okunmamisMesajSayisi = 0;
		for (Message mesaj : mesajlar) {
			// An owner other than 0 is an incoming message; read state 2 is unread and 1 is read.
			if (mesaj.getMesajSahibi() != 0 && mesaj.getOkunmaDurumu() == 2) {
				okunmamisMesajSayisi++;
			}
		}
		// The adapter ignores observers, so every refresh sets a new one.
		mesajListView.setAdapter(new MessageAdapter(this, R.layout.benim_mesaj_row, mesajlar, okunmamisMesajSayisi, new AttachmentSelectListener(this)));
		// Selects the last row of the list.
		mesajListView.setSelection(mesajlar.size() - 1);

		// The listed messages keep their state; the stored rows are marked.
		if (okunmamisMesajSayisi > 0) {
			for (Message mesaj : helper.getMessagesByChat(chat.getId())) {
				if (mesaj.getMesajSahibi() != 0 && mesaj.getOkunmaDurumu() == 2) {
					mesaj.setOkunmaDurumu(1);
					helper.updateMessage(mesaj);
				}
			}
		}
	}

	public final void sendMessage() {
		String text = mesajEditText.getText().toString().trim();
		// Text of only spaces sends nothing and leaves the field as typed.
		if (text.length() == 0) {
			return;
		}
		// Cleared on both paths, before the message is created or sent.
		mesajEditText.setText("");
		if (chat.getId().longValue() == -2L) {
			// The chat is created on the server first; CreateChatTask then sends the text.
			chat.setIslemYapanKullaniciId(currentUser.getId());
			new CreateChatTask(this, text).execute();
		} else {
			sendInitialMessage(this, text);
		}
	}

	/**
	 * Stores the message as the user's pending message of this chat and wakes MesajGonderReceiver,
	 * which sends it and marks it sent.
	 */
	private void savePendingMessage(Message mesaj) {
		mesaj.setSohbetId(chat.getId());
		mesaj.setMesajiGonderenId(currentUser.getId());
		// Owner 0 marks the user's own message, read state 1 keeps it out of the unread count, and
		// send state 0 leaves it pending for MesajGonderReceiver.
		mesaj.setMesajSahibi(0);
		mesaj.setOkunmaDurumu(1);
		mesaj.setGonderilmeDurumu(0);
		// Milliseconds since the epoch.
		mesaj.setTarih(System.currentTimeMillis());
		helper.insertMessage(mesaj);

		// An explicit intent naming the receiver class, so only this app's MesajGonderReceiver
		// gets it.
		sendBroadcast(new Intent(this, MesajGonderReceiver.class));
		// Refreshed after the insert so the new message shows at once.
		refresh();
	}

	public static Context getContext(MesajActivity activity) {
		// The activity itself is the context; the picker base's context field is not visible here.
		return activity;
	}

	public static Chat getChat(MesajActivity activity) {
		return activity.chat;
	}

	/**
	 * The chat CreateChatTask stored replaces the unsaved one.
	 */
	public static void showChat(MesajActivity activity, Chat chat) {
		// The stored chat no longer has id -2, so showChatInfo shows the photo button and later
		// messages go to it.
		activity.chat = chat;
		activity.showChatInfo();
		activity.refresh();
	}

	/**
	 * Text messages take the same pending path as images.
	 */
	public static void sendInitialMessage(MesajActivity activity, String text) {
		Message mesaj = new Message();
		mesaj.setText(text);
		activity.savePendingMessage(mesaj);
	}

	public static void showOptions(MesajActivity activity) {
		// Toggles the panel between shown and gone.
		activity.secenekPanel.setVisibility(activity.secenekPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	public static void clearChat(MesajActivity activity) {
		// Deletes only the stored rows; the list on screen keeps them until the next refresh.
		activity.helper.deleteMessagesByChat(activity.chat.getId());
		activity.secenekPanel.setVisibility(View.GONE);
	}

	/**
	 * Shows the other user's contact screen.
	 */
	public static void openUserInfo(MesajActivity activity, User user) {
		Intent intent = new Intent(activity, KisiBilgiActivity.class);
		intent.putExtra("KULLANICI_GECIS_DEGERI", activity.chatSerializer.toJson(user));
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.ilerleme_in, R.anim.ilerleme_out);
	}
}
