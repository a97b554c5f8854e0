package com.elmeria.cctvmanager;

/**
 * Wrapper class for all resource IDs
 */
public final class R {
    private R() {}

    public static final class string {
        private string() {}
        public static int app_name = 2131492865;
        public static int button_scan = 2131492875;
        public static int button_scanning = 2131492876;
        public static int button_activate = 2131492870;
        public static int button_cancel = 2131492871;
        public static int button_clear = 2131492873;
        public static int button_confirm = 2131492874;
        public static int button_change_ip = 2131492872;
        public static int tab_cctv = 2131493017;
        public static int tab_videodomofon = 2131493019;
        public static int tab_info = 2131493018;
        public static int label_ip = 2131492983;
        public static int label_mac = 2131492984;
        public static int label_model = 2131492985;
        public static int label_firmware = 2131492981;
        public static int label_gateway = 2131492982;
        public static int label_subnet = 2131492986;
        public static int label_dns = 2131492980;
        public static int status_online = 2131493013;
        public static int status_offline = 2131493012;
        public static int status_active = 2131493009;
        public static int status_inactive = 2131493011;
        public static int feature_camera = 2131492962;
        public static int feature_speaker = 2131492970;
        public static int feature_microphone = 2131492967;
        public static int dialog_activation_title = 2131492932;
        public static int dialog_activation_password = 2131492928;
        public static int dialog_activation_confirm_password = 2131492926;
        public static int dialog_activation_password_hint = 2131492929;
        public static int dialog_activation_processing = 2131492930;
        public static int dialog_activation_success = 2131492931;
        public static int dialog_activation_error_mismatch = 2131492927;
        public static int dialog_ip_change_title = 2131492941;
        public static int dialog_ip_change_new_ip = 2131492936;
        public static int dialog_ip_change_subnet = 2131492939;
        public static int dialog_ip_change_gateway = 2131492935;
        public static int dialog_ip_change_dns1 = 2131492933;
        public static int dialog_ip_change_dns2 = 2131492934;
        public static int dialog_ip_change_password = 2131492937;
        public static int dialog_ip_change_username = 2131492942;
        public static int dialog_ip_change_processing = 2131492938;
        public static int dialog_ip_change_success = 2131492940;
        public static int empty_videodomofon_title = 2131492947;
        public static int empty_videodomofon_description = 2131492946;
        public static int empty_cctv_title = 2131492945;
        public static int empty_cctv_description = 2131492944;
        public static int error_invalid_mac = 2131492950;
        public static int error_invalid_ip = 2131492949;
        public static int error_password_too_short = 2131492955;
        public static int error_password_too_long = 2131492954;
        public static int error_activation_failed = 2131492948;
        public static int error_ip_change_failed = 2131492951;
        public static int error_scan_failed = 2131492956;
        public static int error_network = 2131492952;
        public static int error_timeout = 2131492957;
        public static int error_no_response = 2131492953;
        public static int error_unknown = 2131492958;
        public static int info_app_version = 2131492973;
        public static int info_features_title = 2131492974;
        public static int info_technical_title = 2131492977;
        public static int info_warning_title = 2131492979;
        public static int info_warning_message = 2131492978;
        public static int info_footer = 2131492975;
        public static int section_network_config = 2131493001;
        public static int section_login_data = 2131493000;
        public static int section_available_features = 2131492999;
        public static int stat_all_devices = 2131493005;
        public static int stat_online_devices = 2131493007;
        public static int stat_active_devices = 2131493004;
        public static int stat_inactive_devices = 2131493006;
        public static int stat_with_camera = 2131493008;
        public static int cd_app_icon = 2131492884;
        public static int cd_toggle_password = 2131492888;
        public static int cd_device_icon = 2131492885;
        public static int cd_status_indicator = 2131492887;
        public static int cd_feature_icon = 2131492886;
        public static int feature_search_title = 2131492969;
        public static int feature_search_desc = 2131492968;
        public static int feature_activation_title = 2131492961;
        public static int feature_activation_desc = 2131492960;
        public static int feature_ip_change_title = 2131492964;
        public static int feature_ip_change_desc = 2131492963;
        public static int feature_management_title = 2131492966;
        public static int feature_management_desc = 2131492965;
        public static int tech_port_cctv_search = 2131493022;
        public static int tech_protocol_cctv_search = 2131493028;
        public static int tech_port_cctv_search_value = 2131493023;
        public static int tech_protocol_cctv_search_value = 2131493029;
        public static int tech_protocol_activation = 2131493026;
        public static int tech_port_config = 2131493024;
        public static int tech_protocol_ip_change = 2131493030;
        public static int tech_port_config_value = 2131493025;
        public static int tech_protocol_ip_change_value = 2131493031;
        public static int tech_protocol_videodomofon = 2131493032;
        public static int tech_protocol_videodomofon_value = 2131493033;
        public static int tech_encryption = 2131493020;
        public static int tech_encryption_value = 2131493021;
        public static int tech_protocol_activation_value = 2131493027;
        public static int req_android = 2131492994;
        public static int req_wifi = 2131492997;
        public static int req_broadcast = 2131492995;
        public static int req_permissions = 2131492996;
    }

    public static final class color {
        private color() {}
        public static int primary = 2130968591;
        public static int primary_variant = 2130968592;
        public static int secondary = 2130968596;
        public static int secondary_variant = 2130968597;
        public static int surface = 2130968599;
        public static int background = 2130968578;
        public static int error = 2130968586;
        public static int text_primary = 2130968603;
        public static int text_secondary = 2130968604;
        public static int text_disabled = 2130968602;
        public static int success = 2130968598;
        public static int warning = 2130968607;
        public static int info = 2130968588;
        public static int white = 2130968608;
        public static int black = 2130968579;
        public static int ic_launcher_background = 2130968587;
        public static int device_active = 2130968582;
        public static int device_inactive = 2130968584;
        public static int device_offline = 2130968585;
        public static int device_error = 2130968583;
        public static int purple_200 = 2130968593;
        public static int purple_500 = 2130968594;
        public static int purple_700 = 2130968595;
        public static int teal_200 = 2130968600;
        public static int teal_700 = 2130968601;
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_launcher_foreground = 2131099654;
        public static int logo_elmeria_white = 2131099656;
        public static int ic_launcher_placeholder = 2131099655;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131427328;
        public static int ic_launcher_round = 2131427329;
    }

    public static final class style {
        private style() {}
        public static int Theme_CctvDeviceManager = 2131558408;
    }

    public static final class xml {
        private xml() {}
        public static int data_extraction_rules = 2131689473;
        public static int backup_rules = 2131689472;
    }

    public static final class font {
        private font() {}
        public static int poppins_bold = 2131165184;
        public static int poppins_light = 2131165185;
        public static int poppins_medium = 2131165186;
        public static int poppins_regular = 2131165187;
        public static int poppins_semibold = 2131165188;
    }
}
