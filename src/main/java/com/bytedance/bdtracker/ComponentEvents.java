/*
 * Message type strings that JumpMessageHandler compares with the "type" field of incoming JSON.
 */
package com.bytedance.bdtracker;

public interface ComponentEvents {
    String OWNER_JUMP_PROTOCOL = "ownerJumpProtocol";
    String COMPONENT_DID_MOUNT = "componentDidMount";
    String CARD_COMPONENT_DID_MOUNT = "cardComponentDidMount";
}
