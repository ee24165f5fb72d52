/*
 * Only path is set by the constructor; count starts at 0 and rises by one with each addItem of the
 * same object.
 */
package com.torlevel.blur.model;

/**
 * A photo chosen in the editor. count is kept by PhotoVideoApp.addItem and deselectItem: the number of
 * times the item is in the selection.
 */
public class SelectedItem {
    public String path;
    public int count;

    public SelectedItem(String path) {
        this.path = path;
    }
}
