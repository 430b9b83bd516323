// Stand-in for libpag's PAGComposition (org.libpag), served but a native renderer: what a PAGView
// plays, known here by its duration and placeholder colour (see PAGFile).
package org.libpag;

public class PAGComposition {
    final long durationMs;
    final Integer color;

    PAGComposition(long durationMs, Integer color) {
        this.durationMs = durationMs;
        this.color = color;
    }

    /** The duration in microseconds, as libpag gives it. */
    public long duration() {
        return durationMs * 1000;
    }
}
