package unnamed;

import java.util.List;

final class ResultListTypeToken extends AsyncCallback<List<User>> {
    final HttpServerClient client;

    ResultListTypeToken(HttpServerClient client) {
        super();
        this.client = client;
    }
}
