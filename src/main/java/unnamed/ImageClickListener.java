package unnamed;

import android.view.View;

/**
 * Passes the tapped message's chat id and image path to the adapter's imageSelectionListener. That
 * listener is set only by the five-argument constructor.
 */
final class ImageClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final Message message;

    ImageClickListener(MessageAdapter messageAdapter, Message message) {
        this.adapter = messageAdapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        Long sohbetId = this.message.getSohbetId();
        String imagePath = this.message.getImagePath();
        this.adapter.imageSelectionListener.onImageSelected(sohbetId, imagePath);
    }
}
