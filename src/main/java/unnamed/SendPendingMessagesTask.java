package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.service.MesajGonderReceiver;

/**
 * Sends the current user's pending text messages, then repeats while the receiver has queued passes
 * left.
 */
public final class SendPendingMessagesTask extends AsyncTask {

	final MesajGonderReceiver receiver;
	final User currentUser;
	
	public SendPendingMessagesTask(MesajGonderReceiver receiver, User currentUser) {
		this.receiver = receiver;
		this.currentUser = currentUser;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return sendPendingMessages();
	}
	
	@Override
    protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// The message task flag is reset only after every pass has finished.
		MesajGonderReceiver.markMessageTaskIdle();
    }

	private Integer sendPendingMessages() {

		// Each pass first decrements the pass counter by one, so a counter of n left after a pass
		// gives n more passes. For example, 3 gives three more passes.
		do {
			if(MesajGonderReceiver.getQueuedMessagePasses() > 0) {
				MesajGonderReceiver.setQueuedMessagePasses(MesajGonderReceiver.getQueuedMessagePasses() - 1);
			}
			boolean refresh = false;
			try {
				for (Message message : this.receiver.storage.getPendingMessages(currentUser.getId(), MessageType.TYPE_TEXT)) {
					
					// Messages without a positive chat id are left pending and retried on a later
					// pass.
					if(message.getSohbetId() > 0) {
						Message result = this.receiver.services.sendMessage(message);
						if (result.getResult().equals("t1")) {
							message.setGonderilmeDurumu(1);
							this.receiver.storage.updateMessage(message);
							refresh = true;
						} else if (result.getResult().equals("t8")) {
							message.setGonderilmeDurumu(1);
							this.receiver.storage.updateMessage(message);
	
							// gruptaki üye durumunu güncelleyelim.
							// With no stored membership row there is nothing to mark, and the
							// other pending messages still go.
							ChatMemberUpdate chatUser = this.receiver.storage.getChatUser(message.getSohbetId(), message.getMesajiGonderenId());
							if (chatUser != null) {
								chatUser.setDurum(1);
								this.receiver.storage.updateChatUser(chatUser);
							}
							refresh = true;
						}
	
						Intent newIntent = new Intent();
						newIntent.setAction(MesajGonderReceiver.getContext(this.receiver).getString(R.string.tr_com_galnerex_yazbanaclient_YENI_MESAJ_VAR));
						MesajGonderReceiver.getContext(this.receiver).sendBroadcast(newIntent);
					}
				}
				if(refresh) {
					MesajGonderReceiver.getContext(this.receiver).sendBroadcast(new Intent(MesajGonderReceiver.getContext(this.receiver).getString(R.string.tr_com_galnerex_yazbanaclient_GRUP_GUNCELLE)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while(MesajGonderReceiver.getQueuedMessagePasses() > 0);
		return 1;
	}
}
