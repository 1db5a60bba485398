package unnamed;

import java.util.List;

/**
 * Callback type for a list of ChatAction results, tied to its client.
 */
final class ChatActionListCallback extends AsyncCallback<List<ChatAction>> {
    final HttpServerClient owner;

    ChatActionListCallback(HttpServerClient httpserverclient) {
        super();
        this.owner = httpserverclient;
    }
}
