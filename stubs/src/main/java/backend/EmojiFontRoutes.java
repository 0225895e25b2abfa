package backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * The emoji font host of the {@link BackendServer} stand-in: the app's emoji font initializer
 * (FontLoadTask) downloads its font from the address in its resources (emoji_font_url, whose host the
 * base-URL setting sends here) and checks it against emoji_font_md5. The font served is
 * backend/fonts/emoji-compat.ttf: an OpenType file with EmojiCompat's metadata table (an empty
 * emoji list) and no glyphs, small enough to keep in the tree.
 */
final class EmojiFontRoutes {
    static final String FONT = "emoji-compat.ttf";

    private EmojiFontRoutes() {}

    static void install(BackendServer s) {
        try (InputStream in = EmojiFontRoutes.class.getResourceAsStream("/backend/fonts/" + FONT)) {
            s.putFile(FONT, in.readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
