package com.quavafen.webview.appinterface;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * UMShare Utils, unknown constants map to null and unknown media to -1
 * <ul>
 * <li>1 : WEIXIN_CIRCLE</li>
 * <li>2 : WEIXIN</li>
 * <li>4 : QZONE</li>
 * <li>5 : QQ</li>
 * </ul>
 */
public class FanliUMShareUtils {
	public static SHARE_MEDIA getSharePlatfromConst(int sharePlatform) {
		SHARE_MEDIA share_MEDIA = null;
		switch (sharePlatform) {
		case 1:
			share_MEDIA = SHARE_MEDIA.WEIXIN_CIRCLE;
			break;
		case 2:
			share_MEDIA = SHARE_MEDIA.WEIXIN;
			break;
		case 4:
			share_MEDIA = SHARE_MEDIA.QZONE;
			break;
		case 5:
			share_MEDIA = SHARE_MEDIA.QQ;
			break;
		}
		return share_MEDIA;
	}
	
	public static int getShareConstfromMedia(SHARE_MEDIA shareMedia){
		int constfromMedia = -1;
		switch (shareMedia) {
		case WEIXIN:
			constfromMedia = 2;
			break;
		case WEIXIN_CIRCLE:
			constfromMedia = 1;
			break;
		case QZONE:
			constfromMedia = 4;
			break;
		case QQ:
			constfromMedia = 5;
			break;
		}
		return constfromMedia;
	}
}
