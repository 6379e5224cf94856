// Stand-in for the Meizu push SDK's UnRegisterStatus (not served).
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
}
