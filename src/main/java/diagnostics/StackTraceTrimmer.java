/*
 * Cuts stack traces down to maxFrames entries by keeping the head and tail and dropping the
 * middle.
 */
package diagnostics;

import trace.TraceTrimmer;

public class StackTraceTrimmer implements TraceTrimmer {

    public final int maxFrames;

    public StackTraceTrimmer(int maxFrames) {
        this.maxFrames = maxFrames;
    }

    public StackTraceTrimmer(int maxFrames, int unused) {
        this.maxFrames = maxFrames;
    }

    // keeps the first and last frames and drops the middle of the trace
    @Override
    public StackTraceElement[] trim(StackTraceElement[] original) {

        // A short trace comes back as the same array, not a copy.
        if (original.length <= maxFrames) {
            return original;
        }

        // Odd limits favour the head: with maxFrames 5, a 10-frame trace keeps frames 0-2 and 8-9.
        int halfMax = maxFrames / 2;
        int startHalfMax = maxFrames - halfMax;

        StackTraceElement[] trimmed = new StackTraceElement[maxFrames];

        System.arraycopy(original, 0, trimmed, 0, startHalfMax);
        System.arraycopy(original, original.length - halfMax, trimmed, startHalfMax, halfMax);

        return trimmed;
    }
}
