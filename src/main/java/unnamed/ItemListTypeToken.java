package unnamed;

import java.util.List;

final class ItemListTypeToken extends AsyncCallback<List<Message>> {
    final HttpServerClient client;

    ItemListTypeToken(HttpServerClient client) {
        super();
        this.client = client;
    }
}
