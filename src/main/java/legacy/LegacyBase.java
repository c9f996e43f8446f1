package legacy;

/**
 * Base of the deprecated compat wrappers.
 */
public class LegacyBase {
}
