package com.bridetra.giudash.gp.resources;

public final class R {
    private R() {
    }

    public static final class xml {
        private xml() {
        }

        public static final int file_paths = 2131558400;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int largeicon = 2131034150;
    }
}
