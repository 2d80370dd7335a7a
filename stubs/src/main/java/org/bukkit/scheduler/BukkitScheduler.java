package org.bukkit.scheduler;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.plugin.Plugin;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
// The server's main thread: the console's lines and the tasks handed to it run there, one at a time.
public class BukkitScheduler {
	private final ExecutorService mainThread = Executors.newSingleThreadExecutor(task -> {
		Thread thread = new Thread(task, "Server thread");
		thread.setDaemon(true);
		return thread;
	});
	private final AtomicInteger lastTaskId = new AtomicInteger();

	/** Runs the task on the main thread once it is free and gives the task's id. */
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
		mainThread.execute(task);
		return lastTaskId.incrementAndGet();
	}

	/** Runs the task on the main thread and waits for it. */
	public void runAndWait(Runnable task) {
		try {
			mainThread.submit(task).get();
		} catch (InterruptedException | ExecutionException e) {
			throw new IllegalStateException(e);
		}
	}
}
