package widget;

import java.util.HashMap;

/**
 * Media file-type table keyed by the upper-case file extension (the platform's media file-type
 * codes: audio types 1-10, MIDI 11-13, video 21-30). AudioTranscoder looks a path's extension up
 * here and converts the video types 21-25 to m4a before using them as audio.
 */
public final class NullCheckMapper {

    public static final class AudioFormat {
        public final int code;

        AudioFormat(int code) {
            this.code = code;
        }
    }

    public static final HashMap<String, AudioFormat> formats = new HashMap<>();

    private static void add(String extension, int code) {
        formats.put(extension, new AudioFormat(code));
    }

    static {
        add("MP3", 1);
        add("MPGA", 1);
        add("M4A", 2);
        add("WAV", 3);
        add("AMR", 4);
        add("AWB", 5);
        add("WMA", 6);
        add("OGG", 7);
        add("OGA", 7);
        add("AAC", 8);
        add("MKA", 9);
        add("FLAC", 10);
        add("MID", 11);
        add("MIDI", 11);
        add("XMF", 11);
        add("RTTTL", 11);
        add("RTX", 11);
        add("OTA", 11);
        add("SMF", 12);
        add("IMY", 13);
        add("MPEG", 21);
        add("MPG", 21);
        add("MP4", 21);
        add("M4V", 22);
        add("3GP", 23);
        add("3GPP", 23);
        add("3G2", 24);
        add("3GPP2", 24);
        add("WMV", 25);
        add("ASF", 26);
        add("MKV", 27);
        add("TS", 28);
        add("AVI", 29);
        add("WEBM", 30);
    }

    private NullCheckMapper() {
    }
}
