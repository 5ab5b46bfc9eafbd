// Stand-in for the Google Maps v1 add-on's Overlay: something laid over a MapView; draws nothing here.
package com.google.android.maps;

public abstract class Overlay {
}
