package com.bytedance.bdtracker;

/**
 * Display options for GlideImageLoader: rounded corners of the loaded image (0 = square). Built with
 * {@code new ImageDisplayOptions.Builder().b(radiusPx).d()}.
 */
public class ImageDisplayOptions {
    final int cornerRadius;

    ImageDisplayOptions(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public static class Builder {
        private int cornerRadius;

        /** Corner radius in pixels. */
        public Builder b(int radius) {
            cornerRadius = radius;
            return this;
        }

        public ImageDisplayOptions d() {
            return new ImageDisplayOptions(cornerRadius);
        }
    }
}
