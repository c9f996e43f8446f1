/*
 * Deprecated subclass with no members of its own, so all behaviour comes from LegacyBase.
 */
package compat;

import legacy.LegacyBase;

@Deprecated
public class LegacyWrapper extends LegacyBase {
}
