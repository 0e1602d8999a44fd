/*
 * Creates one shared instance on first use and runs submitted tasks on its fixed thread pool.
 */
package com.games.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHelper {
	private static ThreadPoolHelper instance;
	private ExecutorService executor;

	private ThreadPoolHelper(){
		// The pool has twice the CPU count in threads, for example 8 on 4 cores.
		executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);
	}

	public static ThreadPoolHelper getInstance(){
		if(null == instance)
			instance = new ThreadPoolHelper();
		return instance;
	}

	public void execute(Runnable runnable){
		executor.submit(runnable);
	}
}
