/*
 * Lazily starts a named background HandlerThread and exposes a Handler, its Looper and an RxJava
 * Scheduler on it. The first handler request builds an inner ThreadHolder through a
 * SynchronizedLazy. That holder then starts the thread and creates the Handler, which forwards
 * each message's obj to the optional listener. The Scheduler is lazy too and reaches the looper
 * through getHandler, so requesting it also starts the thread.
 */
package com.fenvolia.common;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

public class HandlerThreadHolder {

    private final String threadName;
    private final Function1 listener;
    private final SynchronizedLazy holder;
    private final Lazy dispatcher;
    /**
     * Set on every handler request, including the ones made through getLooper2 and getDispatcher.
     */
    private boolean started;

    public HandlerThreadHolder(String name, Function1 listener) {
        threadName = name;
        this.listener = listener;
        holder = LazyHandlers.createLazy(() -> {
            return createHolder(this);
        });
        dispatcher = LazyKt.lazy(() -> {
            return createDispatcher(this);
        });
    }

    /**
     * Bit 2 of mask discards the given listener, so the Handler gets no message callback.
     */
    public HandlerThreadHolder(String str, Function1 listener, int mask, DefaultConstructorMarker marker) {
        this(str, (mask & 2) != 0 ? null : listener);
    }

    private final String handlerName() {
        // For name "io" the thread is called "handlerio".
        return "handler" + threadName;
    }

    public final Handler getHandler() {
        started = true;
        return ((ThreadHolder) holder.getValue()).getHandler();
    }

    public final Looper getLooper2() {
        Looper looper = getHandler().getLooper();
        return looper;
    }

    public final Scheduler getDispatcher() {
        Object value = dispatcher.getValue();
        return (Scheduler) value;
    }

    private static final class ThreadHolder {

        private final String name;
        private final Function1 listener;
        private final Lazy thread;
        private final Lazy handler;

        public ThreadHolder(String name, Function1 listener) {
            this.name = name;
            this.listener = listener;
            thread = LazyKt.lazy(() -> startThread(this));
            handler = LazyKt.lazy(() -> createHandler(this));
        }

        private static final HandlerThread startThread(ThreadHolder threadHolder) {
            // Passes 10 as the priority argument. start() must come before any Handler is built,
            // since getLooper on a HandlerThread that is not alive returns null.
            HandlerThread handlerThread = new HandlerThread(threadHolder.name, 10);
            handlerThread.start();
            return handlerThread;
        }

        private static final Handler createHandler(ThreadHolder threadHolder) {
            final Function1 listener = threadHolder.listener;
            // With a listener, handleMessage passes only msg.obj to it; the other Message fields
            // are ignored.
            return listener == null ? new Handler(threadHolder.getThread().getLooper()) : new Handler(threadHolder.getThread().getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    listener.invoke(msg.obj);
                }
            };
        }

        public final Handler getHandler() {
            return (Handler) handler.getValue();
        }

        public final HandlerThread getThread() {
            return (HandlerThread) thread.getValue();
        }
    }

    private static final ThreadHolder createHolder(HandlerThreadHolder handlerThreadHolder) {
        return new ThreadHolder(handlerThreadHolder.handlerName(), handlerThreadHolder.listener);
    }

    private static final Scheduler createDispatcher(HandlerThreadHolder handlerThreadHolder) {
        // Bound to the thread's Looper, so work scheduled on it runs on the HandlerThread.
        return AndroidSchedulers.from(handlerThreadHolder.getLooper2());
    }
}
