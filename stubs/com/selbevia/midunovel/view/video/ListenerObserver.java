// Stand-in for the Tuia "Fox" ad SDK's observer interface (not served): what ListenerManager calls.
package com.selbevia.midunovel.view.video;

public interface ListenerObserver<T> {
    void update(String event, T msg);
}
