package com.zendelia.android.app.tuba.net;

/**
 * Declares an empty package-private class with no members or behavior.
 */
class NoopTask {
}
