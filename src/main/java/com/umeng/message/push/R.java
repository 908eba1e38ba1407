package com.umeng.message.push;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int UPushNotifyActivity = 0x7f0f0188;

        private style() {
        }
    }

    public static final class layout {
        public static final int upush_bar_image_notification = 0x7f0c01c1;
        public static final int upush_notification_banner = 0x7f0c01c3;

        private layout() {
        }
    }

    public static final class id {
        public static final int u_push_notification_banner_image = 0x7f0905d3;
        public static final int u_push_notification_content = 0x7f0905d4;
        public static final int u_push_notification_icon = 0x7f0905d5;
        public static final int u_push_notification_title = 0x7f0905d6;
        public static final int u_push_notification_top = 0x7f0905d7;

        private id() {
        }
    }
}
