/*
 * Prefix length of event file names is 5 + 10 = 15, as in event0000000042.
 */
package app.files;

/**
 * Event file names are "event" followed by a fixed-width counter of ten digits.
 */
public final class FileNameSettings {

    public static final int PREFIX_LENGTH = "event".length() + 10;
}
