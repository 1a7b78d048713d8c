/*
 * Marks the owner LoaderTask's step finished and wakes one thread waiting on its monitor, both
 * under that lock.
 */
package com.alroto.launcher;

final class ModelWaitNotifier implements Runnable {
    	final LoaderTask owner;

    	ModelWaitNotifier(LoaderTask owner) {
	    this.owner = owner;
	}
	
	@Override
	public final void run() {
		synchronized(owner) {
			owner.markStepFinished();
			owner.notify();
		}
    	}
    }
