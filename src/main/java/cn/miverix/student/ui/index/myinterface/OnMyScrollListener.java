/*
 * Scroll callbacks for top, bottom and other positions, passing new and old coordinates.
 */
package cn.miverix.student.ui.index.myinterface;

public interface OnMyScrollListener {
	void onTop(int x, int y, int oldx, int oldy);

	void onLocation(int x, int y, int oldx, int oldy);

	void onBottom(int x, int y, int oldx, int oldy);
}
