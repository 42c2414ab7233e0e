/* Stand-in for Minecraft's ResourceReloader (intermediary class_3302): prepares off-thread, applies after the barrier. */
package net.minecraft;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public interface class_3302 {
    /** reload(synchronizer, manager, prepareProfiler, applyProfiler, prepareExecutor, applyExecutor) */
    CompletableFuture<Void> method_25931(class_4045 synchronizer, class_3300 manager, class_3695 prepareProfiler,
                                         class_3695 applyProfiler, Executor prepareExecutor, Executor applyExecutor);

    /** Synchronizer: the barrier between the prepare and apply stages (e.g. CompletableFuture::completedFuture). */
    interface class_4045 {
        <T> CompletableFuture<T> method_18352(T prepared);
    }
}
