package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Type token for a list of ChatAction results, tied to its client.
 */
final class ChatActionListTypeToken extends TypeToken<List<ChatAction>> {
    final HttpServerClient owner;

    ChatActionListTypeToken(HttpServerClient client) {
        super();
        this.owner = client;
    }
}
