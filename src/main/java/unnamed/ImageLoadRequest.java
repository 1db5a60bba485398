package unnamed;

import android.net.Uri;

/**
 * A pending image load, identified by its key; subclasses tell their listener when it is done.
 */
public abstract class ImageLoadRequest {

    /**
     * The address of the image a request loads.
     */
    static final class Key {
        final Uri uri;

        Key(Uri uri) {
            this.uri = uri;
        }
    }

    Key key;

    protected abstract void notifyListener();
}
