/*
 * Runs submitted Runnables on one lazily created, process-wide pool of ten fixed threads, where
 * extra tasks wait in a queue.
 */
package com.selvino.mobileir.mobileirparts.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ThreadPool private constructor(){

    private val MAX_NUM_THREADS = 10
    private val sExecutorService: ExecutorService

    init {
        sExecutorService = Executors.newFixedThreadPool(MAX_NUM_THREADS)
    }

    companion object {
        val instance: ThreadPool by lazy{ ThreadPool() }
    }

    fun executeRunnable(runnable:Runnable){
        sExecutorService.execute(runnable)
    }

    /**
     * 关闭线程池，资源回收
     */
    fun shutDownPool(){
        // Shutdown is final: later executeRunnable calls are rejected, and the lazy instance is
        // never rebuilt.
        sExecutorService.shutdown()
    }

}
