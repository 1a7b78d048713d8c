/*
 * Hands one WidgetInfo to bindAppWidget on the callbacks from loader.tryGetCallbacks; when that
 * lookup returns null, the widget is not bound.
 */
package com.alroto.launcher;

final class BindItemTask implements Runnable {
    final LoaderTask loader;
	final LauncherCallbacks callbacks;
    final WidgetInfo widget;

    BindItemTask(LoaderTask loader, LauncherCallbacks callbacks, WidgetInfo widget) {
        this.loader = loader;
		this.callbacks = callbacks;
        this.widget = widget;
    }

    @Override
    public void run() {
        LauncherCallbacks cb = loader.tryGetCallbacks(callbacks);
        if (cb != null) {
            cb.bindAppWidget(widget);
        }
    }
}
