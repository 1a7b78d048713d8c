// Stand-in for the Batmobi SDK's AdError.
package com.batmobi;

public class AdError {
	public final String message;

	public AdError(String message) {
		this.message = message;
	}
}
