/*
 * Links one photo page's progress bar to ImageLoader's events for that page's image, so the bar
 * shows only while that image is loading.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows the page's progress bar when loading starts. INVISIBLE hides it on
 * completion, failure or cancel, so the layout keeps its space.
 */
final class PhotoLoadingListener implements ImageLoadingListener {
    final PhotoPagerAdapter adapter;
    final ProgressBar progressBar;

    /**
     * Each page builds its own listener in PhotoPagerAdapter.instantiateItem, so events for one
     * image touch only that page's bar.
     */
    PhotoLoadingListener(PhotoPagerAdapter photoPagerAdapter, ProgressBar progressBar) {
        this.adapter = photoPagerAdapter;
        this.progressBar = progressBar;
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        this.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        this.progressBar.setVisibility(View.VISIBLE);
    }
}
