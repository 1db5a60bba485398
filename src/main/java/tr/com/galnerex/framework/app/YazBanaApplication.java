package tr.com.galnerex.framework.app;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import tr.com.galnerex.tacitoo_client.R;
import unnamed.ChatPhoto;
import unnamed.ChatStore;
import unnamed.ContactPhoto;
import unnamed.CrashHandler;

/**
 * App-wide start-up: keeps the application context, reports crashes through CrashHandler and
 * sets up the image loader for the app's db:// addresses.
 */
public class YazBanaApplication {

    /**
     * Null until init first runs; DbImageDownloader opens each ChatStore with it.
     */
    public static Context appContext;

    public void init(Context context) {
        appContext = context.getApplicationContext();
        // Set on every call, so each init installs a new CrashHandler bound to this instance.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        // The loader is configured once per process: later init calls skip this block and keep the
        // first configuration, including its downloader.
        if (!ImageLoader.getInstance().isInited()) {
            // Empty addresses and failed loads fall back to the same default photo.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.default_photo_image)
                    .showImageOnFail(R.drawable.default_photo_image)
                    .build();
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(appContext)
                    .imageDownloader(new DbImageDownloader(appContext))
                    .defaultDisplayImageOptions(options)
                    .build();
            ImageLoader.getInstance().init(configuration);
        }
    }

    /**
     * Serves "db://s/<chatId>" from the chat photos, "db://k/<userId>" from the user photos and
     * "db://att/<path>" from the attachment file. A chat or user with no stored photo gives no
     * stream, so the loader shows the placeholder.
     */
    static final class DbImageDownloader extends BaseImageDownloader {

        DbImageDownloader(Context context) {
            super(context);
        }

        @Override
        protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
            if (imageUri.startsWith("db://s/")) {
                ChatPhoto photo = new ChatStore(appContext).getChatPhoto(Long.parseLong(imageUri.substring("db://s/".length())));
                // A fresh ChatStore is opened per request, and the stored bytes are served from
                // memory.
                return photo != null && photo.getImage() != null ? new ByteArrayInputStream(photo.getImage()) : null;
            }
            if (imageUri.startsWith("db://k/")) {
                ContactPhoto photo = new ChatStore(appContext).getUserPhoto(Long.parseLong(imageUri.substring("db://k/".length())));
                return photo != null && photo.getImage() != null ? new ByteArrayInputStream(photo.getImage()) : null;
            }
            if (imageUri.startsWith("db://att/")) {
                return new FileInputStream(imageUri.substring("db://att/".length()));
            }
            // Any other address falls through to the base class's own handling.
            return super.getStreamFromOtherSource(imageUri, extra);
        }
    }
}
