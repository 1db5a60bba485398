/*
 * Pulls the chat summaries from the server and writes to the local store only those chats that are
 * not there yet, together with their member rows and photo. syncChats creates the server client
 * and the store on its first call and keeps them in the singleton. It returns a result code taken
 * from the server answer. The static storeChat, storeMembers and storeChatPhoto helpers take the
 * store as a parameter, so other code can reuse them.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class ChatSyncManager {

	private ChatStore database;
	private ChatDao dao = null;
	
	private static ChatSyncManager instance = null;
	public static synchronized ChatSyncManager getInstance() {
		if(instance == null) {
			instance = new ChatSyncManager();
		}
		return instance;
	}

	/**
	 * Later calls reuse the store built with the first call's context.
	 */
	public final String syncChats(Context ctx) {
		
		if(dao == null) {
			dao = new HttpServerClient();
		}
		
		if(database == null) {
			database = new ChatStore(ctx);
		}
		
		String result;
		List<Chat> serverResult = dao.listChatSummaries(ctx);
		if(serverResult == null) {
			result = "t2";
		} else if(serverResult.size() == 0){
			result = "t5";
			PrefUtil.setFirstGroupListLoaded(ctx, true);
		} else {
			if(serverResult.size() > 0) {
				// Only the first element's code is checked, and it decides the outcome for every
				// chat in the list.
				if(serverResult.get(0).getResult().equals("t1")) {
					for (Chat chat : serverResult) {
						Chat localChat = database.getChatById(chat.getId());
						// Chats already stored are left as they are, so a changed title or member
						// list on the server does not reach them through this path.
						if(localChat == null) {
							storeChat(ctx, database, chat);
						}
					}
					PrefUtil.setFirstGroupListLoaded(ctx, true);
					result = "t1";
				} else if(serverResult.get(0).getResult().equals("BAGLANTI_HATASI")) {
					result = "BAGLANTI_HATASI";
				} else {
					result = "t2";
				}
			} else {
				result = "t2";
			}
		}
		return result;
	}

	/**
	 * Stores a chat met for the first time, with its members and its photo.
	 */
	public static void storeChat(Context ctx, ChatStore database, Chat chat) {
		// Members are written before the chat row because storeMembers can set the private chat's
		// title, which insertChat then saves.
		storeMembers(ctx, database, chat);
		database.insertChat(chat);
		storeChatPhoto(database, chat);
	}

	/**
	 * Writes the chat's member rows. A private chat (type 0) takes its title from the other
	 * member's name, or from the phone number when the name is empty.
	 */
	public static void storeMembers(Context ctx, ChatStore database, Chat chat) {
		User sessionUser = PrefUtil.getUserSession(ctx);
		// With no session user, no member rows are written and the chat is still inserted with its
		// server title.
		if(sessionUser != null) {
			for (User chatUser : chat.getKullaniciHttpListesi()) {
				User localUser = database.getUserById(chatUser.getId());
				if(localUser == null) {
					// Users first met through a chat are stored with favori 1, off the favourites tab.
					chatUser.setFavori(1);
					database.insertUser(chatUser);
					localUser = chatUser;
				}
				if(chat.getSohbetTipi() == 0 && !chatUser.getId().equals(sessionUser.getId())) {
					// The stored user is used when one exists, so the title comes from the local
					// record rather than the server copy.
					chat.setAd(MediaUtils.getChatName(localUser));
				}
				ChatMemberUpdate chatUserRow = new ChatMemberUpdate();
				chatUserRow.setSohbetId(chat.getId());
				chatUserRow.setKullaniciId(chatUser.getId());
				chatUserRow.setAdminMi(chatUser.getAdminMi());
				chatUserRow.setDurum(0);
				database.insertChatUser(chatUserRow);
			}
		}
	}

	public static void storeChatPhoto(ChatStore database, Chat chat) {
		// A chat without a photo string leaves any stored photo untouched.
		if (chat!=null && chat.getSohbetFotograf()!=null) {				
			ChatPhoto photo = database.getChatPhoto(chat.getId());
			if(photo == null) {
				photo = new ChatPhoto();
				photo.setSohbetId(chat.getId());
				photo.setImage(MediaUtils.decodeBase64Bytes(chat.getSohbetFotograf()));
				database.insertChatPhoto(photo);
			} else {
				photo.setImage(MediaUtils.decodeBase64Bytes(chat.getSohbetFotograf()));
				database.updateChatPhoto(photo);
			}
		}
	}
}
