package com.bytedance.bdtracker;

/**
 * Login state change, posted on EventBus. Type 3 = logged in (also after switching account); the
 * data is the login result.
 */
public class LoginEvent extends BaseEvent<Object> {

    public LoginEvent(int type, Object data) {
        super(type, data);
    }
}
