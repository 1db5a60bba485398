/*
 * Gson type token for List<User> that keeps the HttpServerClient it was created for.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class UserListTypeToken extends TypeToken<List<User>> {
    final HttpServerClient client;

    UserListTypeToken(HttpServerClient client) {
        super();
        this.client = client;
    }
}
