/*
 * Declares the hook a dependency component uses to inject BlogActivity.
 */
package com.synetix.patient.ui.main.blog;

public interface BlogActivity_GeneratedInjector {
  void injectBlogActivity(BlogActivity blogActivity);
}
