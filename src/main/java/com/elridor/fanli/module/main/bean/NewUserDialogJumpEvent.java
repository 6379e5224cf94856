package com.elridor.fanli.module.main.bean;

/**
 * Posted when the new-user dialog sends the user to the main screen's jump tab.
 */
public class NewUserDialogJumpEvent {
}
