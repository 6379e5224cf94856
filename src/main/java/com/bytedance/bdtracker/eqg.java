package com.bytedance.bdtracker;

/**
 * The bookkeeping module's base bean for server replies, which its reply beans (UserInfoBean)
 * extend; they call none of its members.
 */
public class eqg {
}
