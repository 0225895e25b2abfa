package video.encode;

/**
 * Stepwise encoder. BaseEncoder reports from advance() whether output was drained or input fed,
 * and finishes at output end of stream.
 */
public interface Encoder {
    boolean advance();

    boolean isFinished();

    void release();
}
