package unnamed;

import java.io.File;
import java.io.IOException;

public final class FileUtil {

    /**
     * Deletes the file, or the directory with everything in it.
     */
    public static void delete(File file) throws IOException {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                delete(child);
            }
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("Dosya silinemedi: " + file.getAbsolutePath());
        }
    }
}
