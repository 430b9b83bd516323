/*
 * Marks types that expose a SourceLocation, which may be null.
 */
package app.location

public interface Locatable {
    public val location: SourceLocation?
}
