package oblanex;

/**
 * Keeps the download sessions of asset packs.
 */
public final class SessionRegistry {
}
