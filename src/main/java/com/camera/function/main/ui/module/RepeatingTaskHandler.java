/*
 * Runs a TickCallback on the given looper, first after an initial delay and then after each repeat
 * interval. start clears any queued ticks before scheduling, so calling it twice never doubles the
 * rate. handleMessage runs the callback and then reposts the next tick only while repeating is
 * set. cancel drains the queue and clears that flag.
 */
package com.camera.function.main.ui.module;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// 定时重复执行任务的Handler
public class RepeatingTaskHandler extends Handler {
    // 重复间隔
    private long delayMillis;
    // 判断是否停止
    private boolean stopped;
    // 判断是否重复执行
    private boolean repeating;
    // 定时执行任务回调
    private TickCallback callback;


    public interface TickCallback {
        void run();
    }

    public RepeatingTaskHandler(Looper looper, TickCallback callback) {
        super(looper);
        this.callback = callback;
        this.stopped = true;
        this.repeating = false;
    }

    // 取消任务
    // 清除所有待处理消息
    public void cancel() {
        // Loops until no what-0 message remains. Clearing repeating afterwards means that cancel
        // called from inside the callback stops handleMessage from reposting.
        while (hasMessages(0)) {
            removeMessages(0);
        }
        this.repeating = false;
        // 标记停止状态
        this.stopped = true;
    }

    // 处理消息
    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.run();
        }

        // 若为重复模式，再次发送延迟消息
        if (repeating) {
            sendEmptyMessageDelayed(0, delayMillis);
        }
    }

    public void start(long initialDelay, long repeatDelay) {
        cancel();  // 重复调用时先取消旧队列
        stopped = false;
        delayMillis = repeatDelay;
        repeating = true;
        sendEmptyMessageDelayed(0, initialDelay);
    }
}
