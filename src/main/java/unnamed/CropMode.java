/*
 * Values held by CropHighlight.mode; setup resets the mode to None.
 */
package unnamed;

public enum CropMode {
	None, Move, Grow
}
