/*
 * Routes lifecycle events to PQNA_MyApplication. On ON_START it calls onMoveToForeground, unless a
 * logger is present and refuses to approve the call.
 */
package com.dorledor.magicvideomaker;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class PQNA_MyApplication_LifecycleAdapter implements GeneratedAdapter {
    final PQNA_MyApplication mReceiver;

    PQNA_MyApplication_LifecycleAdapter(PQNA_MyApplication receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The on-any pass is skipped because nothing here handles every event.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START && (!hasLogger || logger.approveCall("onMoveToForeground", 1))) {
            this.mReceiver.onMoveToForeground();
        }
    }
}
