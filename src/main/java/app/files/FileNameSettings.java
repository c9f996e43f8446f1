package app.files;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Event file names are "event" followed by a fixed-width counter of ten digits.
 */
public final class FileNameSettings {

    public static final Charset CHARSET = StandardCharsets.UTF_8;

    public static final int PREFIX_LENGTH = "event".length() + 10;
}
