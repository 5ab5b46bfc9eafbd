/*
 * Delayed splash task that clears the splash's pending-navigation reference, then goes to the main
 * screen.
 */
package com.dorviro.ep.activity;

class SplashRunnable implements Runnable {

	final Splash splash;

	SplashRunnable(Splash splash) {
		this.splash = splash;
	}

	@Override
	public void run() {
		splash.delayedNavigation = null;
		splash.goToMain();
	}
}
