// Stand-in for CC 2.1.x (com.billy.cc.core.component), not served by any registry: a component bus.
// CC.obtainBuilder(componentName) builds a call (action name, context, params); call() runs the
// component on the calling thread and waits for its result, callAsync(...) runs it on a worker thread
// and hands the result to a callback. A component answers through CC.sendCCResult(callId, result),
// right away or later; CC.cancel(callId) drops a call that has not been answered yet.
package com.billy.cc.core.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class CC {
    private static final String TAG = "CC";
    /** How long a synchronous call waits for a component that answers later. */
    private static final long SYNC_TIMEOUT_MS = 10_000L;
    private static final AtomicLong CALL_COUNTER = new AtomicLong();
    private static final Map<String, CC> RUNNING = new ConcurrentHashMap<>();
    private static final ExecutorService ASYNC = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "cc-async-" + CALL_COUNTER.get());
            thread.setDaemon(true);
            return thread;
        }
    });

    private final String componentName;
    private final String actionName;
    private final Context context;
    private final Map<String, Object> params;
    private final Object paramWithNoKey;
    private final String callId;

    private final CountDownLatch answered = new CountDownLatch(1);
    private volatile CCResult result;
    private IComponentCallback callback;
    private boolean callbackOnMainThread;

    private CC(Builder builder) {
        componentName = builder.componentName;
        actionName = builder.actionName;
        context = builder.context;
        params = builder.params;
        paramWithNoKey = builder.paramWithNoKey;
        callId = componentName + ":" + actionName + ":" + CALL_COUNTER.incrementAndGet();
    }

    public static Builder obtainBuilder(String componentName) {
        return new Builder(componentName);
    }

    // ---- calls ----

    /** Runs the component on this thread and returns its result. */
    public CCResult call() {
        RUNNING.put(callId, this);
        runComponent();
        try {
            if (!answered.await(SYNC_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                RUNNING.remove(callId);
                return CCResult.error("timeout: " + componentName + " did not answer " + actionName);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            RUNNING.remove(callId);
            return CCResult.error("interrupted");
        }
        CCResult answer = result;
        return answer != null ? answer : CCResult.error("canceled");
    }

    /** Runs the component on a worker thread and drops its result; returns the call id. */
    public String callAsync() {
        return callAsync(null);
    }

    /** Runs the component on a worker thread; the callback gets the result on the answering thread. */
    public String callAsync(IComponentCallback callback) {
        this.callback = callback;
        RUNNING.put(callId, this);
        ASYNC.execute(new Runnable() {
            @Override
            public void run() {
                runComponent();
            }
        });
        return callId;
    }

    /** Like callAsync(callback), with the result handed over on the main thread. */
    public String callAsyncCallbackOnMainThread(IComponentCallback callback) {
        callbackOnMainThread = true;
        return callAsync(callback);
    }

    private void runComponent() {
        // Looks only in this process, while the library can also call components of other apps.
        IComponent component = ComponentRegistry.find(componentName, context);
        if (component == null) {
            sendCCResult(callId, CCResult.error("no component named " + componentName));
            return;
        }
        try {
            boolean answersLater = component.onCall(this);
            if (!answersLater && RUNNING.containsKey(callId)) {
                sendCCResult(callId, CCResult.error(componentName + " sent no result for " + actionName));
            }
        } catch (Throwable e) {
            Log.e(TAG, "component " + componentName + " failed on " + actionName, e);
            sendCCResult(callId, CCResult.error(String.valueOf(e)));
        }
    }

    /** Hands the result to the waiting call; ignored when that call has ended or was canceled. */
    public static void sendCCResult(String callId, CCResult result) {
        CC cc = callId == null ? null : RUNNING.remove(callId);
        if (cc == null) {
            return;
        }
        cc.deliver(result != null ? result : CCResult.error("null result"));
    }

    /** Ends a call that has not been answered: its callback is never called. */
    public static void cancel(String callId) {
        CC cc = callId == null ? null : RUNNING.remove(callId);
        if (cc != null) {
            cc.answered.countDown();
        }
    }

    private void deliver(final CCResult answer) {
        result = answer;
        answered.countDown();
        final IComponentCallback target = callback;
        if (target == null) {
            return;
        }
        if (callbackOnMainThread) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onResult(CC.this, answer);
                }
            });
        } else {
            target.onResult(this, answer);
        }
    }

    // ---- what the component reads ----

    public String getCallId() {
        return callId;
    }

    /** The caller's context, else the application. */
    public Context getContext() {
        return context != null ? context : ComponentRegistry.application(null);
    }

    public String getActionName() {
        return actionName;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamItem(String key) {
        return (T) params.get(key);
    }

    /** The param under key, or defaultValue when it is absent or null. */
    @SuppressWarnings("unchecked")
    public <T> T getParamItem(String key, T defaultValue) {
        Object value = params.get(key);
        return value != null ? (T) value : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamItemWithNoKey() {
        return (T) paramWithNoKey;
    }

    public static class Builder {
        private final String componentName;
        private String actionName;
        private Context context;
        private final Map<String, Object> params = new LinkedHashMap<>();
        private Object paramWithNoKey;

        private Builder(String componentName) {
            this.componentName = componentName;
        }

        public Builder setActionName(String actionName) {
            this.actionName = actionName;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Builder addParams(Map<String, ?> values) {
            if (values != null) {
                params.putAll(values);
            }
            return this;
        }

        public Builder setParamWithNoKey(Object value) {
            paramWithNoKey = value;
            return this;
        }

        public CC build() {
            return new CC(this);
        }
    }
}
