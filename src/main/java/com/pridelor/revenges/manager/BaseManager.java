/*
 * Runs a subclass's periodic work on a looper the caller supplies, and delivers its results
 * through a second handler. init must run first, because it creates both handlers. start then
 * posts MSG_START, which sets the status to RUNNING and purges queued control messages before
 * onControlMessage sees the message. Subclasses reschedule themselves with sendDelayed and hand
 * results to onCallbackMessage through sendWithArg, sendWithObject or sendFull. The shared status
 * field lets their loops end once MSG_STOP arrives.
 */
package com.pridelor.revenges.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class BaseManager {

    protected ControlHandler    controlHandler;
    protected CallbackHandler   callbackHandler;
    protected long              interval;

    /**
     * Starts as INITAL, so subclass poll loops that require RUNNING do nothing until MSG_START has
     * been handled.
     */
    protected Status            status                      = Status.INITAL;

    protected final static int  MSG_START                   = 1998;
    protected final static int  MSG_STOP                    = 1999;

    protected enum Status {
        INITAL,
        RUNNING,
        STOP
    }

    protected final class ControlHandler extends Handler {

        public ControlHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:{
                    setStatus(Status.RUNNING);
                    // Clearing the queue first means a repeated start cannot leave two poll loops
                    // running; messages that onControlMessage posts afterwards survive because the
                    // purge comes before that call.
                    controlHandler.removeCallbacksAndMessages(null); // remove all message
                    break;
                }
                case MSG_STOP:{
                    setStatus(Status.STOP);
                    controlHandler.removeCallbacksAndMessages(null); // remove all message
                    break;
                }
            }

            // Runs for every message, including MSG_START and MSG_STOP, after any status change
            // above.
            onControlMessage(msg);
        }
    }

    protected final class CallbackHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            onCallbackMessage(msg);
        }
    }

    protected void onControlMessage(Message msg) {
        // empty
    }

    protected void onCallbackMessage(Message msg) {
        // empty
    }

    public void init(Looper looper) {
        this.controlHandler = new ControlHandler(looper);
        // Created without a looper, so it binds to the looper of the thread calling init;
        // callbacks run there, not on the control looper.
        this.callbackHandler = new CallbackHandler();
        // Default poll period of 10 seconds in milliseconds; a setInterval made before init is
        // overwritten here.
        interval = 10000L;
    }

    protected void sendDelayed(int what, long delay) {
        Message msg = controlHandler.obtainMessage();
        msg.what = what;
        controlHandler.sendMessageDelayed(msg, delay);
    }

    protected void sendWithArg(int msgType, int timeout, int arg1) {
        sendFull(msgType, timeout, arg1, 0, null);
    }

    protected void sendFull(int msgType, int timeout, int arg1, int arg2, Object o) {
        Message msg = callbackHandler.obtainMessage();
        msg.what = msgType;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = o;
        // timeout is the delivery delay in milliseconds on the callback handler.
        callbackHandler.sendMessageDelayed(msg, timeout);
    }

    protected void sendWithObject(int msgType, int timeout, Object o) {
        sendFull(msgType, timeout, 0, 0, o);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    protected void setStatus(Status status) {
        this.status = status;
    }

    public void start() {
        sendDelayed(MSG_START, 0);
    }


}
