package com.bytedance.bdtracker;

/**
 * Display options for czg: rounded corners of the loaded image (0 = square). Built with
 * {@code new czh.a_2().b(radiusPx).d()}.
 */
public class czh {
    final int cornerRadius;

    czh(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public static class a_2 {
        private int cornerRadius;

        /** Corner radius in pixels. */
        public a_2 b(int radius) {
            cornerRadius = radius;
            return this;
        }

        public czh d() {
            return new czh(cornerRadius);
        }
    }
}
