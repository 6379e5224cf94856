// Stand-in for the ToSdk ("TongWan") ad SDK's app-download ad item (not served); no ads are served.
package com.bytedance.bdtracker;

public class CoinAdItem extends AdEvent {
}
