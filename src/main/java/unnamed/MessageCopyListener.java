/*
 * Copies a message row's text to the clipboard when the row's text view is tapped, using the
 * text-only android.text.ClipboardManager.
 */
package unnamed;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

final class MessageCopyListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final MessageViewHolder viewHolder;

    MessageCopyListener(MessageAdapter messageAdapter, MessageViewHolder messageViewHolder) {
        this.adapter = messageAdapter;
        this.viewHolder = messageViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ClipboardManager clipboardManager = (ClipboardManager) this.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is read from the holder at tap time, not at bind time.
        clipboardManager.setText(this.viewHolder.mesajTextIcerik.getText());
    }
}
