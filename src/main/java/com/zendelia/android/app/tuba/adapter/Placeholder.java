/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zendelia.android.app.tuba.adapter;

class Placeholder {
	
}
