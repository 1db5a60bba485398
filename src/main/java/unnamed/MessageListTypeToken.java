package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The generic supertype lets Gson see List<Message> at runtime.
 */
final class MessageListTypeToken extends TypeToken<List<Message>> {
    final HttpServerClient client;

    MessageListTypeToken(HttpServerClient client) {
        super();
        this.client = client;
    }
}
