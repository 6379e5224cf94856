/*
 * Wraps an Android Handler so queued work does not strongly hold caller objects. Each posted
 * Runnable is wrapped in a NodeRunnable that holds the original only weakly. The strong reference
 * lives in a doubly linked list of RunnableNode after nodeHead, owned by this SafeHandler, until
 * the task runs or is removed. The Handler.Callback works the same way: this object keeps it
 * strongly, and the Handler keeps only a weak reference. All list edits share one ReentrantLock.
 * Message methods pass straight through to the inner handler.
 */
package com.bytedance.bdtracker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 防止handler内存泄漏
 * <p>
 * 因为handler的msg会引用{@link Handler.Callback} 和 {@link Runnable}，所以如果传入了activity、fragment，也会有内存泄漏的风险
 * 所以使用{@link WeakReference}
 * <p>
 * 把{@link Runnable}包装成{@link NodeRunnable}，是因为NodeRunnable会在执行run时，从链表中移除
 * 但是{@link RunnableNode#next}和{@link RunnableNode#prev}还是会被列表引用的，所以使用Weak包一层
 */
public class SafeHandler {
    /**
     * 必须是强引用，否则可能被清理掉
     */
    private final Handler.Callback callback;
    /**
     * The handler queue sees only NodeRunnable wrappers and this handler's weak callback
     * reference.
     */
    private final WeakCallbackHandler handler;

    /**
     * 链表操作共用的锁
     */
    private Lock lock = new ReentrantLock();

    /**
     * 头节点，添加的Node在这个之后
     */
    @VisibleForTesting
    private final RunnableNode nodeHead = new RunnableNode(lock, null);

    /**
     * The constructors without a Looper use Handler's default, which binds to the calling thread's
     * Looper. Constructing on a thread without one fails there.
     */
    public SafeHandler() {
        this.callback = null;
        this.handler = new WeakCallbackHandler();
    }

    /**
     * The callback is held strongly in the field and weakly by the handler, so it lives as long as
     * this SafeHandler does.
     */
    public SafeHandler(@Nullable Handler.Callback callback) {
        this.callback = callback;
        this.handler = new WeakCallbackHandler(new WeakReference<>(callback));
    }

    public SafeHandler(@NonNull Looper looper) {
        this.callback = null;
        this.handler = new WeakCallbackHandler(looper);
    }

    public SafeHandler(@NonNull Looper looper, @NonNull Handler.Callback callback) {
        this.callback = callback;
        this.handler = new WeakCallbackHandler(looper, new WeakReference<>(callback));
    }

    /**
     * Every post variant wraps first. A null runnable throws NullPointerException before anything
     * is queued.
     */
    public final boolean post(@NonNull Runnable r) {
        return this.handler.post(wrapRunnable(r));
    }

    public final boolean postAtTime(@NonNull Runnable r, long uptimeMillis) {
        return this.handler.postAtTime(wrapRunnable(r), uptimeMillis);
    }

    public final boolean postAtTimeWithToken(Runnable r, Object token, long uptimeMillis) {
        return this.handler.postAtTime(wrapRunnable(r), token, uptimeMillis);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return this.handler.postDelayed(wrapRunnable(r), delayMillis);
    }

    public final boolean postAtFrontOfQueue(Runnable r) {
        return this.handler.postAtFrontOfQueue(wrapRunnable(r));
    }

    /**
     * Only the first matching node is unlinked and its single wrapper removed. Because nodes are
     * inserted right after the head, that is the most recent post of r. Posting r twice and
     * calling this once leaves the older post queued.
     */
    public final void removeCallbacks(Runnable r) {
        NodeRunnable nodeRunnable = nodeHead.removeTask(r);
        if (nodeRunnable == null) {
            return;
        }
        // The inner handler must be given the wrapper, because it never saw the original runnable.
        this.handler.removeCallbacks(nodeRunnable);
    }

    public final void removeCallbacksWithToken(Runnable r, Object token) {
        NodeRunnable nodeRunnable = nodeHead.removeTask(r);
        if (nodeRunnable == null) {
            return;
        }
        this.handler.removeCallbacks(nodeRunnable, token);
    }

    /**
     * Messages are not wrapped or tracked in the list. They reach the callback only through
     * WeakCallbackHandler.handleMessage.
     */
    public final boolean sendMessage(Message msg) {
        return this.handler.sendMessage(msg);
    }

    public final boolean sendEmptyMessage(int what) {
        return this.handler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return this.handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        return this.handler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return this.handler.sendMessageDelayed(msg, delayMillis);
    }

    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return this.handler.sendMessageAtTime(msg, uptimeMillis);
    }

    public final boolean sendMessageAtFrontOfQueue(Message msg) {
        return this.handler.sendMessageAtFrontOfQueue(msg);
    }

    public final void removeMessages(int what) {
        this.handler.removeMessages(what);
    }

    public final void removeMessagesWithToken(int what, Object token) {
        this.handler.removeMessages(what, token);
    }

    public final void removeCallbacksAndMessages(Object token) {
        this.handler.removeCallbacksAndMessages(token);
    }

    public final boolean hasMessages(int what) {
        return this.handler.hasMessages(what);
    }

    public final boolean hasMessagesWithToken(int what, Object token) {
        return this.handler.hasMessages(what, token);
    }

    public final Looper getLooper() {
        return this.handler.getLooper();
    }

    private NodeRunnable wrapRunnable(@NonNull Runnable runnable) {
        // The explicit check is needed because @NonNull is not enforced at runtime.
        if (runnable == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        RunnableNode node = new RunnableNode(lock, runnable);
        // Linking the node into the list is what keeps the runnable strongly reachable while its
        // message is pending.
        nodeHead.append(node);
        // The queue receives the node's wrapper, which points back only weakly.
        return node.task;
    }

    static class WeakCallbackHandler extends Handler {
        private final WeakReference<Callback> callbackRef;

        WeakCallbackHandler() {
            this.callbackRef = null;
        }

        WeakCallbackHandler(WeakReference<Callback> callbackRef) {
            this.callbackRef = callbackRef;
        }

        WeakCallbackHandler(Looper looper) {
            super(looper);
            this.callbackRef = null;
        }

        WeakCallbackHandler(Looper looper, WeakReference<Callback> callbackRef) {
            super(looper);
            this.callbackRef = callbackRef;
        }

        /**
         * Posted runnables are run by Handler.dispatchMessage before this method and never reach
         * it. Messages are silently dropped when no callback was given or when it has been
         * collected.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (callbackRef == null) {
                return;
            }
            Callback callback = callbackRef.get();
            if (callback == null) {
                return;
            }
            callback.handleMessage(msg);
        }
    }

    /**
     * 解决强引用问题
     */
    static class RunnableNode {
        /**
         * The next links from nodeHead are the strong chain that keeps pending nodes alive. prev
         * points back for constant-time unlinking.
         */
        @Nullable
        RunnableNode next;
        @Nullable
        RunnableNode prev;
        /**
         * The caller's original runnable, held strongly and matched by identity in removeTask.
         */
        @NonNull
        final Runnable runnable;
        /**
         * The wrapper posted to the handler. It refers back to this node and the runnable only
         * weakly, so it does not keep them alive by itself.
         */
        @NonNull
        final NodeRunnable task;
        /**
         * The same lock object as every other node of this SafeHandler, so all list edits are
         * serialized.
         */
        @NonNull
        Lock lock;

        /**
         * nodeHead receives a non-null lock only because lock is declared and initialized before
         * nodeHead in SafeHandler. Reordering those fields would pass null here.
         */
        public RunnableNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            this.task = new NodeRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * 让上一个节点的next->当前节点之后的节点
         * 让下一个节点的prev->当前节点之前的节点
         * 自己的next、prev设为null
         *
         * @return 当前节点对应的runnable
         */
        public NodeRunnable remove() {
            // Calling remove twice is harmless: after the first call prev and next are null and
            // nothing changes.
            lock.lock();
            try {
                if (prev != null) {
                    prev.next = next;
                }
                if (next != null) {
                    next.prev = prev;
                }
                prev = next = null;
            } finally {
                lock.unlock();
            }
            return this.task;
        }

        /**
         * 在当前节点之后添加节点
         */
        public void append(@NonNull RunnableNode node) {
            // Inserts directly after this node, so appending to the head puts the newest node
            // first.
            lock.lock();
            try {
                if (next != null) {
                    next.prev = node;
                }
                node.next = this.next;
                this.next = node;
                node.prev = this;
            } finally {
                lock.unlock();
            }
        }

        /**
         * @return 删除并返回runnable对应的{@link NodeRunnable}
         */
        @Nullable
        public NodeRunnable removeTask(Runnable r) {
            // remove() takes the same lock again inside this loop, which works because the lock is
            // reentrant.
            lock.lock();
            try {
                RunnableNode node = this.next;
                while (node != null) {
                    // Matching is by reference, so an equal but different Runnable instance is not
                    // found.
                    if (node.runnable == r) {
                        return node.remove();
                    }
                    node = node.next;
                }
            } finally {
                lock.unlock();
            }
            return null;
        }
    }

    /**
     * The object actually queued. On run it unlinks its node first, then runs the original if it
     * is still reachable.
     */
    static class NodeRunnable implements Runnable {
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<RunnableNode> nodeRef;

        NodeRunnable(WeakReference<Runnable> runnableRef, WeakReference<RunnableNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            Runnable task = runnableRef.get();
            RunnableNode node = nodeRef.get();
            // Unlinking first means the node leaves the list even if the task throws, and a node
            // already removed by removeCallbacks is unaffected.
            if (node != null) {
                node.remove();
            }
            // After removeCallbacks has unlinked the node, the runnable may have been collected;
            // then nothing runs.
            if (task != null) {
                task.run();
            }
        }
    }
}
