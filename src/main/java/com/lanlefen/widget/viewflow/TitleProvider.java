/*
 * Maps a position to the title string shown for it.
 */
package com.lanlefen.widget.viewflow;

public interface TitleProvider {

	public String getTitle(int position);
}
