/*
 * Sends the current user's pending image messages: each one is compressed from its file path,
 * attached and sent, and is marked as sent on "t1". It repeats while the receiver's image pass
 * counter is above zero, and clears the receiver's image task flag when it finishes. It broadcasts
 * new-message and group refresh intents to the receiver's context.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.service.MesajGonderReceiver;

/**
 * Image counterpart of SendPendingMessagesTask, using the image pass counter.
 */
public final class SendPendingImagesTask extends AsyncTask {

	final MesajGonderReceiver receiver;
	final User currentUser;
	
	public SendPendingImagesTask(MesajGonderReceiver receiver, User currentUser) {
		this.receiver = receiver;
		this.currentUser = currentUser;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return sendPendingImages();
	}
	
	@Override
    protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// The image task flag is reset only after the loop has ended.
		MesajGonderReceiver.markImageTaskIdle();
    }

	private Integer sendPendingImages() {
		
		// As for text messages, each pass first decrements the pass counter by one.
		do {
			// The do-while runs at least one pass even with a counter of 0. A starting counter of
			// 2 gives two passes: 2 becomes 1 after the first, then 1 becomes 0 and the loop
			// stops.
			if(MesajGonderReceiver.getQueuedImagePasses() > 0) {
				MesajGonderReceiver.setQueuedImagePasses(MesajGonderReceiver.getQueuedImagePasses() - 1);
			}
			
			for (Message message : this.receiver.storage.getPendingMessages(currentUser.getId(), MessageType.TYPE_IMAGE)) {
				try {
					// Messages with no path, or whose compression returns null, are skipped and
					// stay pending for a later pass.
					if(message.getImagePath() != null && !message.getImagePath().equals("")) {
						byte[] compressedImage = MediaUtils.compressToJpegBytes(message.getImagePath());
						if(compressedImage != null) {
							message.setAttachment(compressedImage);
							Message result = this.receiver.services.sendMessage(message);
							// Any other code leaves the message pending, and the broadcasts below
							// are still sent.
							if (result.getResult().equals("t1")) {
								message.setGonderilmeDurumu(1);
								this.receiver.storage.updateMessage(message);
							}
							Intent newIntent = new Intent();
							newIntent.setAction(MesajGonderReceiver.getContext(this.receiver).getString(R.string.tr_com_galnerex_yazbanaclient_YENI_MESAJ_VAR));
							MesajGonderReceiver.getContext(this.receiver).sendBroadcast(newIntent);
							MesajGonderReceiver.getContext(this.receiver).sendBroadcast(new Intent(MesajGonderReceiver.getContext(this.receiver).getString(R.string.tr_com_galnerex_yazbanaclient_GRUP_GUNCELLE)));
						}
					}
				} catch (Exception e) {
					// Caught per message, so one failure does not stop the rest of the pass.
					e.printStackTrace();
				}
			}
			
		} while(MesajGonderReceiver.getQueuedImagePasses() > 0);
		return 1;
	}
}
