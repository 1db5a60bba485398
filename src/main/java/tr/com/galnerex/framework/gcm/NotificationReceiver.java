package tr.com.galnerex.framework.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tr.com.galnerex.framework.app.YazBanaApplication;
import tr.com.galnerex.tacitoo_client.R;
import unnamed.Chat;
import unnamed.ChatAction;
import unnamed.ChatDao;
import unnamed.ChatMemberUpdate;
import unnamed.ChatStore;
import unnamed.ChatSyncManager;
import unnamed.UserUpdateTask;
import unnamed.ContactPhoto;
import unnamed.HttpServerClient;
import unnamed.LoadMessagesTask;
import unnamed.MediaUtils;
import unnamed.Message;
import unnamed.MessageType;
import unnamed.PrefUtil;
import unnamed.SyncTask;
import unnamed.User;
import unnamed.UserUpdate;

/**
 * The push receiver: every push starts the pending-message load, the chat-action sync and the
 * user-update load. Each kind runs one task at a time; its counter holds the pushes not yet
 * served, and the notify*Finished methods start the task again while the counter is above zero.
 */
public class NotificationReceiver extends BroadcastReceiver {

	private Context context;
	private ChatDao services = new HttpServerClient();

	/**
	 * The receiver of the last push; a task started again by a notify method runs with it.
	 */
	private static NotificationReceiver lastReceiver;
	/**
	 * The counters and flags are static, so they are shared by all receivers and changed only
	 * inside synchronized class methods. start only raises the counters, and only the set*Count
	 * methods lower them.
	 */
	private static int loadCount = 0;
	private static boolean loadRunning = false;
	private static int syncCount = 0;
	private static boolean syncRunning = false;
	private static int userUpdateCount = 0;
	private static boolean userUpdateRunning = false;

	@Override
	public void onReceive(Context pContext, Intent pIntent) {
		// The application context outlives this onReceive call, and the tasks started below keep
		// using it.
		this.context = pContext.getApplicationContext();
		// A push may come before any screen has started, so the app is set up here as well.
		new YazBanaApplication().init(this.context);

		// Without a registered user there is nothing to fetch.
		if (PrefUtil.getUserSession(this.context) == null) {
			return;
		}
		start(this);
	}

	/**
	 * Three pushes during one load leave loadCount at 3 with a single task running. A kind that is
	 * already running is not started a second time.
	 */
	private static synchronized void start(NotificationReceiver receiver) {
		lastReceiver = receiver;
		loadCount++;
		if (!loadRunning) {
			loadRunning = true;
			new LoadMessagesTask(receiver).execute();
		}
		syncCount++;
		if (!syncRunning) {
			syncRunning = true;
			new SyncTask(receiver).execute();
		}
		userUpdateCount++;
		if (!userUpdateRunning) {
			userUpdateRunning = true;
			new UserUpdateTask(receiver).execute();
		}
	}

	public static Context getContext(NotificationReceiver receiver) {
		return receiver.context;
	}

	public static synchronized int getLoadCount() {
		return loadCount;
	}

	public static synchronized void setLoadCount(int count) {
		loadCount = count;
	}

	public static synchronized int getSyncCount() {
		return syncCount;
	}

	public static synchronized void setSyncCount(int count) {
		syncCount = count;
	}

	public static synchronized int getUserUpdateCount() {
		return userUpdateCount;
	}

	public static synchronized void setUserUpdateCount(int count) {
		userUpdateCount = count;
	}

	/**
	 * The running flag stays true while the task is started again. It is cleared only when a
	 * finish finds the counter at zero, and only then can start launch a new task. A task that
	 * never lowers its counter keeps being restarted here.
	 */
	public static synchronized void notifyLoadFinished() {
		if (loadCount > 0) {
			// The new task runs with the receiver of the latest push, not the one that started the
			// chain.
			new LoadMessagesTask(lastReceiver).execute();
		} else {
			loadRunning = false;
		}
	}

	public static synchronized void notifySyncFinished() {
		if (syncCount > 0) {
			new SyncTask(lastReceiver).execute();
		} else {
			syncRunning = false;
		}
	}

	public static synchronized void notifyUserUpdateFinished() {
		if (userUpdateCount > 0) {
			new UserUpdateTask(lastReceiver).execute();
		} else {
			userUpdateRunning = false;
		}
	}

	/**
	 * Takes the messages the server holds after the stored cursor (t20; the client moves the
	 * cursor) and stores them as incoming, unread messages. A chat not known here is fetched with
	 * its members first (t19). Photos arrive as bytes and are written to a file in the app's image
	 * directory. Returns the stored messages.
	 */
	public List<Message> loadMessages(Context pContext) {
		List<Message> storedMessages = new ArrayList<Message>();
		User currentUser = PrefUtil.getUserSession(pContext);
		List<Message> pendingMessages = services.listPendingMessages(pContext);
		// The result of the first entry stands for the whole reply. An empty list or any code
		// other than t1 stores nothing.
		if (currentUser == null || pendingMessages.size() == 0 || !"t1".equals(pendingMessages.get(0).getResult())) {
			return storedMessages;
		}

		ChatStore store = new ChatStore(pContext);
		for (Message message : pendingMessages) {
			// The chat is stored before its message. If the fetch fails, the message is still
			// stored.
			if (store.getChatById(message.getSohbetId()) == null) {
				Chat chat = new Chat();
				chat.setId(message.getSohbetId());
				chat = services.fetchChat(currentUser.getId(), chat);
				if ("t1".equals(chat.getResult())) {
					ChatSyncManager.storeChat(pContext, store, chat);
				}
			}

			if (message.getMesajTipi() != MessageType.TYPE_TEXT) {
				// A non-text message keeps only a path written here. If writing fails, it is
				// stored with no path.
				message.setImagePath(null);
				if (message.getAttachment() != null) {
					try {
						// createTempFile puts a unique number between the prefix and the suffix,
						// as in IMG_42_<number>.jpg, so photos from one chat never overwrite each
						// other.
						File file = File.createTempFile("IMG_" + message.getSohbetId() + "_", ".jpg", MediaUtils.getAppImageDirectory());
						FileOutputStream out = new FileOutputStream(file);
						out.write(message.getAttachment());
						out.close();
						message.setImagePath(file.getAbsolutePath());
						message.setAttachmentCekildiMi(1);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The bytes are dropped whether or not the write worked, so they never reach
					// the stored row.
					message.setAttachment(null);
				}
			}
			message.setMesajSahibi(1);
			message.setOkunmaDurumu(2);
			store.insertMessage(message);
			storedMessages.add(message);
		}

		// The broadcast is sent only when something was stored.
		if (storedMessages.size() > 0) {
			pContext.sendBroadcast(new Intent(pContext.getString(R.string.tr_com_galnerex_yazbanaclient_YENI_MESAJ_VAR)));
		}
		return storedMessages;
	}

	/**
	 * Applies the chat actions after the stored cursor (t25): each named chat is fetched again
	 * (t19) and its name, type, members and photo are stored. When the server no longer counts the
	 * user in the group (t8), the user's membership is marked as left, as sending does.
	 */
	public void syncChatActions(Context pContext) {
		User currentUser = PrefUtil.getUserSession(pContext);
		List<ChatAction> actions = services.listChatActions(pContext);
		if (currentUser == null || actions.size() == 0 || !"t1".equals(actions.get(0).getResult())) {
			return;
		}

		ChatStore store = new ChatStore(pContext);
		List<Long> doneChats = new ArrayList<Long>();
		for (ChatAction action : actions) {
			// Several actions on one chat need one fetch.
			if (doneChats.contains(action.getSohbetId())) {
				continue;
			}
			doneChats.add(action.getSohbetId());

			Chat chat = new Chat();
			chat.setId(action.getSohbetId());
			chat = services.fetchChat(currentUser.getId(), chat);
			if ("t1".equals(chat.getResult())) {
				if (store.getChatById(chat.getId()) == null) {
					ChatSyncManager.storeChat(pContext, store, chat);
				} else {
					// Members are deleted before they are stored again, so that removed members do
					// not remain.
					store.deleteChatUsers(chat.getId());
					ChatSyncManager.storeMembers(pContext, store, chat);
					store.updateChat(chat);
					ChatSyncManager.storeChatPhoto(store, chat);
				}
			} else if ("t8".equals(chat.getResult())) {
				ChatMemberUpdate membership = store.getChatUser(action.getSohbetId(), currentUser.getId());
				if (membership != null) {
					membership.setDurum(1);
					store.updateChatUser(membership);
				}
			}
		}
		// This is sent after every successful reply, even when no chat changed.
		pContext.sendBroadcast(new Intent(pContext.getString(R.string.tr_com_galnerex_yazbanaclient_GRUP_GUNCELLE)));
	}

	/**
	 * Applies the user updates after the stored cursor (t30): each updated user is fetched (t14)
	 * and the profile photo it carries is stored.
	 */
	public void loadUserUpdates(Context pContext) {
		List<UserUpdate> updates = services.listUserUpdates(pContext);
		if (updates.size() == 0 || !"t1".equals(updates.get(0).getResult())) {
			return;
		}

		ChatStore store = new ChatStore(pContext);
		for (UserUpdate update : updates) {
			User user = services.findContactById(update.getGuncellenecekKullaniciId());
			// A user with no photo, or an empty one, is skipped, so a photo already stored stays.
			if (!"t1".equals(user.getResult()) || user.getProfilFotograf() == null || user.getProfilFotograf().equals("")) {
				continue;
			}
			ContactPhoto photo = store.getUserPhoto(user.getId());
			if (photo == null) {
				photo = new ContactPhoto();
				photo.setKullaniciId(user.getId());
				photo.setImage(MediaUtils.decodeBase64Bytes(user.getProfilFotograf()));
				store.insertUserPhoto(photo);
			} else {
				photo.setImage(MediaUtils.decodeBase64Bytes(user.getProfilFotograf()));
				store.updateUserPhoto(photo);
			}
		}
		pContext.sendBroadcast(new Intent(pContext.getString(R.string.tr_com_galnerex_yazbanaclient_KULLANICI_YENILENDI)));
	}
}
