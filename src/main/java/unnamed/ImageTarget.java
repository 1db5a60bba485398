/*
 * Extends ImageLoadRequest and holds its listener through a WeakReference, so a pending request
 * does not keep the listener reachable.
 */
package unnamed;

import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public final class ImageTarget extends ImageLoadRequest {
    private WeakReference<ImageLoadListener> targetRef;

    public ImageTarget(ImageLoadListener target) {
        this.targetRef = new WeakReference<ImageLoadListener>(target);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ImageTarget)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        ImageTarget imageTarget = (ImageTarget) obj;
        ImageLoadListener target = this.targetRef.get();
        ImageLoadListener target2 = imageTarget.targetRef.get();
        // Both listeners must still be alive: once either reference is cleared, two distinct
        // targets compare unequal even with the same key and listener.
        return (target2 == null || target == null) ? false : ObjectUtils.equal(target2, target) && ObjectUtils.equal(imageTarget.key, super.key);
    }

    @Override
    public final int hashCode() {
        // Only the key is hashed, so targets that are equal always share a hash.
        return Arrays.hashCode(new Object[]{super.key});
    }

    @Override
    protected final void notifyListener() {
        ImageLoadListener target = this.targetRef.get();
        if (target != null) {
            Uri uri = this.key.uri;
        }
    }
}
