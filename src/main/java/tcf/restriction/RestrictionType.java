/*
 * Kinds of restriction a PublisherRestriction can carry, including UNDEFINED.
 */
package tcf.restriction;

public enum RestrictionType {
    NOT_ALLOWED,
    REQUIRE_CONSENT,
    REQUIRE_LEGITIMATE_INTEREST,
    UNDEFINED,
}
