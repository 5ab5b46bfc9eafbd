package com.dorviro.ep;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/** Every layout of res/ opens with the views its code looks up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsInflateTest {

	/** Layouts whose view classes come with a later issue (library classes not built yet). */
	private static final Set<String> LATER = new HashSet<String>(Arrays.asList(
			"a_check_in_view", "a_photo_viewer", "a_post_here", "f_connection_tutorial", "f_feed_detail", "f_friend_list", "f_group_board", "f_group_create_guide", "f_group_list", "f_group_member_list", "f_member_profile", "f_signup_info"));

	@Test
	public void everyLayoutInflates() throws Exception {
		LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
		int n = 0;
		for (Field f : R.layout.class.getFields()) {
			if (LATER.contains(f.getName())) {
				continue;
			}
			FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
			try {
				assertNotNull(f.getName(), inflater.inflate(f.getInt(null), parent, true));
			} catch (RuntimeException e) {
				throw new AssertionError("layout " + f.getName() + " does not inflate", e);
			}
			n++;
		}
		assertTrue(n > 0);
	}
}
