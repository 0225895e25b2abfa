/*
 * An unchecked exception that carries only a message describing a muxer failure.
 */
package app.media2;

import androidx.annotation.NonNull;

public final class MuxerException extends RuntimeException {
    public MuxerException(@NonNull String message) {
        super(message);
    }
}
