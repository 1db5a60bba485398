package unnamed;

import java.io.IOException;

/**
 * Raised when CodedOutput's byte array has no room left for the next write.
 */
public class CodedOutputException extends IOException {
    public CodedOutputException(int position, int limit) {
        super("CodedOutput ran out of space (pos " + position + " limit " + limit + ")");
    }
}
