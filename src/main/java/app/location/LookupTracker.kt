/*
 * Contract for recording name lookups at a file position inside a named scope, plus a no-op
 * implementation.
 */
package app.location

public interface LookupTracker {
    public fun record(filePath: String, position: Position, scopeFqName: String, scopeKind: ScopeKind, name: String): Unit
    public val isEnabled: Boolean
    public object NoOpLookupTracker : LookupTracker {
        /**
         * Always false for this object.
         */
        override val isEnabled: Boolean
            get() = false

        // Records nothing.
        override fun record(filePath: String, position: Position, scopeFqName: String, scopeKind: ScopeKind, name: String) {
        }
    }
}
