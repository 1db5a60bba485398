/*
 * Dialog button handler that deletes the activity's selectedChat from local storage: its messages
 * first, then its chat-user rows, then the chat row itself.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.AyarGrupListesiActivity;

public final class GroupListDeleteChatListener implements DialogInterface.OnClickListener {

	final AyarGrupListesiActivity activity;

	public GroupListDeleteChatListener(AyarGrupListesiActivity ayarGrupListesiActivity) {
		activity = ayarGrupListesiActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.helper.deleteMessagesByChat(activity.selectedChat.getId().longValue());
		activity.helper.deleteChatUsers(activity.selectedChat.getId());
		activity.helper.deleteChat(activity.selectedChat.getId().longValue());
		// onResume is called directly so the list is rebuilt without the deleted chat before the
		// confirmation toast appears.
		activity.onResume();
		Toast.makeText(activity.context, activity.getString(R.string.sohbetSilmeBasarili), Toast.LENGTH_SHORT).show();
	}

}
