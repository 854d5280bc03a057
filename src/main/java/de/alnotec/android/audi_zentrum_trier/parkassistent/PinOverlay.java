package de.alnotec.android.audi_zentrum_trier.parkassistent;

import android.graphics.drawable.Drawable;

import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/**
 * Map overlay holding the parking-spot pin: the marker drawable and the items marked with it.
 */
public class PinOverlay extends Overlay {

	private final Drawable marker;
	/**
	 * Items keep the order they were added in, and nothing in this class removes them.
	 */
	private final ArrayList<OverlayItem> overlays = new ArrayList<OverlayItem>();

	/**
	 * Only stores the marker; the items are added one by one afterwards.
	 */
	public PinOverlay(Drawable marker) {
		this.marker = marker;
	}

	public void addOverlay(OverlayItem overlay) {
		overlays.add(overlay);
	}
}
