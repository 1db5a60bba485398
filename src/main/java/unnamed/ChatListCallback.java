package unnamed;

import java.util.List;

/**
 * Callback type for a list of Chat results, tied to its client.
 */
final class ChatListCallback extends AsyncCallback<List<Chat>> {
    final HttpServerClient owner;

    ChatListCallback(HttpServerClient httpserverclient) {
        super();
        this.owner = httpserverclient;
    }
}
