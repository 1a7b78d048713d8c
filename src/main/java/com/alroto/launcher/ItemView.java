package com.alroto.launcher;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Shows one item, tagged with it: its title, or the provider of a widget.
 */
public class ItemView extends TextView {
    public ItemView(Context context, ItemInfo item) {
        super(context);
        setText(item instanceof WidgetInfo ? ((WidgetInfo) item).providerName : item.title);
        setTag(item);
        setPadding(16, 12, 16, 12);
    }

    public void setHighlighted(boolean highlighted) {
        setBackgroundColor(highlighted ? Color.LTGRAY : Color.TRANSPARENT);
    }
}
