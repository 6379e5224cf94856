// Stand-in for the ToSdk ("TongWan") ad SDK's interaction (dialog) ad (not served); no ads are served.
package com.bytedance.bdtracker;

public class AdDialog {
}
