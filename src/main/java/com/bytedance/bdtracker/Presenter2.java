/*
 * Contract for the dialog presenters: two button actions, plus detach to release the view.
 */
package com.bytedance.bdtracker;

public interface Presenter2 {

    void onPrimaryAction();

    void onSecondaryAction();

    void detach();
}
