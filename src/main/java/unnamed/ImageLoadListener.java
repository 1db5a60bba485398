package unnamed;

/**
 * The receiver an ImageTarget holds for a pending image load.
 */
public interface ImageLoadListener {
}
