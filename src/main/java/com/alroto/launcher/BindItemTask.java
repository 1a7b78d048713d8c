package com.alroto.launcher;

/**
 * Binds one widget through bindAppWidget; skipped when tryGetCallbacks returns null.
 */
final class BindItemTask implements Runnable {
    final LoaderTask model;
	final LauncherCallbacks callbacks;
    final WidgetInfo app;

    BindItemTask(LoaderTask model, LauncherCallbacks callbacks, WidgetInfo app) {
        this.model = model;
		this.callbacks = callbacks;
        this.app = app;
    }

    @Override
    public void run() {
        LauncherCallbacks cb = model.tryGetCallbacks(callbacks);
        if (cb != null) {
            cb.bindAppWidget(app);
        }
    }
}
