package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.MesajActivity;

/**
 * Opens the chat with the clicked favourite, or builds an unsaved one-to-one chat if none exists.
 */
final class FavorilerItemClickListener implements AdapterView.OnItemClickListener {
	
	final FavorilerFragment fragment;
	
	FavorilerItemClickListener(FavorilerFragment fragment){
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		User selectedUser = (User) adapterView.getItemAtPosition(index);
        Intent intent = new Intent(fragment.activity, MesajActivity.class);
        ChatSerializer chatSerializer = new ChatSerializer();
        Chat chat = fragment.apiClient.getPrivateChatByUser(selectedUser.getId());
        if (chat != null) {
        	intent.putExtra("SOHBET_GECIS_DEGERI", chatSerializer.toJson(chat));
        	fragment.startActivity(intent);
        	fragment.activity.overridePendingTransition(R.anim.ilerleme_in, R.anim.ilerleme_out);
        } else {
            Chat yeniSohbet = new Chat();
            // Id -2 marks a chat not yet stored.
            yeniSohbet.setId(-2L);
            			
    		String chatName = MediaUtils.getChatName(selectedUser);
    		// Without a chat name, no chat is started and a toast is shown instead.
    		if (chatName != null) {
    			yeniSohbet.setAd(chatName);
    			List<User> members = new ArrayList<User>();
    			// Members are the current user followed by the selected user.
    			members.add(fragment.user);
    			members.add((User) selectedUser);
    			yeniSohbet.setKullaniciHttpListesi(members);
    			intent.putExtra("SOHBET_GECIS_DEGERI", chatSerializer.toJson(yeniSohbet));
    			fragment.startActivity(intent);
    			fragment.activity.overridePendingTransition(R.anim.ilerleme_in, R.anim.ilerleme_out);
    		}else{
    			Toast.makeText(fragment.activity, fragment.getString(R.string.sohbetOlusturulamadı), Toast.LENGTH_LONG).show();
    		}
        }
	}
}
