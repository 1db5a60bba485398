package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;

import tr.com.galnerex.framework.app.YazBanaApplication;

/**
 * Photo encoding and decoding, image file places, phone number form and chat names.
 */
public final class MediaUtils {

    /**
     * Country code used for national numbers when no registered number tells the user's own.
     */
    private static final String VARSAYILAN_ULKE_KODU = "90";

    public static byte[] decodeBase64Bytes(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    /**
     * Null when the text holds no image.
     */
    public static Bitmap decodeBase64Bitmap(String base64) {
        byte[] bytes = decodeBase64Bytes(base64);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static String encodeBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Brings an address-book number to the registered form "+" country code and the 10-digit
     * number. A national number (10 digits, or 11 with a leading 0) gets the country code of the
     * registered user's own number. Returns "" for anything that is no phone number.
     */
    public static String formatPhoneNumber(String number) {
        if (number == null) {
            return "";
        }
        String trimmed = number.trim();
        String digits = trimmed.replaceAll("[^0-9]", "");
        if (trimmed.startsWith("+")) {
            return digits.length() > 10 ? "+" + digits : "";
        }
        if (digits.startsWith("00")) {
            digits = digits.substring(2);
            return digits.length() > 10 ? "+" + digits : "";
        }
        if (digits.length() == 10 || (digits.length() == 11 && digits.startsWith("0"))) {
            return "+" + getOwnCountryCode() + digits.substring(digits.length() - 10);
        }
        if (digits.length() > 10) {
            return "+" + digits;
        }
        return "";
    }

    /**
     * The digits between "+" and the last 10 digits of the registered user's number.
     */
    private static String getOwnCountryCode() {
        if (YazBanaApplication.appContext != null) {
            User user = PrefUtil.getUserSession(YazBanaApplication.appContext);
            if (user != null && user.getTelefonNo() != null && user.getTelefonNo().startsWith("+")
                    && user.getTelefonNo().length() > 11) {
                return user.getTelefonNo().substring(1, user.getTelefonNo().length() - 10);
            }
        }
        return VARSAYILAN_ULKE_KODU;
    }

    /**
     * The user's name, else the phone number, else null.
     */
    public static String getChatName(User user) {
        if (user.getAd() != null && user.getAd().length() > 0) {
            return user.getAd();
        }
        if (user.getTelefonNo() != null && user.getTelefonNo().length() > 0) {
            return user.getTelefonNo();
        }
        return null;
    }

    /**
     * Decodes the file at the largest power-of-two reduction that keeps it at least width by
     * height. Null when the file cannot be decoded.
     */
    public static Bitmap decodeSampledFile(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The app's picture directory, made if missing.
     */
    public static File getAppImageDirectory() {
        File directory = YazBanaApplication.appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        directory.mkdirs();
        return directory;
    }

    /**
     * Where the crop screen writes the cropped photo.
     */
    public static String getCroppedImagePath() {
        return new File(getAppImageDirectory(), "kirpilmis_fotograf.jpg").getAbsolutePath();
    }

    /**
     * The image file as JPEG bytes, reduced to about 1024 pixels a side for sending. Null when
     * the file cannot be decoded.
     */
    public static byte[] compressToJpegBytes(String path) {
        Bitmap bitmap = decodeSampledFile(path, 1024, 1024);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        bitmap.recycle();
        return stream.toByteArray();
    }
}
