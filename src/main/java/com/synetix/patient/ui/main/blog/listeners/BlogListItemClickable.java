package com.synetix.patient.ui.main.blog.listeners;

/**
 * Listener for clicks on a blog list item
 */
public interface BlogListItemClickable {
    /**
     * Called when a blog list item is clicked
     *
     * @param url             Url of the clicked blog entry
     */
    void onListItemClick(String url);
}
