package com.dorviro.ep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;

/** The numbers that aapt gives R must stay those of the first commit's id classes. */
public class ResourceIdsTest {

	private static int compare(Class<?> ids, Class<?> r) throws Exception {
		int n = 0;
		for (Field f : ids.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) {
				continue;
			}
			f.setAccessible(true);
			assertEquals(ids.getSimpleName() + "." + f.getName(), f.getInt(null), r.getField(f.getName()).getInt(null));
			n++;
		}
		return n;
	}

	@Test
	public void rKeepsTheNumbersOfTheIdClasses() throws Exception {
		assertEquals(479, compare(com.app.drawable.DrawableIds.class, R.drawable.class));
		assertEquals(479, compare(com.handmark.pulltorefresh.library.DrawableResources.class, R.drawable.class));
		assertEquals(444, compare(com.app.drawable.StringIds.class, R.string.class));
		assertEquals(444, compare(com.handmark.pulltorefresh.library.R.string.class, R.string.class));
		assertEquals(341, compare(com.handmark.pulltorefresh.library.p.class, R.id.class));
		assertEquals(100, compare(com.handmark.pulltorefresh.library.n.class, R.dimen.class));
		assertEquals(16, compare(com.dorviro.util.IntConfigIds.class, R.integer.class));
		assertEquals(9, compare(com.dorviro.util.AnimationIds.class, R.anim.class));
		// what the pull-to-refresh library's sources read from the in-tree R
		assertEquals(4, compare(com.handmark.pulltorefresh.library.R.anim.class, R.anim.class));
		assertEquals(2, compare(com.handmark.pulltorefresh.library.R.dimen.class, R.dimen.class));
		assertEquals(5, compare(com.handmark.pulltorefresh.library.R.drawable.class, R.drawable.class));
		assertEquals(5, compare(com.handmark.pulltorefresh.library.R.id.class, R.id.class));
		assertEquals(2, compare(com.handmark.pulltorefresh.library.R.layout.class, R.layout.class));
		assertArrayEquals(R.styleable.PullToRefresh, com.handmark.pulltorefresh.library.R.styleable.PullToRefresh);
	}
}
