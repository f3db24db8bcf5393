/*
 * Reuses all of ColorView's behaviour; the constructor only swaps in the bulb layout and its view
 * ids, which ColorView's onCreate then reads.
 */
package com.veltelor.lightapp;

/**
 * Bulb light: the color light of ColorView, shown in a bulb in the middle of a dark screen.
 */
public class BlubColorView extends ColorView {
	public BlubColorView() {
		layout = R.layout.blubcolorview;
		colorId = R.id.blubcolor_blub;
		homeId = R.id.blubcolor_homebtn;
		headingId = R.id.blubcolortextView;
	}
}
