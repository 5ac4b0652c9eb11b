/*
 * Holds the drawable resource id of the add tile; BookShelf carries an instance as its item.
 */
package com.sollalix.mohism.model;

/** The "add book" tile at the end of the shelf, with its image. */
public class AddBookUI {

    private final int drawableRes;

    public AddBookUI(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public int getDrawableRes() {
        return drawableRes;
    }
}
