package com.huawei.hms.mlsdk.dsc;

public final class R {
    private R() {

    }

    public static final class array {
        private array() {

        }

        public static final int huawei_module_network_services = 2130903063;
    }

    public static final class color {
        private color() {

        }

        public static final int emui_color_gray_1 = 2131099820;
        public static final int emui_color_gray_10 = 2131099821;
        public static final int emui_color_gray_7 = 2131099822;
    }

    public static final class id {
        private id() {

        }

        public static final int enable_service_text = 2131296670;
    }

    public static final class layout {
        private layout() {

        }

        public static final int activity_endisable_service = 2131492918;
    }

    public static final class string {
        private string() {

        }

        public static final int hms_apk_not_installed_hints = 2131755249;
        public static final int hms_bindfaildlg_message = 2131755250;
        public static final int hms_bindfaildlg_title = 2131755251;
        public static final int hms_confirm = 2131755252;
        public static final int hms_is_spoof = 2131755253;
        public static final int hms_spoof_hints = 2131755254;
        public static final int networkkit_httpdns_domain = 2131755337;
        public static final int spec_ip_0 = 2131755438;
        public static final int spec_ip_1 = 2131755439;
        public static final int spec_ip_2 = 2131755440;
    }

    public static final class style {
        private style() {

        }

        public static final int Base_Translucent = 2131820781;
    }

}
