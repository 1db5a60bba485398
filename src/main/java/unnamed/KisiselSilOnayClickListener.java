package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import tr.com.galnerex.tacitoo_client.R;

/**
 * Deletes messages, the chat and the member rows of the selected chat, then reloads the list.
 */
final class KisiselSilOnayClickListener implements DialogInterface.OnClickListener {
	final SohbetFragment fragment;
	
	KisiselSilOnayClickListener(SohbetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		fragment.helper.deleteMessagesByChat(fragment.selectedChat.getId().longValue());
		fragment.helper.deleteChat(fragment.selectedChat.getId());
		fragment.helper.deleteChatUsers(fragment.selectedChat.getId().longValue());
		// onResume is called directly so loadChats rebuilds the list.
		fragment.onResume();
		Toast.makeText(fragment.activity, fragment.getString(R.string.sohbetSilmeBasarili), Toast.LENGTH_SHORT).show();
	}

}
