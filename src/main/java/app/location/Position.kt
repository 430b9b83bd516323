/*
 * Immutable, serializable line and column pair with value equality; NO_POSITION, visible only
 * inside the module, is fixed at (-1, -1).
 */
package app.location

import java.io.Serializable

public class Position(private val line: Int, private val column: Int) : Serializable {
    public override fun equals(other: Any?): Boolean { if (this === other) return true; if (other !is Position) return false; if (line != other.line) return false; if (column != other.column) return false; return true }
    /**
     * Example: Position(2, 3) hashes to 31 * 2 + 3 = 65, so equal positions always share a hash.
     */
    public override fun hashCode(): Int { var result = line; result = 31 * result + column; return result }
    public override fun toString(): String { return "Position(line=${line}, column=${column})" }
    public companion object { internal val NO_POSITION: Position = Position(-1, -1) }
}
