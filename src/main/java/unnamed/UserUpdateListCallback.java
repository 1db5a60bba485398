package unnamed;

import java.util.List;

/**
 * Callback type for a list of UserUpdate results, tied to its client.
 */
final class UserUpdateListCallback extends AsyncCallback<List<UserUpdate>> {
    final HttpServerClient owner;

    UserUpdateListCallback(HttpServerClient httpserverclient) {
        super();
        this.owner = httpserverclient;
    }
}
