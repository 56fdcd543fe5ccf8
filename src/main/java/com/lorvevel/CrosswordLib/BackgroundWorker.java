package com.lorvevel.CrosswordLib;

public class BackgroundWorker {

	static TaskQueue worker;
	private static BackgroundWorker instance;

	static boolean initialized = false;

	protected BackgroundWorker() {

	}

	/**
	 * The first call creates and starts the shared queue; later calls return the same instance.
	 */
	public static BackgroundWorker getInstance() {
		if (instance == null) {
			worker = new TaskQueue();
			worker.start();
			instance = new BackgroundWorker();
		}
		return instance;
	}

	public void start() {
		if (worker != null) {
			worker.start();
		}
	}

	/**
	 * Drops the tasks still waiting in the queue.
	 */
	public void clear() {
		worker.clear();
	}

	public void post(Runnable runnable) {
		worker.enqueue(runnable);
	}

	/**
	 * Clears the old queue and replaces it with a newly started one; later posts go to the new
	 * queue.
	 */
	public void restart() {
		worker.clear();
		// The old queue's thread waits for work: stop it and wake it with a task that does
		// nothing (a Thread never started), so that it ends.
		worker.stop();
		worker.enqueue(new Thread());
		worker = new TaskQueue();
		worker.start();
	}
}
