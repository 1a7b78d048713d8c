package com.alroto.launcher;

/**
 * The cells of one desktop page.
 */
final class GridProfile {
    final int numRows = 5;
    final int numColumns = 4;
}
