package com.huawei.hms.networkkit.embedded;

public final class R {
    private R() {
    }

    public static final class array {
        private array() {
        }

        public static final int huawei_module_network_services = 2130903063;
    }

    public static final class string {
        private string() {
        }

        public static final int networkkit_httpdns_domain = 2131755337;
        public static final int spec_ip_0 = 2131755438;
        public static final int spec_ip_1 = 2131755439;
        public static final int spec_ip_2 = 2131755440;
    }
}
