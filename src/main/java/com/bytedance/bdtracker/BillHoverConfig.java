package com.bytedance.bdtracker;

import java.io.Serializable;

/**
 * 账单页悬浮窗配置（服务器数据）
 */
public class BillHoverConfig implements Serializable {

    public static class a_2 implements Serializable {

        /**
         * 悬浮窗内容：a() 是否启用，p() 类型（1 链接、2 应用内动作、3 上报），o() 动作，q() 上报地址，r() 附加 ID
         */
        public static class a_3 implements Serializable {
            private boolean enabled;
            private int type;
            private String action;
            private String apiUrl;
            private int extra;

            public boolean a() {
                return enabled;
            }

            public int p() {
                return type;
            }

            public String o() {
                return action;
            }

            public String q() {
                return apiUrl;
            }

            public int r() {
                return extra;
            }
        }
    }
}
