/*
 * Wraps BinaryVersion as a version made of integer parts. It reads versions from a stream as a
 * count followed by that many ints, and checks compatibility against the fixed 1.0.7 constant.
 */
package app.metadata

import java.io.DataInputStream
import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion

class MetadataVersion(vararg numbers: Int) : BinaryVersion(*numbers) {

    fun isCompatibleWithCurrent(): Boolean {
        return isCompatibleTo(VERSION_1_0_7)
    }

    companion object {
        @JvmField
        val VERSION_1_0_7 = MetadataVersion(1, 0, 7)

        @JvmField
        val INVALID = MetadataVersion()

        fun read(stream: InputStream): MetadataVersion {
            val input = DataInputStream(stream)
            // 先读取版本号个数，再依次读取每个版本号
            val numbers = (1..input.readInt()).map { input.readInt() }.toIntArray()
            return MetadataVersion(*numbers)
        }
    }
}
