package com.tordabex.home.browser.browser;

/**
 * One browser tab ("album"). Only the tab shown in the web container is active.
 */
public interface AlbumController {

    /**
     * The tab becomes the one shown and receives input.
     */
    void activate();

    /**
     * The tab is kept in BrowserContainer but no longer shown.
     */
    void deactivate();
}
