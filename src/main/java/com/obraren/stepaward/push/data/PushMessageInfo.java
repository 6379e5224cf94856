package com.obraren.stepaward.push.data;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * What a push message does when clicked: responseType 0 opens responseParams as an ARouter route,
 * 1 hands it to the scene-ad SDK as a launch command; pass-through messages (1) do nothing.
 */
@Getter
@Setter
@ToString
public class PushMessageInfo {
    private int passThrough;
    private int responseType;
    private String responseParams;
}
