package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Type token for a list of Chat results, tied to its client.
 */
final class ChatListTypeToken extends TypeToken<List<Chat>> {
    final HttpServerClient owner;

    ChatListTypeToken(HttpServerClient client) {
        super();
        this.owner = client;
    }
}
