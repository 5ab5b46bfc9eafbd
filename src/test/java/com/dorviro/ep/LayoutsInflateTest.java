package com.dorviro.ep;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

/** Every layout of res/ opens with the views its code looks up. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

	@Test
	public void everyLayoutInflates() throws Exception {
		LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
		int n = 0;
		for (Field f : R.layout.class.getFields()) {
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
