package com.dallatia.sdkwrapper;

public final class R {
    public static final class drawable {
        private drawable() {}

        public static final int utils_toast_bg = 0x7f0802a8;
    }

    public static final class id {
        private id() {}

        public static final int utvBottomIconView = 0x7f0903c1;
        public static final int utvLeftIconView = 0x7f0903c2;
        public static final int utvRightIconView = 0x7f0903c3;
        public static final int utvTopIconView = 0x7f0903c4;
    }

    public static final class layout {
        private layout() {}

        public static final int utils_toast_view = 0x7f0c010a;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f1102d9;
    }

    public static final class style {
        private style() {}

        public static final int ActivityTranslucent = 0x7f120000;
    }

    public static final class xml {
        private xml() {}

        public static final int util_code_provider_paths = 0x7f140008;
    }
}
