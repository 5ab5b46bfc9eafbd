package com.dorviro.ep.activity;

import com.dorviro.ep.R;

/**
 * The page EpisodeWeb shows. title is the string res of its action bar title.
 */
public enum WebMode {
	/** Episode news from the environment's notice URL. */
	EPISODE_NEWS(R.string.label_episode_news),
	ABOUT(R.string.label_menu_about),
	/** A news, notice or promotion page whose URL comes with the intent ("news_link"). */
	EPISODE_NEWS_CUSTOM(R.string.label_episode_news);

	public final int title;

	private WebMode(int title) {
		this.title = title;
	}
}
