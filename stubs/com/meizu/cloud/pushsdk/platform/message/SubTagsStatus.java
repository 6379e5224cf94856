// Stand-in for the Meizu push SDK's SubTagsStatus (not served).
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
