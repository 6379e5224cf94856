/*
 * Groups the integer codes and map keys that the push classes compare message fields against, and
 * the keys they use when posting event payloads.
 */
package com.bytedance.bdtracker;

public interface PushConstants {
    interface ResultCodeConstants {
        public static final int CODE = 666;
    }

    interface PassThroughConstants {
        public static final int OFF = 0;
    }

    interface ResponseTypeConstants {
        public static final int ROUTER = 0;
        public static final int ACTIVITY = 1;
    }

    interface ActionTypeConstants {
        public static final int NONE = 0;
        public static final int OTHER = 2;
    }

    interface MessageExtraKeys {
        /**
         * These keys label entries in the map payloads that PushManager2 posts after a message is
         * saved, deleted or updated.
         */
        public static final String KEY_ALL_MESSAGE_INFO = "key_all_message_info";
        public static final String KEY_NEW_MESSAGE_INFO = "key_new_message_info";
        public static final String KEY_DELETE_MESSAGE_INFO = "key_delete_message_info";
        public static final String KEY_UPDATE_MESSAGE_INFO = "key_update_message_info";
    }
}
