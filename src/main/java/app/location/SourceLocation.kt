/*
 * Pairs a file path with a Position; Locatable exposes one of these.
 */
package app.location

public interface SourceLocation {
    public val position: Position
    public val filePath: String
}
