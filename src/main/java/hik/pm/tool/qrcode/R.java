package hik.pm.tool.qrcode;

public final class R {
    private R() {}

    public static final class color {
        public static final int colorAccent = 0x7f060038;
        public static final int colorPrimary = 0x7f060039;
        public static final int colorPrimaryDark = 0x7f06003a;
        public static final int possible_result_points = 0x7f060101;
        public static final int result_view = 0x7f06010e;
        public static final int tool_qrcode_possible_result_points = 0x7f060128;
        public static final int tool_qrcode_result_points = 0x7f060129;
        public static final int tool_qrcode_result_view = 0x7f06012a;
        public static final int tool_qrcode_viewfinder_laser = 0x7f06012b;
        public static final int tool_qrcode_viewfinder_mask = 0x7f06012c;
        public static final int transparent_bg = 0x7f060135;
        public static final int viewfinder_frame = 0x7f060137;
        public static final int viewfinder_laser = 0x7f060138;
        public static final int viewfinder_mask = 0x7f060139;
        public static final int white = 0x7f06013a;

        private color() {}
    }

    public static final class id {
        public static final int preview_view = 0x7f0902dc;
        public static final int tool_qrcode_decode = 0x7f0903c7;
        public static final int tool_qrcode_decode_failed = 0x7f0903c8;
        public static final int tool_qrcode_decode_succeeded = 0x7f0903c9;
        public static final int tool_qrcode_quit = 0x7f0903ca;
        public static final int tool_qrcode_restart_preview = 0x7f0903cb;
        public static final int tool_qrcode_return_scan_result = 0x7f0903cc;
        public static final int viewfinder_view = 0x7f0903fd;

        private id() {}
    }

    public static final class layout {
        public static final int tool_qrcode_scanner_view = 0x7f0c00ed;

        private layout() {}
    }

    public static final class raw {
        public static final int tool_qrcode_beep = 0x7f0f0003;

        private raw() {}
    }
}
