package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Type token for a list of UserUpdate results, tied to its client.
 */
final class UserUpdateListTypeToken extends TypeToken<List<UserUpdate>> {
    /**
     * Held but not used here; the token's type comes from the supertype.
     */
    final HttpServerClient owner;

    UserUpdateListTypeToken(HttpServerClient client) {
        super();
        this.owner = client;
    }
}
