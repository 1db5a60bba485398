package unnamed;

/**
 * Listener a ZoomImageView may hold while it replaces its bitmap; it declares nothing the view
 * calls.
 */
public interface ZoomListener {
}
