/*
 * Kind of scope passed alongside its name to LookupTracker.record.
 */
package app.location

public enum class ScopeKind {
    PACKAGE,
    CLASSIFIER,
}
