// Stand-in for the crop library's crop mode enum (an app addition to the fork), passed as the "extra_mode" extra.
package com.droid4you.util.cropimage;

public enum j {
	CHAT,
	OTHER,
	PROFILE
}
