package unnamed;

import android.view.View;

/**
 * Passes the tapped message's chat id and image path to the adapter's buttonListener. That
 * listener is set only by the five-argument constructor.
 */
final class ImageClickListener implements View.OnClickListener {
    final MessageAdapter this$0;
    final Message val$mesajHttp;

    ImageClickListener(MessageAdapter messageAdapter, Message message) {
        this.this$0 = messageAdapter;
        this.val$mesajHttp = message;
    }

    @Override
    public final void onClick(View view) {
        MessageAdapter messageAdapter = this.this$0;
        Long sohbetId = this.val$mesajHttp.getSohbetId();
        String imagePath = this.val$mesajHttp.getImagePath();
        messageAdapter.buttonListener.onImageSelected(sohbetId, imagePath);
    }
}
