package coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Runs background work that no screen owns (such as sending analytics). */
class CoroutineLauncher {
    /**
     * Tasks run on the shared scope, so closing a screen does not cancel them.
     */
    fun launchTask(block: suspend CoroutineScope.() -> Unit) = scope.launch { block() }

    /** Runs the request; a failure goes to onError instead of ending the caller. */
    suspend fun launch(onRequest: suspend () -> Unit, onError: (Throwable) -> Unit = {}) {
        try {
            onRequest()
        } catch (e: Exception) {
            onError(e)
        }
    }

    companion object {
        /**
         * SupervisorJob keeps one failing task from cancelling the others on this scope. IO suits
         * blocking work.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
