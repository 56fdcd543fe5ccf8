/*
 * Runs queued Runnables one at a time, in the order they were added, on a single daemon worker
 * thread. enqueue and take share the queue's monitor to hand tasks over.
 */
package com.lorvevel.CrosswordLib;

import java.util.LinkedList;

public class TaskQueue {

	private LinkedList queue = new LinkedList();
	private Runnable runner = new TaskQueueRunner(this);
	private volatile Thread worker;
	private boolean running;

	/**
	 * start does nothing while running is set, so a second call does not start another worker.
	 */
	public void start() {
		if (!running) {
			worker = new Thread(runner);
			worker.setDaemon(true);
			running = true;
			worker.start();
			worker.setPriority(Thread.MAX_PRIORITY);
		}
	}

	public void stop() {
		running = false;
	}

	public void enqueue(Runnable run) {
		synchronized (queue) {
			queue.addLast(run);
			queue.notifyAll();
		}
	}

	/**
	 * Drops pending tasks and prepares a fresh runner for the next start, but a task already
	 * running is not stopped.
	 */
	public void clear() {
		synchronized (queue) {
			queue.clear();
			runner = new TaskQueueRunner(this);
		}
	}

	/**
	 * Waits while the queue is empty. It returns null when interrupted or when the calling thread
	 * is no longer the worker, and loop skips a null task.
	 */
	private Runnable take() {
		Runnable ret = null;
		synchronized (queue) {

			if (queue.isEmpty())
				try {
					queue.wait();
				} catch (InterruptedException e) {
					return null;
				}

			if (worker != Thread.currentThread())
				return null;
			ret = (Runnable) queue.removeFirst();
		}

		return ret;
	}

	/**
	 * Stops when running is cleared or another thread replaces worker. An exception from a task is
	 * printed and followed by a 100 ms pause.
	 */
	final void loop() {
		while (running && worker == Thread.currentThread()) {
			try {
				Runnable task = take();
				if (task != null)
					task.run();
			} catch (Throwable th) {
				th.printStackTrace();
				// back off briefly before taking the next task
				try {
					synchronized (worker) {
						worker.wait(100);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
