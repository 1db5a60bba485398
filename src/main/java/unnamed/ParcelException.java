package unnamed;

import android.os.Parcel;

/**
 * Raised when a parcel's field lengths do not add up; the message ends with the parcel's position
 * and size at the time.
 */
public class ParcelException extends RuntimeException {
    public ParcelException(String message, Parcel parcel) {
        // Position and size are read when the exception is built, so create it right after the
        // failing read.
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}
