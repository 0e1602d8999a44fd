package com.daliplay.assist;

/**
 * Stand-in for the game-speed native library (a device-level hook that cannot be had here): it
 * only records the speed it was set to.
 */
public class SoUtils {
	static int velocity;

	public static void setVelocity(int speed) {
		velocity = speed;
	}

	public static int getVelocity() {
		return velocity;
	}
}
