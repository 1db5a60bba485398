/*
 * Lists the local chats and drives their delete flow. onResume reloads the list and sets two
 * listeners: a click opens a chat, and a long click records the pressed chat in selectedChat. The
 * long-click handler does not consume the event, so the context menu registered in onCreateView
 * opens next. onCreateContextMenu and onContextItemSelected both read selectedChat, so the
 * long-click handler must run first. The confirmation dialogs pass this fragment to their button
 * listeners, which act on selectedChat.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import tr.com.galnerex.tacitoo_client.R;

public final class SohbetFragment extends BaseFragment{

	private ListView listView;

	/**
	 * Package-visible so the long-click listener can index it by row; it must be the same list the
	 * current adapter shows, or an index would point at a different chat.
	 */
	List<Chat> chats;
	
	Chat selectedChat;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle){
		
		ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.sohbet, container, false);

		listView = (ListView) vg.findViewById(R.id.sohbetListView);
		
		registerForContextMenu(listView);
		
		return vg;
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		// Rebuilds the adapter on every resume, so the list picks up changes made elsewhere, and
		// delete confirmations reuse this by calling onResume.
		loadChats();
		listView.setOnItemClickListener(new SohbetItemClickListener(this));
		listView.setOnItemLongClickListener(new SohbetItemLongClickListener(this));
	}
	
	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	  // Only this list is registered, but the id check keeps any other view from getting a chat
	  // menu.
	  if (v.getId() == R.id.sohbetListView) {
	    MenuInflater inflater = activity.getMenuInflater();
	    // chat type 1 is a group chat
	    if(selectedChat.getSohbetTipi() == 1){
	    	inflater.inflate(R.menu.sohbet_grup_context_menu, menu);
	    }else{
	    	inflater.inflate(R.menu.sohbet_kisisel_context_menu, menu);
	    }
	  }
	}
	
	@Override
	public final boolean onContextItemSelected(MenuItem item) {
	  item.getMenuInfo();
	  switch (item.getItemId()) {
	  	case R.id.sohbetKisiselSil:
	  		// setCancelable(false) means the dialog closes only through one of its two buttons.
	  		AlertDialog.Builder builderKisisel = new AlertDialog.Builder(activity);
	  		builderKisisel.setTitle(selectedChat.getAd());
	  		builderKisisel.setMessage(getString(R.string.sohbetiSil))
	  			       .setCancelable(false)
	  			       .setPositiveButton(R.string.devam, new KisiselSilOnayClickListener(this))
	  			       .setNegativeButton(R.string.vazgec, new KisiselSilIptalClickListener(this));
	  		AlertDialog altDialogKisisel = builderKisisel.create();
	  		altDialogKisisel.show();
	  		return super.onContextItemSelected(item);
	  	case R.id.grupSil:
	  		AlertDialog.Builder builderGrup = new AlertDialog.Builder(activity);
	  		builderGrup.setTitle(selectedChat.getAd());
	  		builderGrup.setMessage(R.string.gruptanCikGrubuSil)
	  			       .setCancelable(false)
	  			       .setPositiveButton(R.string.devam, new GrupSilOnayClickListener(this))
	  			       .setNegativeButton(R.string.vazgec, new GrupSilIptalClickListener(this));
	  		AlertDialog altDialogGrup = builderGrup.create();
	  		altDialogGrup.show();
	  		return true;
	  	default:
	  		return super.onContextItemSelected(item);
	  }
	}

	public final void loadChats(){
		if(listView != null){
			// Only a null list is skipped; an empty list still gets an adapter.
			chats = helper.getChatList();
			if (chats != null) {
				ChatListAdapter adapter = new ChatListAdapter(activity, android.R.layout.simple_dropdown_item_1line, (ArrayList)chats, 2);
	        	listView.setAdapter(adapter);
			}
		}
	}
}
