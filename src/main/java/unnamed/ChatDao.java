/*
 * Declares the server operations the client uses, covering contacts, chats, membership, messages
 * and photos, each taking or returning the model objects the callers read result codes from.
 * HttpServerClient is the implementation the managers in this code create.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * sunucuya erişimin soyutlandığı arayüz
 */
public interface ChatDao {

	public String sendCrashReport(String report);
	
	/**
	 * The callers read a null list as failure, an empty list as the "t5" case, and the result code
	 * of the first element as the outcome of the whole call.
	 */
	public List<User> fetchContactsByPhones(List<String> phones, Long userId);

	public User saveContact(User user);

	public User updateContact(User user);

	public User findContactById(Long userId);

	/**
	 * Used by ChatSyncManager.syncChats, which decides its result from null, empty or the first
	 * element's result code.
	 */
	public List<Chat> listChatSummaries(Context context);

	public Chat fetchChat(Long userId, Chat chat);

	public Chat updateChat(Chat chat);

	public Chat saveChat(Chat chat);

	public Chat deleteChat(Chat chat);

	public List<Message> listPendingMessages(Context context);

    public Message sendMessage(Message message);

	public List<UserUpdate> listUserUpdates(Context context);

	public List<ChatAction> listChatActions(Context context);

	public ChatActionRequest removeChatUser(ChatActionRequest request);

	public Message updateMessage(Message message);

	public ChatActionRequest addChatUser(ChatActionRequest request);

	public String updateProfilePhoto(User profile);

	public String updateAdminFlag(ChatMemberUpdate member);

	public String updateGroupPhoto(Chat chat);

}
